/*
 * Adds a Transform 2D and a Gaussian Blur to the clip at construction; the transform is exposed as
 * bgFx, and the blur radius can be set.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx

/**
 * 片段的背景特效：画面缩小后四周用模糊的自身填充
 */
class VideoBgFx(val clip: NvsVideoClip) {
    val bgFx: NvsVideoFx = clip.appendBuiltinFx("Transform 2D")

    private val blurFx: NvsVideoFx = clip.appendBuiltinFx("Gaussian Blur")

    fun setBackgroudBlur(radius: Float) {
        blurFx.setFloatVal("Radius", radius.toDouble())
    }
}
