/*
 * Adds repeating sweep-light effects to one video track, each moving a light band across the
 * picture once per show window. Angle, opacity and width come from the data. apply clears earlier
 * effects first, and layer order is kept in the shared sort list through PipSortSupport.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环扫光
 */
class SweepLightEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: SweepLightData,
    sortList: MutableList<ISweepLight>,
    onRemove: (BaseEle) -> Unit,
) : DataEle<SweepLightData>(engine, ElementType.Loop_Sweep_Light, onRemove, data, { it.copy() }), ISweepLight {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()
    private val mSort = PipSortSupport(sortList, this)

    init {
        getUniqId().sweepLight = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        // The Position keyframes run over showUs. If secToMs(durationS) is 1500, the band goes
        // from -1 at 0 to 1 at 1,500,000.
        val showUs = secToMs(mData.durationS) * 1000
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Sweep Light") {
            it.setFloatVal("Rotation", mData.rotate.toDouble())
            it.setFloatVal("Opacity", mData.alpha.toDouble())
            it.setFloatVal("Width", mData.thickRatio.toDouble())
            //从左扫到右
            it.setFloatValAtTime("Position", -1.0, 0)
            it.setFloatValAtTime("Position", 1.0, showUs)
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)


    override fun getEleSortSupport(): IEleSort = mSort
}
