/*
 * Picture-in-picture settings, with motionData defaulting to half scale.
 */
package com.brareto.de_duplicate.engine.bean

//画中画：文件（视频或图片）与在画布上的位置
data class PipData(
    var filePath: String = "",
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var alpha: Float = 1f,
    var trimInMs: Long = 0,
    var motionData: MotionData = MotionData(scale = 0.5f),
) : TimeData {
    /**
     * Copies motionData too, so moving the copy leaves the original's position unchanged.
     */
    fun copyDepth(): PipData = copy(motionData = motionData.copy())
}
