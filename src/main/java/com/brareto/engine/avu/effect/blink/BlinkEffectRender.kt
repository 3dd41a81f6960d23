/*
 * Rewrites eye mesh points before each frame, then runs the parent renderer's step. The current
 * time becomes a 0..1 closure, which pulls each selected eye's points toward that eye's vertical
 * midline.
 */
package com.brareto.engine.avu.effect.blink

import android.graphics.PointF
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffectRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.ext.copyPoints

/**
 * 眨眼：每帧按时间算出眼睛的闭合程度，把编辑后的眼部网格点写进 resultgridlist（初始点、固定点变化时同步写入），再交给着色器。
 *
 * 节奏：睁眼 blinkIntervalTime 秒 → 用 blinkSpeed 秒闭眼 → 闭着 eyeCloseTime 秒 → 用 blinkSpeed 秒睁开，循环。
 * [BlinkEffect.viewInitPoints] 每组为一只眼的轮廓点（按 x 排序后第一只为左眼）：中线以上的点向中线移动（上眼皮），
 * 开启下眼皮运动时中线以下的点按 eyelidWeights% 向上移动。
 */
class BlinkEffectRender(private val blink: BlinkEffect) : DynamicParameterEffectRender(blink) {

    override fun onDrawBefore(arg: AVUCoreRender) {
        updateEyePoints(arg.timeController.curTimeMs)
        super.onDrawBefore(arg)
    }

    private fun updateEyePoints(timeMs: Long) {
        if (blink.isInitPointChanged) {
            blink.realInitPoints = blink.viewInitPoints.copyPoints()
            blink.realFixPoints = blink.viewFixPoints.copyPoints()
            blink.isInitPointChanged = false
        }
        // closureDegree is a percentage clamped to 0..1; e.g. closeRate 0.5 with closureDegree 80
        // gives closure 0.4.
        val closure = closeRate(timeMs / 1000F) * (blink.closureDegree / 100F).coerceIn(0F, 1F)
        // Eyes are ordered by leftmost x, and an empty group sorts as 0. At most eyesNumber eyes
        // are edited, and a negative value means none. Original indices travel along so edits land
        // in the right slot.
        val eyes = blink.viewInitPoints
            .withIndex()
            .sortedBy { (_, points) -> points.minOfOrNull { it.x } ?: 0F }
            .take(blink.eyesNumber.coerceAtLeast(0))
        val edit = blink.viewInitPoints.copyPoints()
        eyes.forEachIndexed { order, (index, points) ->
            val enabled = if (order == 0) blink.leftEyeSport else blink.rightEyeSport
            if (!enabled || points.isEmpty()) return@forEachIndexed
            val centerY = (points.minOf { it.y } + points.maxOf { it.y }) / 2F
            val lowerRate = if (blink.lowerEyelidSport) (blink.eyelidWeights / 100F).coerceIn(0F, 1F) else 0F
            edit[index] = ArrayList(points.map { p ->
                val rate = if (p.y < centerY) closure else closure * lowerRate
                // Each point moves that fraction of its distance to the midline, which lies
                // halfway between the lowest and highest y. E.g. closure 0.4 takes y 10 toward
                // midline 20 to y 14. Points with y at or past centerY use closure times
                // lowerRate, which is 0 when lower eyelid motion is off.
                PointF(p.x, p.y + (centerY - p.y) * rate)
            })
        }
        blink.realEditPoints = edit
    }

    /** 0 睁开 .. 1 闭上 */
    private fun closeRate(timeS: Float): Float {
        // Negative durations count as 0 and movement takes at least 0.01 s, so the cycle is never
        // zero.
        val interval = blink.blinkIntervalTime.coerceAtLeast(0F)
        val move = blink.blinkSpeed.coerceAtLeast(0.01F)
        val hold = blink.eyeCloseTime.coerceAtLeast(0F)
        val cycle = interval + move * 2 + hold
        // Example: interval 2, move 0.2 and hold 0.1 give cycle 2.5. Then 5.3 s maps to t 0.3
        // (open), 2.1 gives 0.5, 2.25 gives 1 and 2.4 gives 0.5 again. A negative time gives a
        // negative t and reads as open.
        val t = timeS % cycle
        return when {
            t < interval -> 0F
            t < interval + move -> (t - interval) / move
            t < interval + move + hold -> 1F
            else -> 1F - (t - interval - move - hold) / move
        }
    }
}
