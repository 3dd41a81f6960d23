package com.brareto.de_duplicate.engine.bean

//黑线：一条横向黑线出现在画面的 heightRatio 处
data class BlackLineData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var heightRatio: Float = 0.5f,
    var thickRatio: Float = 0.01f,
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
    var alpha: Float = 1f,
) : TimeData
