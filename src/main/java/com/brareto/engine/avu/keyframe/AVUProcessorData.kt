/*
 * Pairs a keyframe's value type with its interpolator, storing only the interpolator's int type so
 * the object serialises with a plain field.
 */
package com.brareto.engine.avu.keyframe

import com.brareto.engine.avu.engine.ParamType
import java.io.Serializable

/**
 * 关键帧的值类型和过渡插值器。插值器按 [AVUInterpolator.type] 保存，反序列化后由 [getDefaultInterpolator] 找回。
 */
class AVUProcessorData(
    var type: ParamType = ParamType.Unknown,
    interpolator: AVUInterpolator = AVULinearInterpolator,
) : Serializable {

    /**
     * The getter resolves the interpolator from this type on every read.
     */
    private var interpolatorType: Int = interpolator.type

    var interpolator: AVUInterpolator
        get() = getDefaultInterpolator(interpolatorType)
        set(value) {
            interpolatorType = value.type
        }

    fun copy(): AVUProcessorData = AVUProcessorData(type, interpolator)

    companion object {
        private const val serialVersionUID = 1L
    }
}
