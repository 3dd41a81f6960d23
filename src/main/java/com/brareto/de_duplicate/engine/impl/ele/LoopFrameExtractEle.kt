/*
 * Works out which stretches of time to cut for frame extraction. It adds nothing to the timeline,
 * so apply and clear are empty and the preview stays the same. getRemovedTimeRange turns the
 * range, interval and frame count into a list of millisecond ranges.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract

/**
 * 循环抽帧：从入点起每 intervalS 秒去掉 frameNum 帧（按 30 帧/秒）。
 * 预览不变，导出时按 getRemovedTimeRange 剪掉
 */
class LoopFrameExtractEle(
    engine: IEngine,
    data: LoopFrameExtractData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopFrameExtractData>(engine, ElementType.Loop_Frame_Extract, onRemove, data, { it.copy() }), ILoopFrameExtract {

    init {
        getUniqId().loopFrameExtract = this
    }

    // Whole seconds to milliseconds, e.g. 3 becomes 3000.
    override fun getLoopDurationMills(): Long = mData.intervalS * 1000L

    override fun apply() {
    }

    override fun clear() {
    }


    override fun getRemovedTimeRange(): List<TimeRange> {
        val result = mutableListOf<TimeRange>()
        val step = loopDurationMills
        // Uses integer division at 30 frames per second, e.g. 6 frames give 200 ms, 1 frame gives
        // 33 ms and 0 frames give none.
        val removeMs = mData.frameNum * 1000L / 30
        if (step <= 0 || removeMs <= 0) return result
        // The first cut comes one step after the in point. For example, a range of 0 to 10000 with
        // a 3000 ms step cuts at 3000, 6000 and 9000 ms, each for 200 ms.
        var t = inMs + step
        while (t < outMs) {
            // A cut that would pass the out point is cut short at the out point.
            result += TimeRange(t, minOf(t + removeMs, outMs))
            t += step
        }
        return result
    }
}
