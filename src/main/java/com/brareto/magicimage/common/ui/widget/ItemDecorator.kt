/*
 * Puts the gap before every item except the first: a left inset for a horizontal
 * LinearLayoutManager, a top inset otherwise, including when the manager is not a
 * LinearLayoutManager.
 */
package com.brareto.magicimage.common.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.extens.dp

/**
 * 线性列表相邻item之间的间距（dp），首个item前和末尾不留
 */
class ItemDecorator(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Covers NO_POSITION (-1) as well as the first item.
        if (position <= 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(space.dp, 0, 0, 0)
        } else {
            outRect.set(0, space.dp, 0, 0)
        }
    }
}
