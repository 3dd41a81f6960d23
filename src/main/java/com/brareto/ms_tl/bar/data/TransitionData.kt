package com.brareto.ms_tl.bar.data

/**
 * 转场：id 为空表示无转场
 */
data class TransitionData(
    var id: String = "",
    var durationUs: Long = 0,
)
