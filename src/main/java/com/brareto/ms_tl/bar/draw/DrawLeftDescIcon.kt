/*
 * Draws an optional icon and then white text near the left edge. Both are offset by the shared
 * scroll position, so they stay in the same place on screen while the content scrolls.
 */
package com.brareto.ms_tl.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils

/**
 * 左侧的图标和说明，跟随横向滚动保持在屏幕左边
 */
class DrawLeftDescIcon(val iconRes: Int, val text: String, val scroll: ScrollRegisters) : IDraw {
    private var mIcon: Drawable? = null

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        val left = scroll.scrollX + SizeUtils.dp2px(8f)
        val size = SizeUtils.dp2px(16f)
        val top = (canvas.height - size) / 2
        // The drawable is loaded once from the parent view's context and kept until release. When
        // iconRes is 0 no icon is drawn, but the text still leaves room for one.
        if (mIcon == null && iconRes != 0) {
            mIcon = ContextCompat.getDrawable(parent.context, iconRes)
        }
        mIcon?.let {
            it.bounds = Rect(left, top, left + size, top + size)
            it.draw(canvas)
        }
        // paintFill is shared with the other draw items, so its color and size are set again on
        // every draw.
        paintFill.color = Color.WHITE
        paintFill.textSize = SizeUtils.dp2px(10f).toFloat()
        // ascent is negative, so this baseline puts the middle of the text box on the canvas
        // middle. For example, ascent -28 and descent 8 on a 60 px canvas give 30 + 10 = 40.
        val baseY = canvas.height / 2f - (paintFill.fontMetrics.ascent + paintFill.fontMetrics.descent) / 2
        canvas.drawText(text, (left + size + SizeUtils.dp2px(4f)).toFloat(), baseY, paintFill)
    }

    override fun release() {
        mIcon = null
    }
}
