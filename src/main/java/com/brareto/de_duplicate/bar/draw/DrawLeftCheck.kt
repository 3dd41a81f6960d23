/*
 * Draws either the left icon-and-text label, by delegating to DrawLeftDescIcon, or, while checking
 * is enabled, a checkbox in its place. Every change made here reports through checkedChange with
 * fromUser false. Disabling the checkbox while it is checked clears the state and reports that
 * change.
 */
package com.brareto.de_duplicate.bar.draw

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import com.brareto.de_duplicate.bar.intef.IDrawChecked
import com.brareto.ms_tl.bar.ScrollRegisters
import com.brareto.ms_tl.bar.draw.DrawLeftDescIcon
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.utils_standard.util.SizeUtils

/**
 * 左侧的图标和说明；批量编辑时在最左边画勾选框。勾选变化回调 checkedChange(isChecked, fromUser)
 */
class DrawLeftCheck(
    iconRes: Int,
    text: String,
    val scroll: ScrollRegisters,
    val checkedChange: (isChecked: Boolean, fromUser: Boolean) -> Unit,
) : IDraw, IDrawChecked {
    private val mDesc = DrawLeftDescIcon(iconRes, text, scroll)
    private var mCheckEnable = false
    private var mChecked = false

    override fun setCheckStatus(enable: Boolean) {
        mCheckEnable = enable
        if (!enable && mChecked) {
            mChecked = false
            checkedChange(false, false)
        }
    }

    override fun setIsChecked(checked: Boolean) {
        // Ignored while checking is disabled or when the state is unchanged, so checkedChange
        // never fires twice for the same value.
        if (!mCheckEnable || mChecked == checked) return
        mChecked = checked
        checkedChange(checked, false)
    }

    override fun isChecked(): Boolean = mCheckEnable && mChecked

    override fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint) {
        if (!mCheckEnable) {
            mDesc.draw(parent, canvas, paintStroke, paintFill)
            return
        }
        val size = SizeUtils.dp2px(16f).toFloat()
        // Adding scroll.scrollX keeps the box at the visible left edge as the view scrolls.
        val left = scroll.scrollX + SizeUtils.dp2px(8f).toFloat()
        val top = (canvas.height - size) / 2
        paintStroke.color = Color.WHITE
        paintStroke.strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
        canvas.drawRoundRect(left, top, left + size, top + size, size / 5, size / 5, paintStroke)
        if (mChecked) {
            paintFill.color = Color.parseColor("#FE2C55")
            // The fill is inset 3 px on each side inside the stroked outline. Corners use one
            // fifth of the box size, so a 48 px box gets 9.6 px corners.
            canvas.drawRoundRect(left + 3, top + 3, left + size - 3, top + size - 3, size / 5, size / 5, paintFill)
        }
    }

    override fun release() {
        mDesc.release()
    }
}
