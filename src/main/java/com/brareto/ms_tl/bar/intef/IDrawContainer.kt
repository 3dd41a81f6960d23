/*
 * A view that owns an ordered list of draw steps and can redraw or release them.
 */
package com.brareto.ms_tl.bar.intef

interface IDrawContainer {
    fun addDrawItem(item: IDraw)

    val drawItemList: List<IDraw>

    fun invalidateDraw()

    fun release()
}
