/*
 * Sets a uniform scale on a clip's Transform 2D while keeping the horizontal mirror encoded in the
 * sign of Scale X.
 */
package com.brareto.de_duplicate.engine.impl.base.keyframe

import com.brareto.de_duplicate.engine.intef.base.IKeyRegionScale
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import kotlin.math.abs
import kotlin.math.sign

/**
 * 按比例缩放片段，保留镜像（Scale X 的符号）
 */
class VideoEleRegionScale(val clip: NvsVideoClip, val fx: NvsVideoFx) : IKeyRegionScale {
    override fun setScale(scale: Float) {
        // A zero Scale X has sign 0, which is treated as 1. For example, Scale X -2 and
        // setScale(1.5) give Scale X -1.5 and Scale Y 1.5.
        val signX = fx.getFloatVal("Scale X").sign.let { if (it == 0.0) 1.0 else it }
        fx.setFloatVal("Scale X", signX * scale)
        fx.setFloatVal("Scale Y", scale.toDouble())
    }

    /**
     * Read from Scale Y, which never carries the mirror sign.
     */
    override fun getScale(): Float = abs(fx.getFloatVal("Scale Y")).toFloat()
}
