/*
 * Calls the title callback on every draw, so the latest value is shown. An empty title draws
 * nothing.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils

/**
 * bar 中的标题文字（左侧，垂直居中）
 */
class DrawTitle(val getTitle: () -> String) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val title = getTitle()
        if (title.isEmpty()) return
        paintFill.color = Color.WHITE
        paintFill.textSize = SizeUtils.dp2px(11f).toFloat()
        // This uses the same vertical centering as DrawLeftDescIcon. The shared paint's color and
        // size are reset first because other items change them.
        val baseY = canvas.height / 2f - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
        canvas.drawText(title, SizeUtils.dp2px(6f).toFloat(), baseY, paintFill)
    }
}
