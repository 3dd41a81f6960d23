package com.brareto.de_duplicate.engine.bean

//循环抽帧：每隔 intervalS 秒去掉 frameNum 帧
data class LoopFrameExtractData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var frameNum: Int = 1,
    var intervalS: Int = 2,
) : TimeData
