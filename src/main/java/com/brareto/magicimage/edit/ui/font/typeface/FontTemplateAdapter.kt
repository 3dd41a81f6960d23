/*
 * Binds each FontTemplateBean into its data-binding layout and handles taps. A tap on a template
 * with a res publishes it to the shared FontViewModel's curFontTemplate and then clears select on
 * every font type in every supported group. A template without a res only shows a toast and
 * changes no state.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.edit.databinding.EditItemFontTemplateBinding
import com.brareto.magicimage.edit.ui.font.bean.FontTemplateBean
import com.brareto.provider.center.toast.toast

class FontTemplateAdapter(
    list: ArrayList<FontTemplateBean>,
    private val fragment: FontTemplateFragment,
    layout: Int
) : BaseQuickAdapter<FontTemplateBean, BaseDataBindingHolder<EditItemFontTemplateBinding>>(
    layout,
    list
) {

    override fun convert(holder: BaseDataBindingHolder<EditItemFontTemplateBinding>, item: FontTemplateBean) {

        with(holder.dataBinding){
            // Gives the binding the fragment's lifecycle so LiveData used in the layout updates
            // while the fragment is active.
            this?.lifecycleOwner = fragment
            this?.bean = item

            // dataBinding is nullable; when it is null, no click handler is attached and the row
            // is inert.
            this?.root?.onClick {
                item.res ?: let {
                    "资源未配置".toast()
                    return@onClick
                }

                // The template is published before the font type flags are cleared.
                fragment.viewModel.curFontTemplate.value = item
                // Clear the selection of every font type in all groups
                GroupFontType.supportGroup.forEach {
                    for (fontType in it.fontTypeList) {
                        fontType.select = false
                    }
                }
            }

        }
    }

}
