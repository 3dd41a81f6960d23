/*
 * Flips one normalized region of the main track horizontally, but only while the element overlaps
 * its parent clip. The parent is looked up through findParent on every use; when that returns
 * null, apply adds nothing and syncTotal does nothing. syncTotal also writes the clamped range
 * back into the element.
 */
package com.brareto.de_duplicate.engine.impl.ele

import android.graphics.RectF
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.VideoMirrorCaptionData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IVideoElement
import com.brareto.de_duplicate.engine.intef.ele.IVideoMirrorCaption
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import kotlin.math.max
import kotlin.math.min

/**
 * 镜像字幕：所属片段时间内，把归一化区域 region 水平翻转（区域特效）；时间限制在所属片段内
 */
class MirrorCaptionEle(
    engine: IEngine,
    data: VideoMirrorCaptionData,
    val findParent: (String) -> IVideoElement?,
    onRemove: (BaseEle) -> Unit,
) : DataEle<VideoMirrorCaptionData>(engine, ElementType.Mirror_Caption, onRemove, data, { it.copyDepth() }), IVideoMirrorCaption {
    private var mFx: NvsTrackVideoFx? = null
    private var mTrack: NvsVideoTrack? = null

    init {
        getUniqId().mirrorCaption = this
        apply()
    }

    private fun parent(): IVideoElement? = findParent(mData.parentId)

    override fun apply() {
        clear()
        val parent = parent() ?: return
        val pIn = parent.timeAxis.inPointMills
        val pOut = parent.timeAxis.outPointMills
        // The effect range is the overlap. An element at 1000 to 5000 ms with a parent at 2000 to
        // 4000 gives 2000 to 4000. With a parent at 6000 to 8000, o is 5000 and i is 6000, so o ≤
        // i and nothing is added.
        val i = max(inMs, pIn)
        val o = min(outMs, pOut)
        if (o <= i) return
        // The track comes from the engine, not from a constructor argument. If the engine is not a
        // MeiSheEngine or has no main track, no effect is made.
        val track = (mEngine as? com.brareto.de_duplicate.engine.impl.MeiSheEngine)?.mMainVideoTrack ?: return
        // The track is kept so that clear removes the effect from the same track it was added to.
        mTrack = track
        mFx = track.addBuiltinTrackVideoFx(i * 1000, (o - i) * 1000, "Transform 2D")?.apply {
            setFloatVal("Scale X", -1.0)
            setRegional(true)
            setArbDataVal("Region", mData.region.copyOf())
        }
    }

    override fun clear() {
        mFx?.let { mTrack?.removeTrackVideoFx(it) }
        mFx = null
    }

    override fun getParentUniqId(): IdInfo? = parent()?.getUniqId()

    override fun getCropViewRect(): RectF {
        val area = mEngine.locationTranslator.mapNormalizedToViewArea(mData.region)
        return area
    }

    override fun setCropViewRect(rect: RectF) {
        mData.region = mEngine.locationTranslator.mapViewAreaToNormalized(rect)
        apply()
    }


    //所属片段变化后重新对齐到片段时间内
    override fun syncTotal() {
        val parent = parent() ?: return
        val pIn = parent.timeAxis.inPointMills
        val pOut = parent.timeAxis.outPointMills
        if (inMs < pIn || outMs > pOut) {
            inMs = max(inMs, pIn)
            outMs = min(outMs, pOut)
        }
        apply()
    }
}
