/*
 * Draws a round color swatch: a filled circle in color, a thin gray outline around that circle,
 * and a wider ring in borderColor near the view's edge when isShowBorder is true. The setters of
 * color, borderColor and isShowBorder call invalidate, so a change repaints at once.
 */
package com.brareto.magicimage.edit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.getDpF
import kotlin.math.min

class ColorItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * One Paint is reused for all three circles, so each draw sets its color, style and stroke
     * width again before use.
     */
    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    var color: Int = Color.WHITE
        set(value) {
            field = value
            invalidate()
        }
    private val defaultBorderWidth = getDpF(1)
    private val defaultBorderColor = Color.GRAY
    var borderColor: Int = Color.BLACK
        set(value) {
            field = value
            invalidate()
        }
    var borderWidth: Int = getDp(2)
    var isShowBorder = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a 48x40 view gives radius 20. With borderWidth 4, the fill has radius 12 and
        // the ring is centered at 18. Its 4-pixel stroke then spans 16 to 20, which leaves a
        // 4-pixel gap.
        val radius = min(width, height) / 2f
        paint.run {
            color = this@ColorItemView.color
            style = Paint.Style.FILL
            canvas.drawCircle(
                width / 2f, height / 2f, radius - borderWidth * 2, paint
            )

            color = defaultBorderColor
            style = Paint.Style.STROKE
            strokeWidth = defaultBorderWidth
            canvas.drawCircle(
                width / 2f, height / 2f, radius - borderWidth * 2, paint
            )
            if (isShowBorder) {
                color = borderColor
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                canvas.drawCircle(
                    width / 2f, height / 2f, radius - borderWidth / 2, paint
                )
            }
        }
    }
}
