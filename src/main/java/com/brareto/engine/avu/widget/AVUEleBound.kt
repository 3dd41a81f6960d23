/*
 * Holds an element's four corners in view pixels and derives the axis-aligned box around them.
 */
package com.brareto.engine.avu.widget

import android.graphics.PointF
import android.graphics.RectF

/**
 * 元素在预览控件上的四个角（控件像素）。
 */
class AVUEleBound(
    val leftTopPoint: PointF,
    val rightTopPoint: PointF,
    val leftBottomPoint: PointF,
    val rightBottomPoint: PointF,
) {
    /** 包住四个角的矩形（旋转后为外接矩形） */
    fun toRectFNoFixSize(): RectF {
        val xs = floatArrayOf(leftTopPoint.x, rightTopPoint.x, leftBottomPoint.x, rightBottomPoint.x)
        val ys = floatArrayOf(leftTopPoint.y, rightTopPoint.y, leftBottomPoint.y, rightBottomPoint.y)
        // E.g. corner x values 10, 50, 0, 40 give left 0, right 50.
        return RectF(xs.min(), ys.min(), xs.max(), ys.max())
    }
}
