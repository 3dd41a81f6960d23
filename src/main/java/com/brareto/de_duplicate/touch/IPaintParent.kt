/*
 * Lets an item ask its host view to redraw after changing what it shows.
 */
package com.brareto.de_duplicate.touch

/**
 * 预览上的触摸绘制层
 */
interface IPaintParent {
    fun refreshDraw()
}
