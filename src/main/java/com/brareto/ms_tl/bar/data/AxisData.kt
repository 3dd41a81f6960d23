/*
 * Holds a clip's in and out points and trim bounds, in milliseconds.
 */
package com.brareto.ms_tl.bar.data

data class AxisData(
    var inPointMs: Long = 0,
    var outPointMs: Long = 0,
    var trimInMs: Long = 0,
    var trimOutMs: Long = 0,
)
