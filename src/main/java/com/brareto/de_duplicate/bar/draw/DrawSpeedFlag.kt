/*
 * Draws a rounded badge holding the speed to one decimal in the bar's top-left corner, reading the
 * speed fresh on each draw and skipping speeds within 0.01 of normal.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils
import kotlin.math.abs

/**
 * 片段变速时在左上角标出倍速，如 “1.5x”
 */
class DrawSpeedFlag(val getSpeed: () -> Float) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val speed = getSpeed()
        if (abs(speed - 1f) < 0.01f) return
        val text = String.format("%.1fx", speed)
        paintFill.textSize = SizeUtils.dp2px(9f).toFloat()
        val pad = SizeUtils.dp2px(3f).toFloat()
        val w = paintFill.measureText(text) + pad * 2
        val h = paintFill.textSize + pad
        paintFill.color = Color.parseColor("#99000000")
        canvas.drawRoundRect(pad, pad, pad + w, pad + h, pad, pad, paintFill)
        paintFill.color = Color.WHITE
        // The baseline lands at pad + h - pad, which is h: the text size plus one pad below the
        // top. A speed of 0.96 still draws, shown as 1.0x.
        canvas.drawText(text, pad * 2, pad + h - pad, paintFill)
    }
}
