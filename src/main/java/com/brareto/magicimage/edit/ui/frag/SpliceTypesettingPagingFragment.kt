/*
 * Shows one page of splice layout templates for a single aspect ratio and lets a tap pick one as
 * the shared selection. The page view model gets the aspect ratio from the arguments and the image
 * count from the main view model, then publishes the template list. Each emission rebuilds the
 * adapter. On the first page, if nothing is selected yet, the first template is selected and
 * applied through the main view model.
 */
package com.brareto.magicimage.edit.ui.frag

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.magicimage.common.ui.BaseFragment
import com.brareto.magicimage.common.ui.widget.ItemDecorator
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean
import com.brareto.magicimage.edit.databinding.EditFragmentTypesettingPagingBinding
import com.brareto.magicimage.edit.databinding.EditItemTypesettingModeBinding
import com.brareto.magicimage.edit.vm.SpliceMainViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingPagingViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel

/**
 * 拼图  模版
 */
class SpliceTypesettingPagingFragment :
    BaseFragment<EditFragmentTypesettingPagingBinding>() {


    private val viewModel: SpliceTypesettingPagingViewModel by viewModels()
    /**
     * Both view models are activity-scoped, so every page of the pager reads and writes the same
     * selection and images.
     */
    private val parentViewModel: SpliceTypesettingViewModel by activityViewModels()
    private val mainViewModel: SpliceMainViewModel by activityViewModels()

    //模版类型
    private val aspectRatioBean: SpliceAspectRatioBean? by parcelableArg()

    //模版viewpage index
    private val pageIndex: Int? by intArg()

    override fun initData() {
        viewModel.aspectRatioBean.value = aspectRatioBean

        // The count falls back to 0 when the original images have not been loaded yet.
        viewModel.imageCount.value = mainViewModel.originImages.value?.size ?: 0

        viewModel.list.observe(this) {
            // A new adapter is built on every emission, so a changed list replaces the whole
            // adapter rather than updating items.
            binding.rvContent.adapter = object :
                BaseQuickAdapter<SpliceTypesettingBean, BaseDataBindingHolder<EditItemTypesettingModeBinding>>(
                    R.layout.edit_item_typesetting_mode,
                    it
                ) {
                override fun convert(
                    holder: BaseDataBindingHolder<EditItemTypesettingModeBinding>,
                    item: SpliceTypesettingBean
                ) {
                    holder.dataBinding?.let { dataBinding ->
                        dataBinding.lifecycleOwner = this@SpliceTypesettingPagingFragment
                        dataBinding.item = item
                        dataBinding.vm = parentViewModel
                        dataBinding.root.onClick {
                            // A tap only changes the shared selection; it does not call
                            // useTypesetting the way the default path does.
                            parentViewModel.curSelectTypesetting.value = item
                        }
                    }
                }
            }

            // 首页且尚未选中时，默认选中第一个模版
            if (parentViewModel.curSelectTypesetting.value == null && pageIndex == 0) {
                val mode = it.firstOrNull()
                val aspectRatioBean = aspectRatioBean
                // With an empty list the selection is set to null, and nothing is applied.
                parentViewModel.curSelectTypesetting.value = mode
                if (mode == null || aspectRatioBean == null)
                    return@observe
                mainViewModel.useTypesetting(aspectRatioBean, mode, false)
            }
        }
    }

    override fun initView() {
        binding.rvContent.addItemDecoration(ItemDecorator(16))
    }

    override fun autoRefreshData(): Boolean = false
    override fun lazyLoad(): Boolean = false

    companion object {
        fun create(
            bean: SpliceAspectRatioBean,
            index: Int
        ): SpliceTypesettingPagingFragment {
            val fragment = SpliceTypesettingPagingFragment()
            fragment.arguments = Bundle().apply {
                // These keys match the property names aspectRatioBean and pageIndex that the
                // argument delegates read.
                putParcelable("aspectRatioBean", bean)
                putInt("pageIndex", index)
            }
            return fragment
        }
    }
}
