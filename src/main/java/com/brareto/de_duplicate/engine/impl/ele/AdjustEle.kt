/*
 * Applies colour adjustment as track effects over the element's range. apply always removes the
 * previous effects first, then adds up to three: Color Property for brightness, contrast,
 * saturation and temperature, and one each for sharpen and vignette. Each is added only when its
 * values are non-zero. If flag is set at creation, apply-all stretches the range over the whole
 * video, and that path also ends in apply.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.AdjustData
import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.ele.IAdjust
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 调节：亮度/对比度/饱和度/色温用 Color Property，锐化、暗角各一个特效；为 0 的不加
 */
class AdjustEle(
    engine: IEngine,
    val track: NvsVideoTrack,
    data: AdjustData,
    onRemove: (BaseEle) -> Unit,
) : DataEle<AdjustData>(engine, ElementType.Adjust, onRemove, data, { it.copy() }), IAdjust {
    // Effects currently on the track, so that clear can remove exactly these.
    private val mFxList = mutableListOf<NvsTrackVideoFx>()

    init {
        getUniqId().adjust = this
        // setApplyAll(true) sets the range to 0 through the total and calls apply through
        // onChanged, so apply runs on both paths.
        if (mData.flag) axis.setApplyAll(true) else apply()
    }

    override fun apply() {
        clear()
        // Stored times are in milliseconds and track effects use microseconds. For example, 1000
        // to 3000 ms gives a start of 1,000,000 and a length of 2,000,000 us.
        val inUs = inMs * 1000
        val durUs = (outMs - inMs) * 1000
        val d = mData
        if (d.brightness != 0f || d.contrast != 0f || d.saturation != 0f || d.temperature != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Color Property")?.let {
                // These three values are stored as offsets from 1.0, e.g. brightness 0.2 becomes
                // 1.2. Temperature is passed through unchanged.
                it.setFloatVal("Brightness", 1.0 + d.brightness)
                it.setFloatVal("Contrast", 1.0 + d.contrast)
                it.setFloatVal("Saturation", 1.0 + d.saturation)
                it.setFloatVal("Temperature", d.temperature.toDouble())
                mFxList += it
            }
        }
        // If the track returns no effect, nothing is recorded for it.
        if (d.sharpen != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Sharpen")?.let {
                it.setFloatVal("Amount", d.sharpen.toDouble())
                mFxList += it
            }
        }
        if (d.vignette != 0f) {
            track.addBuiltinTrackVideoFx(inUs, durUs, "Vignette")?.let {
                it.setFloatVal("Degree", d.vignette.toDouble())
                mFxList += it
            }
        }
    }

    override fun clear() {
        removeTrackFx(track, mFxList)
    }

}
