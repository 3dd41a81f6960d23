package com.brareto.de_duplicate.engine.bean

//片段在画布上的运动参数
data class MotionData(
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scale: Float = 1f,
    var rotation: Float = 0f,
)
