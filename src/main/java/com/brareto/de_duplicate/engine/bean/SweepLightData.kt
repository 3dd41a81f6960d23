package com.brareto.de_duplicate.engine.bean

//扫光：一条斜向亮带从左扫到右
data class SweepLightData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var rotate: Float = 45f,
    var alpha: Float = 0.5f,
    var thickRatio: Float = 0.1f,
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
) : TimeData
