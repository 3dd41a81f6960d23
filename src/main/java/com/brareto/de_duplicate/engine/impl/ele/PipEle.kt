/*
 * Plays a span of a media file on its own video track, with the given opacity and motion. apply
 * removes the old clip and adds a new one. The element's layer order lives in the shared sortList
 * and is handled through PipSortSupport.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IEleSort
import com.brareto.de_duplicate.engine.intef.ele.IPip
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack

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
        // The clip starts at inMs and reads the source from trimInMs for the element's length. For
        // example, in 1000, out 4000 and trim 500 takes source 500 to 3500 ms. If adding fails,
        // mClip stays null.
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
        // The index is read at removal time, so it still finds the clip if other clips on the
        // track have moved.
        mClip?.let { track.removeClip(it.index, true) }
        mClip = null
    }


    override fun getEleSortSupport(): IEleSort = mSort
}
