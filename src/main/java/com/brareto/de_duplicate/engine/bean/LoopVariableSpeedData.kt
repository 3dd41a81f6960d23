package com.brareto.de_duplicate.engine.bean

//循环变速：每 durationS + intervalS 秒以 speed 倍速播放 durationS 秒
data class LoopVariableSpeedData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var speed: Float = 1.1f,
    var durationS: Float = 1f,
    var intervalS: Float = 2f,
) : TimeData
