/*
 * Time axis for elements whose times live in their own data. Reads and writes go through the
 * getIn, getOut and setRange lambdas, and every real change ends in onChanged, which the element
 * uses to re-apply itself. Trim is fixed at 0, and trim out equals the range length. Apply-all
 * mode stretches the range over the whole video and is switched off by any manual edit. syncTotal
 * must be called when the total duration changes.
 */
package com.brareto.de_duplicate.engine.impl.base.axis

import com.brareto.de_duplicate.engine.intef.base.IApplyAll
import com.brareto.de_duplicate.engine.intef.base.IAxis
import com.brareto.ms_tl.bar.data.AxisLimitData
import kotlin.math.max

/**
 * 主轨道之外元素的时间轴：时间只保存在元素的数据里（毫秒），改动后由 onChanged 应用到美摄。
 * 范围限制在 0..总时长；“应用到全部”时始终覆盖整个视频。
 */
class EleAxis(
    val getIn: () -> Long,
    val getOut: () -> Long,
    val setRange: (inMs: Long, outMs: Long) -> Unit,
    val getTotalMs: () -> Long,
    val onChanged: () -> Unit,
) : IAxis, IApplyAll {
    /**
     * While true, syncTotal keeps refilling the range to cover 0 to the total.
     */
    private var mApplyAll = false

    override fun getInPointMills(): Long = getIn()

    override fun setInPointMills(inPoint: Long) {
        // An unchanged value returns early, so no re-apply happens.
        if (inPoint == getIn()) return
        // In points are floored at 0, e.g. -200 becomes 0. Any manual edit turns apply-all off.
        setRange(max(0L, inPoint), getOut())
        mApplyAll = false
        onChanged()
    }

    override fun getOutPointMills(): Long = getOut()

    override fun setOutPointMills(outPoint: Long) {
        if (outPoint == getOut()) return
        // The out point is stored as given, with no clamping here.
        setRange(getIn(), outPoint)
        mApplyAll = false
        onChanged()
    }

    /**
     * These elements have no source trim, so trim in is always 0 and setting it does nothing.
     */
    override fun getTrimInMills(): Long = 0L

    override fun setTrimInMills(inMills: Long) {
    }

    override fun getTrimOutMills(): Long = getOut() - getIn()

    override fun setTrimOutMills(outMills: Long) {
        // For example, in 1000 and trim out 500 give an out point of 1500.
        setOutPointMills(getIn() + outMills)
    }

    override fun getAxisLimitData(): AxisLimitData {
        val total = getTotalMs()
        // Built from 0, the total, 100 and the total in that order.
        return AxisLimitData(0L, total, 100L, total)
    }

    override fun moveMills(offsetTime: Long) {
        if (offsetTime == 0L) return
        // Both ends shift by the same offset with no clamping, so the length stays the same.
        setRange(getIn() + offsetTime, getOut() + offsetTime)
        mApplyAll = false
        onChanged()
    }

    override fun isApplyAll(): Boolean = mApplyAll

    /**
     * onChanged runs even when apply-all is switched off and the range stays the same.
     */
    override fun setApplyAll(applyAll: Boolean) {
        mApplyAll = applyAll
        if (applyAll) {
            setRange(0L, getTotalMs())
        }
        onChanged()
    }

    /**
     * 总时长变化后：应用到全部的铺满；超出结尾的截到结尾（至少保留 100 毫秒）
     */
    fun syncTotal() {
        val total = getTotalMs()
        if (mApplyAll) {
            setRange(0L, total)
        } else if (getOut() > total) {
            // For example, total 5000, in 4990 and out 6000 give an in of min(4990, 4900) = 4900
            // and a range of 4900 to 5000.
            val newIn = minOf(getIn(), max(0L, total - 100L))
            setRange(newIn, total)
        }
        // Re-applies even when nothing was clamped.
        onChanged()
    }
}
