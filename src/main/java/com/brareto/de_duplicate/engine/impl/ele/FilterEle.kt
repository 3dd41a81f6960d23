/*
 * Applies a packaged filter over the element's range as one track effect, with alpha as the filter
 * intensity. apply removes the old effect before adding a new one. If flag is set at creation,
 * apply-all covers the whole video.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.FilterData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IEffectNormal
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 滤镜：资源包特效，alpha 为强度
 */
class FilterEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: FilterData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<FilterData>(engine, ElementType.Fliter, onRemove, data, { it.copy() }), IEffectNormal {
    private var mFx: NvsTrackVideoFx? = null

    init {
        getUniqId().fliter = this
        // Both branches end in apply, because apply-all triggers it through onChanged.
        if (mData.flag) axis.setApplyAll(true) else apply()
    }

    override fun apply() {
        clear()
        // If the track returns no effect, mFx stays null and later alpha changes only update the
        // data.
        mFx = track.addPackagedTrackVideoFx(inMs * 1000, (outMs - inMs) * 1000, mData.seid)?.apply {
            setFloatVal("Filter Intensity", mData.alpha.toDouble())
        }
    }

    override fun clear() {
        // Clears the reference so a second clear does nothing.
        mFx?.let { track.removeTrackVideoFx(it) }
        mFx = null
    }

    override fun getAlpha(): Float = mData.alpha

    override fun setAlpha(alpha: Float) {
        // Clamped to 0 through 1, e.g. 1.4 becomes 1.0. The existing effect is updated in place
        // without a rebuild.
        mData.alpha = alpha.coerceIn(0f, 1f)
        mFx?.setFloatVal("Filter Intensity", mData.alpha.toDouble())
    }

}
