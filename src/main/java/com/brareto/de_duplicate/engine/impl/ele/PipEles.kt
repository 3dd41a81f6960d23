package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.BlackLineData
import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.bean.SweepLightData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack

/**
 * 画中画层的顺序：记录在同组中的位置，撤销时放回
 */
class PipSortSupport(val list: MutableList<out Any>, val self: Any) : IEleSort {
    override fun createSortData(data: HistorySortData) {
        data.curEleAddIndex = list.indexOf(self)
        data.curTotalSize = list.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadSortData(data: HistorySortData) {
        val l = list as MutableList<Any>
        if (!l.remove(self)) return
        l.add(data.curEleAddIndex.coerceIn(0, l.size), self)
    }
}

/**
 * 画中画：在自己的视频轨道上放一段素材，alpha 为不透明度
 */
class PipEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: PipData,
    val sortList: MutableList<IPip>,
    onRemove: (BaseEle) -> Unit,
) : DataEle<PipData>(engine, ElementType.PIP, onRemove, data, { it.copyDepth() }), IPip {
    private var mClip: NvsVideoClip? = null
    private val mSort = PipSortSupport(sortList, this)

    init {
        getUniqId().pipEle = this
        apply()
    }

    override fun apply() {
        clear()
        val d = mData
        val clip = track.addClip(d.filePath, inMs * 1000, d.trimInMs * 1000, (d.trimInMs + outMs - inMs) * 1000) ?: return
        EngineHelp.clearImgDefaultAnim(clip)
        clip.opacity = d.alpha
        clip.appendBuiltinFx("Transform 2D")?.apply {
            setFloatVal("Trans X", d.motionData.transX.toDouble())
            setFloatVal("Trans Y", d.motionData.transY.toDouble())
            setFloatVal("Scale X", d.motionData.scale.toDouble())
            setFloatVal("Scale Y", d.motionData.scale.toDouble())
            setFloatVal("Rotation", d.motionData.rotation.toDouble())
        }
        mClip = clip
    }

    override fun clear() {
        mClip?.let { track.removeClip(it.index, true) }
        mClip = null
    }


    override fun getEleSortSupport(): IEleSort = mSort
}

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
    private val mSort = PipSortSupport(sortList, this)

    init {
        getUniqId().blackLine = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Black Line") {
            it.setFloatVal("Position", mData.heightRatio.toDouble())
            it.setFloatVal("Width", mData.thickRatio.toDouble())
            it.setFloatVal("Opacity", mData.alpha.toDouble())
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)


    override fun getEleSortSupport(): IEleSort = mSort
}
