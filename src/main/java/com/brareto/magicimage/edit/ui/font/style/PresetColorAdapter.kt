/*
 * Lists preset colors as swatches and tracks one selected position. A tap stores that position,
 * passes its color to callback and rebinds every row, so convert draws the selection stroke only
 * on the tapped swatch.
 */
package com.brareto.magicimage.edit.ui.font.style

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.effectui.normalview.RectColorView
import com.brareto.magicimage.edit.R
import com.brareto.utils_standard.util.SizeUtils

class PresetColorAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.wallpaper_item_font_preset_color) {

    /**
     * -1 means nothing is selected, so no swatch shows the stroke until the first tap.
     */
    private var selectPos = -1

    var callback: ((newColor: Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Int) {
        val colorView = helper.getView<RectColorView>(R.id.color_view)
        colorView.setCornerRadius(SizeUtils.dp2px(2f))
        colorView.setSelectStrokeColor(Color.WHITE)
        colorView.setSelectStrokeWidth(4)
        colorView.setSelectStrokeShadow(SizeUtils.dp2px(4f), 0f, SizeUtils.dp2px(2f), Color.parseColor("#80000000"))

        colorView.setColor(item, selectPos == helper.layoutPosition)
    }

    init {
        setOnItemClickListener { _, _, position ->
            selectPos = position
            val newSelectColor = getItem(position)
            callback?.invoke(newSelectColor)
            // A full refresh is needed because the previous position is not kept, so its stroke
            // could not be cleared any other way.
            notifyDataSetChanged()
        }
    }

}
