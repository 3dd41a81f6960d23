/*
 * Holds timed parameter values with their interpolation settings, plus a lookup of the keyframes
 * around a given time.
 */
package com.brareto.engine.avu.keyframe

import java.io.Serializable

/**
 * 特效参数的关键帧：在时间线 [timeMs]（毫秒）处参数取 [value]，到下一帧之间按 [processorData] 的插值器过渡。
 */
class AVUKeyFrame(
    var value: String,
    var timeMs: Long,
    var processorData: AVUProcessorData = AVUProcessorData(),
) : Serializable {

    /**
     * processorData is copied too, so changes to the copy's type or interpolator stay separate
     * from the original.
     */
    fun copy(): AVUKeyFrame = AVUKeyFrame(value, timeMs, processorData.copy())

    override fun toString(): String = "AVUKeyFrame(value=$value, timeMs=$timeMs)"

    companion object {
        private const val serialVersionUID = 1L
    }
}

/**
 * 在按时间排好序的关键帧里找当前时间的前一帧（时间 <= timeMs 的最后一帧）和后一帧（时间 > timeMs 的第一帧）。
 */
fun List<AVUKeyFrame>.findBeforeAndAfterByTime(timeMs: Long): Pair<AVUKeyFrame?, AVUKeyFrame?> {
    var before: AVUKeyFrame? = null
    var after: AVUKeyFrame? = null
    // Assumes ascending timeMs. With times 0, 1000 and 2000 and timeMs 1000, the result is (1000,
    // 2000); an empty list gives (null, null).
    for (frame in this) {
        if (frame.timeMs <= timeMs) {
            before = frame
        } else {
            after = frame
            break
        }
    }
    return before to after
}
