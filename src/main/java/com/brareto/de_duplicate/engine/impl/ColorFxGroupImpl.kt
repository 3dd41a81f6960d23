/*
 * Keeps the effects applied to the main video track in five lists, one per kind. Each add builds
 * the element with the engine, the track, its data and one shared onRemove callback. It then
 * appends the element to its list and registers its id with the engine's eleSortManager. When an
 * element is removed, onRemove drops it by identity from every list and from the sort manager, so
 * the lists and the sort order stay in step. Changes to the timeline length and preview resizes
 * are pushed to the stored elements.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData
import com.brareto.de_duplicate.engine.bean.MaskData
import com.brareto.de_duplicate.engine.impl.ele.AdjustEle
import com.brareto.de_duplicate.engine.impl.ele.BaseEle
import com.brareto.de_duplicate.engine.impl.ele.FilterEle
import com.brareto.de_duplicate.engine.impl.ele.LoopEffectEle
import com.brareto.de_duplicate.engine.impl.ele.MaSaiKeBlurEle
import com.brareto.de_duplicate.engine.impl.ele.MaskEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import com.brareto.de_duplicate.engine.intef.ele.IMaskLayer
import com.brareto.de_duplicate.engine.intef.ele.IMskAndBlur
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoTrack

/**
 * 作用在主轨道画面上的效果（轨道特效）
 */
class ColorFxGroupImpl(
    val mEngine: IEngine,
    val mTimeLine: NvsTimeline,
    val mVideoTrack: NvsVideoTrack,
) : IColorFxGroup {
    /**
     * Removal matches by reference, so two elements with equal data are tracked and removed
     * separately.
     */
    private val mAdjustList = mutableListOf<IAdjust>()
    private val mFilterList = mutableListOf<IEffectNormal>()
    private val mLoopEffectList = mutableListOf<ILoopEffect>()
    private val mMaSaiKeBlurList = mutableListOf<IMskAndBlur>()
    private val mMaskList = mutableListOf<IMaskLayer>()

    //删除时从列表和排序里移除
    private val onRemove: (BaseEle) -> Unit = { ele ->
        mAdjustList.removeAll { it === ele }
        mFilterList.removeAll { it === ele }
        mLoopEffectList.removeAll { it === ele }
        mMaSaiKeBlurList.removeAll { it === ele }
        mMaskList.removeAll { it === ele }
        mEngine.eleSortManager.remove(ele.getUniqId())
    }

    private fun register(ele: BaseEle) {
        mEngine.eleSortManager.add(ele.getUniqId())
    }

    /**
     * The element is added to its list before its id is registered, and both happen before it is
     * returned.
     */
    override fun addAdjust(data: AdjustData): IAdjust =
        AdjustEle(mEngine, mVideoTrack, data, onRemove).also { mAdjustList += it; register(it) }

    override fun addFilter(data: FilterData): IEffectNormal =
        FilterEle(mEngine, mVideoTrack, data, onRemove).also { mFilterList += it; register(it) }

    override fun addLoopEffect(data: LoopEffectData): ILoopEffect =
        LoopEffectEle(mEngine, mVideoTrack, data, onRemove).also { mLoopEffectList += it; register(it) }

    override fun addMaSaiKeBlur(data: MaSaiKeBlurData): IMskAndBlur =
        MaSaiKeBlurEle(mEngine, mVideoTrack, data, onRemove).also { mMaSaiKeBlurList += it; register(it) }

    override fun addMask(data: MaskData): IMaskLayer =
        MaskEle(mEngine, mVideoTrack, data, onRemove).also { mMaskList += it; register(it) }

    /**
     * Returns the live list under a read-only type, so callers see later adds and removals.
     */
    override fun getAdjustList(): List<IAdjust> = mAdjustList

    override fun getFilterList(): List<IEffectNormal> = mFilterList

    override fun getLoopEffectList(): List<ILoopEffect> = mLoopEffectList

    override fun getMaSaiKeBlurList(): List<IMskAndBlur> = mMaSaiKeBlurList

    override fun getMaskList(): List<IMaskLayer> = mMaskList

    /**
     * The + chain builds a new list, so an element removed during syncTotal doesn't disturb this
     * loop. The cast holds because every add builds a BaseEle.
     */
    override fun syncTimelineTimeChanged() {
        (mAdjustList + mFilterList + mLoopEffectList + mMaSaiKeBlurList + mMaskList).forEach { (it as BaseEle).syncTotal() }
    }

    //区域是归一化坐标，与预览大小无关；重新应用一次
    override fun onPreviewSizeChanged() {
        // The other effect kinds are not reapplied.
        mMaSaiKeBlurList.forEach { (it as BaseEle).apply() }
    }
}
