/*
 * A begin and end pair; nothing checks that begin comes first.
 */
package com.brareto.de_duplicate.engine.bean

data class TimeRange(var beginMills: Long = 0, var endMills: Long = 0)
