/*
 * Holds the corners from the last draw, written by the renderer and read from other threads. All
 * three methods lock the instance, so a reader never mixes corners from two frames.
 */
package com.brareto.engine.avu.element

import android.graphics.PointF
import android.graphics.RectF
import com.brareto.engine.avu.widget.AVUEleBound

/**
 * 元素在渲染画布上的四个角（渲染像素，y 向下），绘制时更新。角的顺序：左上、右上、左下、右下（内容自身的方向，旋转后仍对应）。
 */
class AVUEleBoundPoint {
    private val corners = FloatArray(8)
    private var surfaceScale = 1F

    @Synchronized
    internal fun update(points: FloatArray, surfaceScale: Float) {
        // Takes the first eight floats as x,y pairs in corner order; a shorter array throws.
        System.arraycopy(points, 0, corners, 0, 8)
        this.surfaceScale = surfaceScale
    }

    /** 四个角的外接矩形（渲染像素） */
    @Synchronized
    internal fun rect(): RectF {
        // Starting from the first corner, not an empty rectangle, keeps union from pulling in the
        // origin.
        val r = RectF(corners[0], corners[1], corners[0], corners[1])
        for (i in 1 until 4) r.union(corners[i * 2], corners[i * 2 + 1])
        return r
    }

    /**
     * 换算到预览控件的像素（乘以 GLSurface.surfaceScale），每次返回新的点对象。
     */
    @Synchronized
    fun toEleInViewBound(): AVUEleBound {
        val s = surfaceScale
        return AVUEleBound(
            leftTopPoint = PointF(corners[0] * s, corners[1] * s),
            rightTopPoint = PointF(corners[2] * s, corners[3] * s),
            leftBottomPoint = PointF(corners[4] * s, corners[5] * s),
            rightBottomPoint = PointF(corners[6] * s, corners[7] * s),
        )
    }
}
