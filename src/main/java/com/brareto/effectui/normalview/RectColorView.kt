package com.brareto.effectui.normalview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.brareto.effectui.R

/**
 * 圆角色块：填充当前颜色，选中时外面画一圈描边（可带阴影）。
 */
class RectColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** 当前颜色 */
    var curColor: Int = Color.WHITE
        private set

    private var selected = false
    private var cornerRadius = 0F
    private var strokeWidth = 0F
    private var shadowRadius = 0F
    private var shadowDx = 0F
    private var shadowDy = 0F
    private var shadowColor = Color.TRANSPARENT

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.effect_ui_color_rect)
        curColor = a.getColor(R.styleable.effect_ui_color_rect_effect_ui_rect_solid_color, curColor)
        strokePaint.color = a.getColor(R.styleable.effect_ui_color_rect_effect_ui_rect_border_color, Color.WHITE)
        cornerRadius = a.getDimension(R.styleable.effect_ui_color_rect_effect_ui_rect_corner_radius, 0F)
        selected = a.getBoolean(R.styleable.effect_ui_color_rect_effect_ui_rect_selected, false)
        a.recycle()
    }

    fun setColor(color: Int, selected: Boolean) {
        curColor = color
        this.selected = selected
        invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius.toFloat()
        invalidate()
    }

    fun setSelectStrokeColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }

    fun setSelectStrokeWidth(width: Int) {
        strokeWidth = width.toFloat()
        invalidate()
    }

    /** 选中描边的阴影：半径、x 偏移、y 偏移、颜色 */
    fun setSelectStrokeShadow(radius: Int, dx: Float, dy: Int, color: Int) {
        shadowRadius = radius.toFloat()
        shadowDx = dx
        shadowDy = dy.toFloat()
        shadowColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 选中时给描边和阴影留出位置
        val inset = if (selected) strokeWidth + shadowRadius else 0F
        rect.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        if (rect.width() <= 0F || rect.height() <= 0F) return
        fillPaint.color = curColor
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
        if (selected && strokeWidth > 0F) {
            strokePaint.strokeWidth = strokeWidth
            if (shadowRadius > 0F) strokePaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor) else strokePaint.clearShadowLayer()
            val half = strokeWidth / 2F
            rect.inset(-half, -half)
            canvas.drawRoundRect(rect, cornerRadius + half, cornerRadius + half, strokePaint)
        }
    }
}
