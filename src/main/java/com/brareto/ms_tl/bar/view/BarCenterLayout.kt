/*
 * A FrameLayout that clips its children to a rounded rectangle and can outline that shape with a
 * white stroke. The path is rebuilt from the current size and radius on every dispatchDraw, so a
 * resize needs no extra call. Both setters invalidate so the change repaints.
 */
package com.brareto.ms_tl.bar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brareto.utils_standard.util.SizeUtils

/**
 * bar 的中间块：按圆角裁剪子视图，选中时画白色边框
 */
class BarCenterLayout(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
    private var mBorderEnable = false
    private var mCornerRadius = SizeUtils.dp2px(4f).toFloat()
    private val mPath = Path()
    private val mRect = RectF()
    private val mBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = SizeUtils.dp2px(2f).toFloat()
    }

    init {
        setWillNotDraw(false)
    }

    fun setBorderEnable(enable: Boolean) {
        mBorderEnable = enable
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        mCornerRadius = radius
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        mRect.set(0f, 0f, width.toFloat(), height.toFloat())
        mPath.reset()
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW)
        // Saving before the clip and restoring to that count keeps the clip to the children only.
        // The border is drawn afterwards, outside the clip.
        val save = canvas.save()
        canvas.clipPath(mPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        if (mBorderEnable) {
            val half = mBorderPaint.strokeWidth / 2
            // Insetting by half the stroke keeps the whole line inside the view. For example, a 6
            // px stroke on a 200×60 view draws the rectangle from 3 to 197 and from 3 to 57.
            mRect.inset(half, half)
            canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint)
        }
    }
}
