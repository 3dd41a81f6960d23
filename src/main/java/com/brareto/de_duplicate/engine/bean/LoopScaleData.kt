package com.brareto.de_duplicate.engine.bean

//循环缩放：在 durationS 秒内放大到 scaleMax 再回到 1
data class LoopScaleData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var scaleMax: Float = 1.1f,
    var durationS: Float = 2f,
    var intervalS: Float = 2f,
) : TimeData
