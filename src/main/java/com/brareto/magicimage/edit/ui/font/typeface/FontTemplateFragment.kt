/*
 * Lists the font templates held by the activity-scoped FontViewModel. Each emission of
 * fontTemplateList replaces the list's adapter with a new one built on the emitted list. That
 * adapter writes the tapped template back into the same view model, so other fragments of the
 * activity see it.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import androidx.fragment.app.activityViewModels
import com.brareto.magicimage.common.ui.BaseFragment
import com.brareto.magicimage.common.ui.widget.ItemFourDecorator
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.EditFrgFontTemplateBinding
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel

class FontTemplateFragment : BaseFragment<EditFrgFontTemplateBinding>() {

    /**
     * activityViewModels returns the instance shared by all fragments of the host activity.
     */
    val viewModel: FontViewModel by activityViewModels()

    override fun initData() {
        // Each emission creates a fresh adapter rather than updating the existing one.
        viewModel.fontTemplateList.observe(this) {
            binding.rvContent.adapter = FontTemplateAdapter(
                it,
                this,
                R.layout.edit_item_font_template
            )
        }
    }

    override fun initView() {
        binding.lifecycleOwner = this
        binding.vm = viewModel
        binding.rvContent.addItemDecoration(ItemFourDecorator(5, 7, 5, 7))
    }
}
