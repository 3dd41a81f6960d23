/*
 * Draws time labels along the view's vertical centre, with dots halfway between them. The label
 * step is 1, 2, 4 or 8 seconds, chosen by comparing the pixel width of two seconds with the width
 * of a sample label.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.brareto.ms_tl.bar.MeasureTime
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TimeFormatUtils

/**
 * 绘制时间轴辅助线
 */
class DrawTimeLine(val measureTime: MeasureTime, val getDurationMills: () -> Long) : IDraw {

    var radius = SizeUtils.dp2px(2f).toFloat()

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val duration = getDurationMills() / 1000f
        // This is the seconds count rounded up past the end; for example, 9.5 s gives 10.
        val maxLineCount = (duration + 1).toInt()
        val minSpaceText = "00:00"

        paintFill.color = Color.parseColor("#999999")
        paintFill.textSize = SizeUtils.dp2px(8f).toFloat()

        val textWidth = paintFill.measureText(minSpaceText)
        val textBaseY =
            (canvas.height / 2).toFloat() - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
        var i = 1
        // This is the pixel width of two seconds; if it is narrower than 0.8 of a label, the step
        // is 8 s, and if wider than four labels, it is 1 s.
        val durationLineCount = measureTime.timeMillsToWidth(2000L)
        if (durationLineCount < 0.8f * textWidth) {
            i = i shl 3 // 8秒一个刻度
        } else if (durationLineCount < 1.5 * textWidth) {
            i = i shl 2 // 4秒一个刻度
        } else if (durationLineCount > 4 * textWidth) {
            // 1秒一个刻度
        } else {
            i = i shl 1 // 2秒一个刻度
        }
        // The last label is rounded up to a multiple of the step, e.g. 10 with step 4 gives 8,
        // then 12, so labels read 0, 4, 8, 12.
        var maxLine = maxLineCount / i * i
        if (maxLine < maxLineCount) {
            maxLine += i
        }
        (0..maxLine step i).forEach { line ->
            val xOffset =
                measureTime.startMarginLeft + measureTime.timeMillsToWidth(line * 1000L)
            // Labels are centred on their tick by shifting them left by half the sample width.
            canvas.drawText(
                TimeFormatUtils.formatMMSS(line * 1000L),
                xOffset - textWidth / 2,
                textBaseY,
                paintFill
            )
            // The dot sits i*500 ms before the label, which is midway back to the previous label.
            if (line > 0) {
                // 两个刻度之间的圆点
                canvas.drawCircle(
                    (measureTime.startMarginLeft + measureTime.timeMillsToWidth(
                        line * 1000L - i * 500
                    )).toFloat(),
                    canvas.height / 2f, radius, paintFill
                )
            }
        }
    }

}
