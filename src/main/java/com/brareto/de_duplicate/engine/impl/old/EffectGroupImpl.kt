/*
 * Applies one chosen de-duplication effect to the whole main track, with the item's alpha as
 * strength. Scale and background blur change every clip. Sharpen, vignette, color tune and noise
 * become one track fx over the full length. Shake and flash become short fx repeated every
 * LOOP_CYCLE_MS. For the fx-based types, an installed resource package is used when there is one,
 * otherwise the built-in name from builtinFxName.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.impl.ele.addTrackFx
import com.brareto.de_duplicate.engine.impl.ele.installFxPackage
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.meicam.sdk.NvsTimeline

/**
 * 旧版去重：把选中的效果铺在整段主轨道上（alpha 为强度）。
 * 画面类改主轨道片段的 Transform 2D（模糊背景用片段的属性特效），调色类是整段轨道特效，特效类每 3 秒出现 0.5 秒
 */
class EffectGroupImpl(val mTimeLine: NvsTimeline, val mEngine: MeiSheEngine) : IEffectGroup {

    companion object {
        /**
         * Every 3000 ms an fx of 500 ms is added. Both are turned into microseconds where used.
         */
        private const val LOOP_CYCLE_MS = 3000L
        private const val LOOP_SHOW_MS = 500L

        //效果对应的美摄内置特效名
        fun builtinFxName(type: FuncSecondSort): String = when (type) {
            // Types that have no entry here, such as Scale, fall to Transform 2D. LoopEffectEle
            // also uses this mapping.
            FuncSecondSort.Sharpen -> "Sharpen"
            FuncSecondSort.Vignette -> "Vignette"
            FuncSecondSort.ColorTune -> "Color Property"
            FuncSecondSort.Noise -> "Noise"
            FuncSecondSort.Shake -> "Shake"
            FuncSecondSort.Flash -> "Flash"
            FuncSecondSort.BgBlur -> "Gaussian Blur"
            else -> "Transform 2D"
        }
    }

    override fun addMultiEffect(item: ItemSecondData) {
        // Does nothing without a main track or with an empty one. durUs is in microseconds.
        val track = mEngine.mMainVideoTrack ?: return
        val durUs = track.duration
        if (durUs <= 0) return
        val alpha = item.alpha.toDouble()
        when (item.funcType) {
            FuncSecondSort.Scale -> {
                //放大 10% * 强度，裁掉边缘
                for (i in 0 until track.clipCount) {
                    track.getClipByIndex(i).appendBuiltinFx("Transform 2D").apply {
                        // alpha 0.3 gives a scale of 1.03 on both axes, and the fx is added to
                        // every clip.
                        setFloatVal("Scale X", 1.0 + 0.1 * alpha)
                        setFloatVal("Scale Y", 1.0 + 0.1 * alpha)
                    }
                }
            }

            FuncSecondSort.BgBlur -> {
                //缩小画面，四周用模糊的自身填充
                for (i in 0 until track.clipCount) {
                    val clip = track.getClipByIndex(i)
                    clip.enablePropertyVideoFx(true)
                    clip.propertyVideoFx?.apply {
                        setMenuVal("Background Mode", "Blur")
                        // alpha 0.5 gives a blur radius of 32 and a scale of 0.95.
                        setFloatVal("Background Blur Radius", 64.0 * alpha)
                        setFloatVal("Scale X", 1.0 - 0.1 * alpha)
                        setFloatVal("Scale Y", 1.0 - 0.1 * alpha)
                    }
                }
            }

            FuncSecondSort.Sharpen, FuncSecondSort.Vignette, FuncSecondSort.ColorTune, FuncSecondSort.Noise -> {
                // An installed package takes the place of the built-in fx.
                val packageId = installFxPackage(item.assetZip)
                val name = packageId ?: builtinFxName(item.funcType)
                // One fx from 0 across the whole track.
                addTrackFx(track, 0, durUs, name, packageId != null)?.setFloatVal("Filter Intensity", alpha)
            }

            FuncSecondSort.Shake, FuncSecondSort.Flash -> {
                val packageId = installFxPackage(item.assetZip)
                val name = packageId ?: builtinFxName(item.funcType)
                var t = 0L
                // A 10 s track gets 0.5 s of fx at 0, 3, 6 and 9 s. The last one is cut short if
                // less than 0.5 s is left.
                while (t < durUs) {
                    addTrackFx(track, t, minOf(LOOP_SHOW_MS * 1000, durUs - t), name, packageId != null)
                        ?.setFloatVal("Filter Intensity", alpha)
                    t += LOOP_CYCLE_MS * 1000
                }
            }

            //画中画与镜像由 IElement 处理
            FuncSecondSort.PIP, FuncSecondSort.MirrorFlip -> {}
        }
    }
}
