/*
 * Adds repeating zoom effects to one video track: in every cycle a Transform 2D scales the picture
 * from 1 up to scaleMax and back down. The constructor registers the element on its IdInfo and
 * calls apply, which clears the earlier effects first.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环缩放：每个周期的 durationS 秒内从 1 放大到 scaleMax 再回到 1
 */
class LoopScaleEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: LoopScaleData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopScaleData>(engine, ElementType.Loop_Scale, onRemove, data, { it.copy() }), ILoopScale {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().loopScale = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        // This is the show length in microseconds for the keyframes. If secToMs(durationS) is
        // 2000, showUs is 2,000,000 and the peak keyframe falls at 1,000,000.
        val showUs = secToMs(mData.durationS) * 1000
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Transform 2D") {
            // Both axes get the same three keyframes, so the zoom keeps the aspect ratio.
            for (key in arrayOf("Scale X", "Scale Y")) {
                it.setFloatValAtTime(key, 1.0, 0)
                it.setFloatValAtTime(key, mData.scaleMax.toDouble(), showUs / 2)
                it.setFloatValAtTime(key, 1.0, showUs)
            }
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}
