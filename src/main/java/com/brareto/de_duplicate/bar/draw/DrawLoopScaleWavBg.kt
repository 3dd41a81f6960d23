/*
 * Traces one white arch per loop period across the bar. Each arch is a quadratic curve from the
 * bottom edge back down to it. Nothing is drawn unless both the period and the length are
 * positive.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.SizeUtils

/**
 * 循环缩放：每个周期画一个起伏（放大再回落）
 */
class DrawLoopScaleWavBg(
    val measureTime: IMeasureTime,
    val axis: IBarAxis,
    val getLoopDuration: () -> Long,
) : IDraw {
    private val mPath = Path()

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val total = axis.outPointMills - axis.inPointMills
        val loop = getLoopDuration()
        if (loop <= 0 || total <= 0) return
        val h = canvas.height.toFloat()
        // The path is reused between draws, so it is reset first; otherwise arches from earlier
        // draws would pile up.
        mPath.reset()
        mPath.moveTo(0f, h)
        var t = 0L
        while (t < total) {
            val x0 = measureTime.timeMillsToWidth(t).toFloat()
            val x1 = measureTime.timeMillsToWidth(minOf(t + loop, total)).toFloat()
            // The control point sits at 10% of the height, so each arch peaks at 0.25h + 0.05h +
            // 0.25h = 0.55h from the top, which is 45% of the height above the bottom.
            mPath.quadTo((x0 + x1) / 2, h * 0.1f, x1, h)
            t += loop
        }
        paintStroke.color = Color.WHITE
        paintStroke.alpha = 160
        paintStroke.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        canvas.drawPath(mPath, paintStroke)
        paintStroke.alpha = 255
    }
}
