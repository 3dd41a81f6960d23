/*
 * Holds one rule for merging text rectangles. Non-positive heights never merge, and horizontal
 * position is not checked.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Rect

object AreaHelp {

    /**
     * 两个文字区域能否合并成一块：看作同一行文字，即竖直方向重叠至少为较矮者高度的一半，且高度相差不超过一倍。
     * 例如 (0,600,200,640) 与 (150,610,400,650) 重叠 30，较矮者高 40，可合并；与 (0,630,200,700) 重叠 10，不可合并。
     */
    fun checkAreaCanUnion(rect1: Rect, rect2: Rect): Boolean {
        val h1 = rect1.height()
        val h2 = rect2.height()
        if (h1 <= 0 || h2 <= 0) return false
        val minH = minOf(h1, h2)
        if (maxOf(h1, h2) > minH * 2) return false
        val overlap = minOf(rect1.bottom, rect2.bottom) - maxOf(rect1.top, rect2.top)
        // Doubling the overlap avoids integer halving, so an overlap of 20 with minH 40 still
        // passes.
        return overlap * 2 >= minH
    }
}
