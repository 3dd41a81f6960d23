/*
 * Marks each removed time range of a frame-extract element with a full-height white line at the
 * range's start, and draws nothing while the element has no time axis.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.de_duplicate.engine.intef.ele.ILoopFrameExtract
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.utils_standard.util.SizeUtils

/**
 * 循环抽帧：在每个去除的位置画一条竖线
 */
class DrawLoopFrameLineBg(
    val measureTime: IMeasureTime,
    val ele: ILoopFrameExtract,
) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val axis = ele.timeAxis ?: return
        paintStroke.color = Color.WHITE
        paintStroke.strokeWidth = SizeUtils.dp2px(1f).toFloat()
        ele.removedTimeRange.forEach {
            // Positions are relative to the axis in point: with an in point of 2000 and a range
            // beginning at 3500, the line sits at the width of 1500 ms.
            val x = measureTime.timeMillsToWidth(it.beginMills - axis.inPointMills).toFloat()
            canvas.drawLine(x, 0f, x, canvas.height.toFloat(), paintStroke)
        }
    }
}
