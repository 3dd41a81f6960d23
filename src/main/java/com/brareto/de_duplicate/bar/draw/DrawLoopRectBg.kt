/*
 * Measures time from the axis in point and converts each period's start and end to x through
 * measureTime, cutting the last block at the total length. The period comes from the callback on
 * every draw. When the period or the length is not positive, the whole canvas is filled once.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.brareto.ms_tl.bar.intef.IBarAxis
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime

/**
 * 循环效果的背景：每个周期一块，相邻周期深浅交替
 */
class DrawLoopRectBg(
    val color: Int,
    val measureTime: IMeasureTime,
    val axis: IBarAxis,
    val getLoopDuration: () -> Long,
) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val total = axis.outPointMills - axis.inPointMills
        val loop = getLoopDuration()
        paintFill.color = color
        if (loop <= 0 || total <= 0) {
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paintFill)
            return
        }
        var t = 0L
        var i = 0
        while (t < total) {
            // With total 2500 and loop 1000, 0 to 1000 draws at alpha 255, 1000 to 2000 at 150,
            // and 2000 to 2500 at 255.
            paintFill.alpha = if (i % 2 == 0) 255 else 150
            val x0 = measureTime.timeMillsToWidth(t).toFloat()
            val x1 = measureTime.timeMillsToWidth(minOf(t + loop, total)).toFloat()
            canvas.drawRect(x0, 0f, x1, canvas.height.toFloat(), paintFill)
            t += loop
            i++
        }
        // Setting color above also set the alpha, so the shared paint is left at 255 and later
        // drawers do not inherit 150.
        paintFill.alpha = 255
    }
}
