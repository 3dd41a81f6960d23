/*
 * Splits a fixed gap so every column gives up the same width: the column is position % spanCount,
 * which holds when each item spans one column, and only rows after the first get a top gap.
 */
package com.brareto.magicimage.common.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.extens.dp

/**
 * 网格item之间的行列间距（dp），外边缘不留；每列宽度相同
 */
class GridItemDecorator(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        val spacePx = space.dp
        // 每列共分摊 (spanCount-1)*space，左右偏移按列号线性分配
        outRect.left = column * spacePx / spanCount
        outRect.right = spacePx - (column + 1) * spacePx / spanCount
        outRect.top = if (position >= spanCount) spacePx else 0
        outRect.bottom = 0
    }
}
