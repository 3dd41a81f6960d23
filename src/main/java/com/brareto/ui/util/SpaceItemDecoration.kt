/*
 * Splits each gap between neighbouring items so that every grid column gives up the same total
 * width to spacing. An item's column is its adapter position modulo the span count.
 */
package com.brareto.ui.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 列表/网格项的间距：列间与行间为 space。
 * includeEdge 时最左、最右列外侧也留 space；includeTop 时第一行上方也留 space。
 */
class SpaceItemDecoration(
    private val space: Int,
    private val includeEdge: Boolean,
    private val includeTop: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // Any layout manager other than GridLayoutManager counts as one column, so column is
        // always 0.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // With space 30 and 3 columns, the lefts are 30, 20, 10 and the rights are 10, 20, 30,
            // so each inner gap adds up to 30.
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
        } else {
            // In the same case the lefts are 0, 10, 20 and the rights are 20, 10, 0.
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
        }
        // Only first-row positions get a top offset, and every item gets a bottom one.
        outRect.top = if (position < spanCount && includeTop) space else 0
        outRect.bottom = space
    }
}
