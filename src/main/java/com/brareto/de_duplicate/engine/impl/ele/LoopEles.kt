package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData
import com.brareto.de_duplicate.engine.bean.LoopMirrorData
import com.brareto.de_duplicate.engine.bean.LoopScaleData
import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData
import com.brareto.de_duplicate.engine.bean.TimeRange
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.de_duplicate.engine.intef.ele.ILoopMirror
import com.brareto.de_duplicate.engine.intef.ele.ILoopScale
import com.brareto.de_duplicate.engine.intef.ele.ILoopVariableSpeed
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
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().loopMirror = this
        apply()
    }

    override fun getLoopDurationMills(): Long = secToMs(mData.durationS + mData.intervalS)

    override fun apply() {
        clear()
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Transform 2D") {
            it.setFloatVal("Scale X", -1.0)
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}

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
        val showUs = secToMs(mData.durationS) * 1000
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Transform 2D") {
            for (key in arrayOf("Scale X", "Scale Y")) {
                it.setFloatValAtTime(key, 1.0, 0)
                it.setFloatValAtTime(key, mData.scaleMax.toDouble(), showUs / 2)
                it.setFloatValAtTime(key, 1.0, showUs)
            }
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}

/**
 * 循环抽帧：从入点起每 intervalS 秒去掉 frameNum 帧（按 30 帧/秒）。
 * 预览不变，导出时按 getRemovedTimeRange 剪掉
 */
class LoopFrameExtractEle(
    engine: IEngine,
    data: LoopFrameExtractData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<LoopFrameExtractData>(engine, ElementType.Loop_Frame_Extract, onRemove, data, { it.copy() }), ILoopFrameExtract {

    init {
        getUniqId().loopFrameExtract = this
    }

    override fun getLoopDurationMills(): Long = mData.intervalS * 1000L

    override fun apply() {
    }

    override fun clear() {
    }


    override fun getRemovedTimeRange(): List<TimeRange> {
        val result = mutableListOf<TimeRange>()
        val step = loopDurationMills
        val removeMs = mData.frameNum * 1000L / 30
        if (step <= 0 || removeMs <= 0) return result
        var t = inMs + step
        while (t < outMs) {
            result += TimeRange(t, minOf(t + removeMs, outMs))
            t += step
        }
        return result
    }
}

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
        mFxList += addLoopTrackFx(track, inMs, outMs, secToMs(mData.durationS), loopDurationMills, "Speed") {
            it.setFloatVal("Speed", mData.speed.toDouble())
        }
    }

    override fun clear() = removeTrackFx(track, mFxList)

}
