/*
 * Adds repeating Speed effects to one video track, so playback runs at mData.speed for durationS
 * out of every cycle. The constructor registers the element on its IdInfo as variableSpeed and
 * applies it at once. apply always removes earlier effects before adding new ones.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 循环变速：每 durationS + intervalS 秒以 speed 倍速播放 durationS 秒
 */
class LoopVariableSpeedEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: LoopVariableSpeedData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopVariableSpeedData>(engine, ElementType.Loop_Variable_Speed, onRemove, data, { it.copy() }), ILoopVariableSpeed {
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().variableSpeed = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        // loopDurationMills is the getter above, so the cycle length is read from the current data
        // each time apply runs.
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Speed") {
            it.setFloatVal("Speed", mData.speed.toDouble())
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}
