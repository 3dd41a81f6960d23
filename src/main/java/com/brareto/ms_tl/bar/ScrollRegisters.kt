/*
 * Holds the latest scroll offset. Only scrollTo changes it, and it sets both axes together.
 */
package com.brareto.ms_tl.bar

/**
 * 记录时间轴横向滚动的位置，左侧标签绘制时减去它，保持不动
 */
class ScrollRegisters {
    var scrollX = 0
        private set
    var scrollY = 0
        private set

    fun scrollTo(x: Int, y: Int) {
        scrollX = x
        scrollY = y
    }
}
