/*
 * Implements IBarAxis by reading and writing the four fields of the wrapped AxisData directly. It
 * does not check how the values relate to each other or to the limits.
 */
package com.brareto.ms_tl.bar.axis

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.intef.IBarAxis

/**
 * 只保存数据的时间轴
 */
class EmptyAxis(val data: AxisData) : IBarAxis {
    override fun getInPointMills(): Long = data.inPointMs

    override fun setInPointMills(inPoint: Long) {
        data.inPointMs = inPoint
    }

    override fun getOutPointMills(): Long = data.outPointMs

    override fun setOutPointMills(outPoint: Long) {
        data.outPointMs = outPoint
    }

    override fun getTrimInMills(): Long = data.trimInMs

    override fun setTrimInMills(inMills: Long) {
        data.trimInMs = inMills
    }

    override fun getTrimOutMills(): Long = data.trimOutMs

    override fun setTrimOutMills(outMills: Long) {
        data.trimOutMs = outMills
    }

    override fun getAxisLimitData(): AxisLimitData {
        // In order, the limits are: the in point starts at 0, the out point has no upper bound,
        // the minimum duration is 100 ms, and the duration has no maximum.
        return AxisLimitData(0L, Long.MAX_VALUE, 100L, Long.MAX_VALUE)
    }

    override fun moveMills(offsetTime: Long) {
        // Only the timeline points shift. Trim in and trim out stay as they are, so the same part
        // of the source moves as a whole.
        data.inPointMs += offsetTime
        data.outPointMs += offsetTime
    }
}
