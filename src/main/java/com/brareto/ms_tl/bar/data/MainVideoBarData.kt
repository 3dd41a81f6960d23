/*
 * Adapts a main-track clip to IBarData by returning the stored id and measure and calling the axis
 * and transition lambdas each time those properties are read. Such bars can always move, but only
 * non-video clips report drag support.
 */
package com.brareto.ms_tl.bar.data

import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITransition

class MainVideoBarData(
    val mMeasureTime: IMeasureTime,
    var idInfo: IdBase,
    var isVideo: Boolean,
    val getAxis: () -> IBarAxis,
    val getTransiton: () -> ITransition,
) : IBarData {
    override val id: IdBase
        get() = idInfo

    /**
     * The lambda runs on every read, so callers see the current axis.
     */
    override val timeAxis: IBarAxis
        get() = getAxis()

    override val transition: ITransition
        get() = getTransiton()

    override val measureTime: IMeasureTime
        get() = mMeasureTime

    override val isSupportMove: Boolean
        get() = true

    override val isSupportDrag: Boolean
        get() = isVideo.not()
}
