/*
 * Renders NewProductListBean items from an observable list as selectable price cards through data
 * binding. Stored prices are divided by 100 for display, and whole amounts drop their decimals.
 * Selection lives in mSelectIndex. Its setter refreshes the old and new rows, and convert then
 * marks a row's root as selected when its position matches.
 */
package com.brareto.magicimage.account.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brareto.architecture.extens.bindList
import com.brareto.magicimage.account.R
import com.brareto.magicimage.account.databinding.AccountItemAgentBinding
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.utils_standard.util.NumberUtils

class AgentAdapter constructor(
    list: ObservableArrayList<NewProductListBean>,
) : BaseQuickAdapter<NewProductListBean, BaseViewHolder>(
    R.layout.account_item_agent, list
) {

    init {
        bindList(list)
    }

    override fun convert(holder: BaseViewHolder, item: NewProductListBean) {
        // bind returns null when the item view is not a data-binding layout, and then the row is
        // left untouched.
        val binding = DataBindingUtil.bind<AccountItemAgentBinding>(holder.itemView)
        binding?.let { binding ->
            binding.tvPrice.text = "¥" + NumberUtils.format(item.price / 100f, 2)


            // 如果价格等于 整数
            val price = item.price / 100f
            // For 1200, 12.0 equals its truncation, so it shows "¥12". For 1250, 12.5 does not, so
            // it goes through NumberUtils.format with 2 digits.
            if (price == price.toInt().toFloat()) {
                binding.tvPrice.text = "¥${price.toInt()}"
            } else {
                binding.tvPrice.text = "¥" + NumberUtils.format(price, 2)
            }
            // The original price uses the same whole-number rule but is labelled in 算力 with no
            // currency sign.
            val originPrice = item.originPrice / 100f
            if (originPrice == originPrice.toInt().toFloat()) {
                binding.tvOriginPrice.text = "${originPrice.toInt()}算力"
            } else {
                binding.tvOriginPrice.text = NumberUtils.format(originPrice, 2) + "算力"
            }
            // 有角标图片时显示角标
            binding.ivDiscount.visibility =
                if (!item.config?.badgeUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The load still runs when badgeUrl is empty, but in that case the view has just been
            // hidden.
            Glide.with(binding.ivDiscount).load(item.config?.badgeUrl).into(binding.ivDiscount)
            // Rows that the setter refreshes pick up their new selected state here.
            binding.root.isSelected = holder.bindingAdapterPosition == mSelectIndex
        }
    }

    /**
     * 默认为0
     */
    var mSelectIndex = 0
        set(value) {
            // Nothing is refreshed when the value is unchanged, and negative indices such as -1
            // are never notified. Going from 0 to 2 refreshes rows 0 and 2, while going from 2 to
            // -1 refreshes only row 2.
            val lastSelect = field
            field = value
            if (lastSelect != value) {
                if (lastSelect >= 0) {
                    notifyItemChanged(lastSelect)
                }
                if (value >= 0) {
                    notifyItemChanged(value)
                }
            }
        }
}
