package com.brareto.de_duplicate.engine.bean

//调节：数值 -1..1，0 为不变
data class AdjustData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    //应用到全部
    var flag: Boolean = false,
    var brightness: Float = 0f,
    var contrast: Float = 0f,
    var saturation: Float = 0f,
    var sharpen: Float = 0f,
    var vignette: Float = 0f,
    var temperature: Float = 0f,
) : TimeData
