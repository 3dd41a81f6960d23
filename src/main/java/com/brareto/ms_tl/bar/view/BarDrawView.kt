/*
 * Runs its IDraw items in the order they were added on every onDraw, passing one stroke paint and
 * one fill paint. Any paint change an item makes carries over to the items after it.
 */
package com.brareto.ms_tl.bar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.brareto.ms_tl.bar.intef.IDraw
import com.brareto.ms_tl.bar.intef.IDrawContainer

/**
 * 按加入顺序绘制 IDraw 的容器（缩略图层、遮罩层）
 */
class BarDrawView(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet), IDrawContainer {
    private val mDrawList = mutableListOf<IDraw>()
    private val paintStroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun addDrawItem(item: IDraw) {
        mDrawList += item
        invalidate()
    }

    override val drawItemList: List<IDraw>
        get() = mDrawList

    override fun invalidateDraw() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The loop runs over a copy, so an item added during drawing does not disturb it. The new
        // item first draws on the next frame.
        mDrawList.toList().forEach {
            it.draw(this, canvas, paintStroke, paintFill)
        }
    }

    override fun release() {
        // Releases each item and then empties the list. Nothing is invalidated here, so the old
        // content stays until the next redraw.
        mDrawList.forEach { it.release() }
        mDrawList.clear()
    }
}
