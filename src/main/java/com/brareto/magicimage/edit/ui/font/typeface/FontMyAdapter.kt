/*
 * Binds FontInfo rows to two layouts chosen by item type. Add rows need no binding. Normal rows
 * get a typeface preview built from the local file, a selector mark and the name. setSelect clears
 * every selected flag, marks one row, and redraws only the old and new rows.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.engine.avu.element.txtimg.style.TxtSpiltHelper
import com.brareto.magicimage.edit.R

class FontMyAdapter :
    BaseMultiItemQuickAdapter<FontInfo, BaseViewHolder>(null) {


    /**
     * Starts at -1 and afterwards holds the last position passed to setSelect; nothing in this
     * adapter reads it.
     */
    var selectP = -1

    init {
        addItemType(FontInfo.TYPE_NORMAL, R.layout.wallpaper_item_my_font_type)
        addItemType(FontInfo.TYPE_ADD, R.layout.wallpaper_item_my_font_add)
    }

    override fun convert(holder: BaseViewHolder, item: FontInfo) {
        when (holder.itemViewType) {
            FontInfo.TYPE_ADD -> {
            }
            FontInfo.TYPE_NORMAL -> {
                val view = holder.getView<TextView>(R.id.font_preview)
                view.typeface = TxtSpiltHelper.getFontType(item.localFilePath)
                // INVISIBLE rather than GONE keeps the selector's space, so the row does not
                // change size when it is selected.
                if (item.select) {
                    holder.getView<View>(R.id.font_selector)
                            .setVisibility(View.VISIBLE)
                } else {
                    holder.getView<View>(R.id.font_selector)
                            .setVisibility(View.INVISIBLE)
                }
                holder.setText(R.id.font_name, item.font_name)
            }
        }

    }

    /**
     * Example: row 2 is selected and setSelect(5) is called; the loop clears row 2, row 5 becomes
     * selected, and rows 2 and 5 are redrawn. Calling setSelect(2) on an already selected row
     * leaves it selected, because the loop clears it first and the toggle then sets it back to
     * true. The position must lie inside data or the index throws.
     */
    fun setSelect(postion: Int) {
        var lastSelect = -1
        for (info in data) {
            if (info.select) {
                // If several rows were flagged, all are cleared but only the last one found is
                // kept for the redraw.
                lastSelect = getItemPosition(info)
                info.select = false
            }
        }
        selectP = postion
        data[postion].select = !data[postion].select
        if (lastSelect != -1){
            notifyItemChanged(lastSelect)
        }
        notifyItemChanged(postion)
    }

}
