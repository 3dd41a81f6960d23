/*
 * Draws a horizontal ruler of integer ticks that slides under a fixed center pointer, and turns
 * horizontal drags into whole-step changes of the current value. The attributes are read once in
 * init. The setters clamp the value and redraw without notifying the listener, while onTouchEvent
 * clamps, redraws and then notifies it. onDraw places every tick relative to nowIndex, so the
 * value under the pointer is always nowIndex.
 */
package com.brareto.magicimage.edit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brareto.architecture.extens.getDpF
import com.brareto.magicimage.edit.R
import kotlin.math.roundToInt

/**
 * 刻度尺：min..max 之间每格 1，左右拖动改变当前刻度，指针固定在中间。
 * 属性见 R.styleable.ScaleView（min_index / max_index / now_index、颜色、字号、单位）。
 */
class RulerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun interface OnScaleChangeListener {
        fun onScaleChange(index: Double)
    }

    private var minIndex = 0.0
    private var maxIndex = 100.0
    /**
     * The setters and the touch handler keep this within minIndex..maxIndex; it may be fractional
     * when set from code, since drags only add whole steps.
     */
    private var nowIndex = 0.0
    /**
     * Pixels per step, used both to space the ticks and to turn drag distance into steps.
     */
    private var lineInterval = getDpF(8)
    private var units = ""
    private val scalePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var listener: OnScaleChangeListener? = null
    private var downX = 0f
    /**
     * Each move is measured from downX and added to this, so rounding does not pile up across
     * moves.
     */
    private var downIndex = 0.0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ScaleView)
        minIndex = a.getFloat(R.styleable.ScaleView_min_index, 0f).toDouble()
        maxIndex = a.getFloat(R.styleable.ScaleView_max_index, 100f).toDouble()
        // Defaults to the configured minimum and is not clamped until the next setter call or
        // drag.
        nowIndex = a.getFloat(R.styleable.ScaleView_now_index, minIndex.toFloat()).toDouble()
        lineInterval = a.getDimension(R.styleable.ScaleView_line_interval, lineInterval)
        units = a.getString(R.styleable.ScaleView_units) ?: ""
        scalePaint.color = a.getColor(R.styleable.ScaleView_middle_scale_color, Color.GRAY)
        scalePaint.strokeWidth = getDpF(1)
        pointerPaint.color = a.getColor(R.styleable.ScaleView_pointer_color, Color.WHITE)
        pointerPaint.strokeWidth = getDpF(2)
        textPaint.color = a.getColor(R.styleable.ScaleView_num_color, Color.WHITE)
        textPaint.textSize = a.getDimension(R.styleable.ScaleView_text_size, getDpF(10))
        a.recycle()
    }

    fun setMinIndex(min: Double) {
        minIndex = min
        // Re-clamps the current value to the new bound; coerceIn throws if minIndex ends up above
        // maxIndex.
        setNowIndex(nowIndex)
    }

    fun setMaxIndex(max: Double) {
        maxIndex = max
        setNowIndex(nowIndex)
    }

    /**
     * 只改位置，不回调监听
     */
    fun setNowIndex(index: Double) {
        nowIndex = index.coerceIn(minIndex, maxIndex)
        invalidate()
    }

    fun setNowIndex(index: Float) = setNowIndex(index.toDouble())

    fun setOnScaleChangeListener(listener: OnScaleChangeListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downIndex = nowIndex
                // Keeps a scrolling parent from taking the horizontal drag away from this view.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // 向左拖动刻度增大，每 lineInterval 像素一格，取整格
                val steps = ((downX - event.x) / lineInterval).roundToInt()
                // E.g. lineInterval 8 px and a drag from x 300 to 276 give 24 / 8 = 3 steps, so
                // downIndex 20 becomes 23; a 12 px drag is 1.5 steps and rounds to 2.
                val index = (downIndex + steps).coerceIn(minIndex, maxIndex)
                // Moves within half a step, or pushing past a bound, leave the value unchanged and
                // so do not call the listener.
                if (index != nowIndex) {
                    nowIndex = index
                    invalidate()
                    listener?.onScaleChange(index)
                }
            }
        }
        // Consumes every event so the rest of the gesture keeps arriving here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val bottom = height.toFloat()
        var i = Math.ceil(minIndex)
        while (i <= maxIndex) {
            // E.g. a width of 400 gives centerX 200; with nowIndex 10 and lineInterval 8, tick 13
            // lands at 224 and tick 7 at 176.
            val x = centerX + ((i - nowIndex) * lineInterval).toFloat()
            if (x in 0f..width.toFloat()) {
                // Every fifth tick is a third of the height and the others a sixth; every
                // fifteenth tick also gets a label with the unit, placed half the text size above
                // the top of the long tick.
                val long = i.toInt() % 5 == 0
                val lineHeight = if (long) bottom / 3 else bottom / 6
                canvas.drawLine(x, bottom - lineHeight, x, bottom, scalePaint)
                if (i.toInt() % 15 == 0) {
                    canvas.drawText("${i.toInt()}$units", x, bottom - bottom / 3 - textPaint.textSize / 2, textPaint)
                }
            }
            i += 1.0
        }
        canvas.drawLine(centerX, bottom / 3, centerX, bottom, pointerPaint)
    }
}
