/*
 * Holds one text span shown from startTimeMs through endTimeMs inclusive.
 */
package com.brareto.engine.avu.element.txtimg

data class MutableTxtData(val content: String?, val startTimeMs: Long, val endTimeMs: Long)
