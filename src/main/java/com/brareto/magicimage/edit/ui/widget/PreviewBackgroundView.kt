/*
 * Fills the whole view with a checkerboard of white and light gray squares, gridWidth pixels on a
 * side, starting at the top-left corner.
 */
package com.brareto.magicimage.edit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.architecture.extens.getDp

class PreviewBackgroundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val color1 by lazy { Color.WHITE }
    private val color2 by lazy { Color.parseColor("#CCCBCC") }
    private val gridWidth = getDp(10)
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Checkerboard of alternating color1/color2 cells
        var row = 0
        var top = 0.0f
        while (top < height) {
            val bottom = top + gridWidth
            var column = 0
            var left = 0f
            // A cell is drawn while its left edge is inside the view, so the last cell may
            // overhang and be clipped; for example, width 25 with 10-pixel cells draws cells at 0,
            // 10 and 20.
            while (left < width) {
                val right = left + gridWidth
                // An even row plus column sum takes color1, so the top-left cell is white and
                // neighbouring cells always differ.
                paint.color = if ((row + column) % 2 == 0) color1 else color2
                canvas.drawRect(left, top, right, bottom, paint)
                left += gridWidth
                column++
            }
            top += gridWidth
            row++
        }
    }
}
