package com.brareto.de_duplicate.engine.bean

//循环镜像：每 durationS + intervalS 秒镜像 durationS 秒
data class LoopMirrorData(
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData
