package com.brareto.ms_tl.bar.data

/**
 * bar 拖动的限制（毫秒）
 */
data class AxisLimitData(
    var minInPointMs: Long = 0,
    var maxOutPointMs: Long = 0,
    var minDurationMs: Long = 0,
    var maxDurationMs: Long = 0,
)
