/*
 * Draws the registered IDraw items in insertion order with two shared paints, and sets its own
 * width from a duration through IMeasureTime.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IMeasureTime

/**
 * 时间刻度条：按添加顺序绘制各项；宽度随总时长和缩放变化（两侧各留 startMarginLeft，让首尾能滚到中线）。
 */
class TimeLineBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val mDrawItems = mutableListOf<IDraw>()
    private val mPaintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val mPaintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    fun addDrawItem(item: IDraw) {
        mDrawItems.add(item)
        invalidate()
    }

    fun maasureTimeLineLenth(durationMills: Long, measureTime: IMeasureTime) {
        // For example, a margin of 500 with 3000 px of content gives a width of 4000.
        val width = measureTime.startMarginLeft * 2 + measureTime.timeMillsToWidth(durationMills)
        val lp = layoutParams
        // Layout params are reassigned only when the width changes, which avoids a needless
        // relayout; without params, nothing is resized.
        if (lp != null && lp.width != width) {
            lp.width = width
            layoutParams = lp
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mDrawItems.forEach { it.draw(this, canvas, mPaintStroke, mPaintFill) }
    }
}
