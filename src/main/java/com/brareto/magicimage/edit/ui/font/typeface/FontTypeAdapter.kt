/*
 * Shows font types as Glide-loaded preview images with rounded corners, plus a name and a selector
 * mark driven by each item's select flag. setSelect keeps at most one flag set and redraws only
 * the previous and new rows; selectP records the last position it was given.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.magicimage.edit.R

class FontTypeAdapter :
        BaseQuickAdapter<FontType, BaseViewHolder>(R.layout.wallpaper_item_font_type, null) {


    /**
     * Only setSelect writes this, and it stays -1 until the first call.
     */
    var selectP = -1
        private set

    override fun convert(holder: BaseViewHolder, item: FontType) {
        val preview = holder.getView<ImageView>(R.id.font_preview)
        // RoundedCorners takes its radius in pixels, so the rounding does not scale with screen
        // density.
        Glide.with(context)
                .load(item.pre_img)
                .apply(
                        RequestOptions.bitmapTransform(
                                RoundedCorners(15)
                        )
                )
                .into(preview)
        if (item.select) {
            holder.getView<View>(R.id.font_selector)
                    .setVisibility(View.VISIBLE)
        } else {
            holder.getView<View>(R.id.font_selector)
                    .setVisibility(View.INVISIBLE)
        }
        holder.setText(R.id.font_name, item.font_name)
    }


    /**
     * Example: row 1 is selected and setSelect(3) is called; row 1 is cleared, row 3 is set, and
     * both rows are redrawn. Repeating setSelect(3) clears row 3 in the loop and the toggle sets
     * it again, so it stays selected. An out-of-range position throws.
     */
    fun setSelect(postion: Int) {
        var lastSelect = -1
        for (type in data) {
            if (type.select) {
                lastSelect = getItemPosition(type)
                type.select = false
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
