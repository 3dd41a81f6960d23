/*
 * Fills the whole canvas with one color and covers anything drawn earlier in the same pass.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw

/**
 * 纯色背景
 */
class DrawBgColor(val color: Int) : IDraw {
    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        canvas.drawColor(color)
    }
}
