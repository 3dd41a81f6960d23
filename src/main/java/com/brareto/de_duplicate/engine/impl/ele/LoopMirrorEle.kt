/*
 * Keeps a set of horizontal-flip effects on one video track, repeating through the element's time
 * range. apply removes the effects it made before and then builds them again, so calling it more
 * than once never stacks flips.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环镜像：每 durationS + intervalS 秒水平翻转 durationS 秒
 */
class LoopMirrorEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: LoopMirrorData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopMirrorData>(engine, ElementType.Loop_Mirror, onRemove, data, { it.copy() }), ILoopMirror {
    // This must be declared above init, because apply runs during construction and needs the list
    // to exist already; Kotlin runs property initializers and init blocks in declaration order.
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().loopMirror = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        // Scale X of -1 mirrors the picture. The show length is secToMs(durationS) and the cycle
        // length is loopDurationMills, so durationS 1 with intervalS 2 gives a cycle of
        // secToMs(3).
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Transform 2D") {
            it.setFloatVal("Scale X", -1.0)
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}
