/*
 * Adapts an ordinary timeline item to IBarData with no transition, using the axis lambda's result
 * or an empty axis.
 */
package com.brareto.ms_tl.bar.data

import com.brareto.ms_tl.bar.axis.EmptyAxis
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class NoramlItemData(
    val mMeasureTime: IMeasureTime,
    val idInfo: IdBase,
    val getAxis: () -> IBarAxis?
) : IBarData {
    override val id: IdBase
        get() = idInfo

    /**
     * A null from the lambda gives a fresh EmptyAxis with all-zero times on each read, so callers
     * never receive null.
     */
    override val timeAxis: IBarAxis
        get() = getAxis() ?: EmptyAxis(AxisData())

    override val transition: ITransition?
        get() = null

    override val measureTime: IMeasureTime
        get() = mMeasureTime
}
