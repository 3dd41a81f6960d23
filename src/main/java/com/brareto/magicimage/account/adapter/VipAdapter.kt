/*
 * Renders NewProductListBean items as VIP plan rows by looking up views instead of using data
 * binding. The price and the struck-through original price are shown as the stored values divided
 * by 100. The selected state comes from comparing each item with vipViewModel.selectItem. Without
 * a view model, a row keeps whatever selected state its recycled view last had.
 */
package com.brareto.magicimage.account.adapter

import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.ObservableArrayList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.architecture.extens.bindList
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.vm.VipViewModel
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.noober.background.view.BLTextView

class VipAdapter constructor(
    list: ObservableArrayList<NewProductListBean>
) :
    BaseQuickAdapter<NewProductListBean, BaseViewHolder>(R.layout.account_item_vip2, list) {

    /**
     * Rows only show selection once this is set, and the adapter does not observe selectItem
     * itself.
     */
    var vipViewModel: VipViewModel? = null

    init {
        bindList(list)
    }

    override fun convert(holder: BaseViewHolder, item: NewProductListBean) {
        val tvName = holder.getView<BLTextView>(R.id.tv_name)
        val rlItem = holder.getView<RelativeLayout>(R.id.rl_item)
        val tvNameDesc = holder.getView<BLTextView>(R.id.tv_name_desc)
        val tvOriginalPrice = holder.getView<BLTextView>(R.id.tv_original_price)
        val tvDesc = holder.getView<BLTextView>(R.id.tv_desc)
        tvName.text = item.title
        // No formatting is applied: 1990 shows "￥19.9" and 2000 shows "￥20.0".
        tvDesc.text = "￥" + (item.price / 100f)
        tvOriginalPrice.text = "原价：￥" + (item.originPrice / 100f)
        // OR-ing keeps the existing paint flags and adds strikethrough, so binding the same row
        // again leaves it unchanged.
        tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Both branches set visibility because views are recycled, so a row would otherwise keep
        // the previous item's description state.
        if (item.desc.isNullOrEmpty()) {
            tvNameDesc.visibility = View.GONE
        } else {
            tvNameDesc.visibility = View.VISIBLE
            tvNameDesc.text = item.desc
        }
        // The match uses ==, so the bean's equals decides which row is selected.
        vipViewModel?.let { vm -> rlItem.isSelected = item == vm.selectItem.value }
    }
}
