/*
 * Gives every item the same insets regardless of position or layout manager, so adjacent items are
 * separated by the sum of the facing sides, e.g. right 8 plus left 8 gives 16 dp.
 */
package com.brareto.magicimage.common.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brareto.architecture.extens.dp

/**
 * 每个item四边各留固定间距（dp）
 */
class ItemFourDecorator(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left.dp, top.dp, right.dp, bottom.dp)
    }
}
