/*
 * Draws a black line that appears repeatedly across the element's range. Each appearance lasts
 * durationS, and a new one starts every durationS + intervalS. apply replaces all line effects on
 * the shared effect track, setting position, width and opacity from the data on each one.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环黑线
 */
class BlackLineEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: BlackLineData,
    sortList: MutableList<IBlackLine>,
    onRemove: (BaseEle) -> Unit,
) : DataEle<BlackLineData>(engine, ElementType.Loop_Black_Line, onRemove, data, { it.copy() }), IBlackLine {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()
    // Ordering support built over the owning group's black line list.
    private val mSort = PipSortSupport(sortList, this)

    init {
        getUniqId().blackLine = this
        // Effects are added as soon as the element is built.
        apply()
    }

    // For example, duration 0.5 s and interval 1.5 s give a 2000 ms cycle.
    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        // For example, a range of 0 to 5000 ms with that cycle adds lines at 0, 2000 and 4000 ms,
        // each lasting 500 ms.
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Black Line") {
            it.setFloatVal("Position", mData.heightRatio.toDouble())
            it.setFloatVal("Width", mData.thickRatio.toDouble())
            it.setFloatVal("Opacity", mData.alpha.toDouble())
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)


    override fun getEleSortSupport(): IEleSort = mSort
}
