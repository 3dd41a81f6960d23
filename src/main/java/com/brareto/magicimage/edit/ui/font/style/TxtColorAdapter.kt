/*
 * Shows a row of colors whose first slot holds a changeable color ahead of the supplied list, with
 * the selected row marked by a 2dp circle border. setNewDataFromString must run first, because the
 * other methods read or write data[0]. Tapping a row selects it, copies its color into slot 0 and
 * reports it, so getCurColorVal returns the latest value written there.
 */
package com.brareto.magicimage.edit.ui.font.style

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.florent37.shapeofview.shapes.CircleView
import com.brareto.magicimage.edit.R
import com.brareto.utils_standard.util.SizeUtils

class TxtColorAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.wallpaper_item_font_txt_color) {

    private var selectIndex = -1

    var callback: ((color: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Int) {
        // The divider is visible only on the first row, separating slot 0 from the rest.
        helper.setVisible(R.id.divider, helper.layoutPosition == 0)
        helper.setBackgroundColor(R.id.colorView, item)
        val circleView: CircleView = helper.getView(R.id.circleView)
        if (selectIndex == helper.layoutPosition) {
            circleView.setBorderWidthPx(SizeUtils.dp2px(2f))
        } else {
            circleView.setBorderWidthPx(0)
        }
    }

    fun setNewDataFromString(dataList: List<Int>, defaultColor: Int) {
        val newColors = ArrayList<Int>()
        newColors.add(defaultColor)
        newColors.addAll(dataList)
        // addData appends, so the default color lands at index 0 only when the list was empty
        // before this call.
        addData(newColors)
        selectIndex = 0
    }

    // 更新首位颜色框的值
    fun changeSelectColor(color: Int) {
        data[0] = color
        notifyItemChanged(0)
    }

    /**
     * 改变首位颜色框的值并选中它
     */
    fun changeColorAndRefresh(color: Int) {
        data[0] = color

        val old = selectIndex
        selectIndex = 0
        // 更新旧的item
        if (old != 0) {
            notifyItemChanged(old)
        }
        // 更新新的item
        notifyItemChanged(0)
    }

    fun getCurColorVal(): Int {
        return data[0]
    }

    fun setSelectColor(color: Int) {
        // The loop does not stop at a match: with [A, B, A] and color A, the selection ends on
        // index 2; with no match it stays as it was.
        data.forEachIndexed { index, i ->
            if (color == i) {
                selectIndex = index
                notifyDataSetChanged()
            }
        }
    }

    init {
        setOnItemClickListener { _, _, position ->
            selectIndex = position
            val newColor = getItem(position)
            // Writing the clicked color into slot 0 keeps getCurColorVal in step with the last
            // tap; tapping row 0 writes back its own value.
            changeSelectColor(newColor)
            callback?.invoke(newColor)
            notifyDataSetChanged()
        }
    }

}
