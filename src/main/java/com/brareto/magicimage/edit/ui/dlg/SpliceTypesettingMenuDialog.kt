/*
 * Shows a bottom-sheet dialog where the user picks an aspect ratio tab and a typesetting, then
 * applies the pair to the main model. When the aspect ratio list arrives, initData rebuilds the
 * pager and its tabs. The selected ratio and the visible page track each other: swiping writes the
 * ratio, and a ratio change moves the pager. On submit the pair is applied only if it differs from
 * the current mode. When the dialog is destroyed, the preview is restored, and the activity is
 * finished if no mode was ever applied.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.databinding.EditDialogTypesettingMenuBinding
import com.brareto.magicimage.edit.databinding.EditTabTypesettingAspectRatioBinding
import com.brareto.magicimage.edit.ui.frag.SpliceTypesettingPagingFragment
import com.brareto.magicimage.edit.vm.SpliceMainViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel

/**
 * 排版入口
 */
class SpliceTypesettingMenuDialog : BaseDialogFragment<EditDialogTypesettingMenuBinding>() {
    /**
     * Activity-scoped, so the selection is held by the activity's model rather than by this dialog
     * instance.
     */
    private val viewModel by activityViewModels<SpliceTypesettingViewModel>()
    private val mainViewModel by activityViewModels<SpliceMainViewModel>()

    override fun getStyle() = com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow


    /**
     * Outside taps cannot cancel before a mode exists, because closing then would finish the
     * activity in onDestroy.
     */
    override fun onStart() {
        super.onStart()
        //设置window动画
        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_330)
        //已应用排版时才允许点击外部关闭
        dialog?.setCanceledOnTouchOutside(mainViewModel.typesettingMode.value != null)
    }

    /**
     * Width fills the parent and height is fixed at 330dp.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = getDp(330)
        // Passes the height just set, so the preview adapts to the space the dialog covers.
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    /**
     * Runs on every dismissal, whether or not submit applied anything.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.sendPreviewRestoreEvent()
        if (mainViewModel.typesettingMode.value == null) {
            activity?.finish()
        }
    }

    override fun initData() {
        // Counts 0 when the original images are not loaded yet.
        viewModel.imageCount.value = mainViewModel.originImages.value?.size ?: 0
        // setupWithViewPager must run after the new adapter and before resetTabLayout, because it
        // recreates the tabs from page titles and would drop custom views set earlier.
        viewModel.aspectRatioList.observe(viewLifecycleOwner) { aspectRatioList ->
            if (viewModel.curSelectAspectRatio.value == null) {
                // Only seeds a ratio when none is chosen, so an earlier pick survives a list
                // refresh. An empty list leaves it null.
                viewModel.curSelectAspectRatio.value = aspectRatioList.firstOrNull()
            }
            resetViewPager(aspectRatioList)
            binding.tabLayout.setupWithViewPager(binding.vpContent)
            resetTabLayout(aspectRatioList)
        }
        viewModel.curSelectAspectRatio.observe(viewLifecycleOwner) {
            // An index of -1 means the selection is not in the current list, so the page stays
            // put.
            viewModel.aspectRatioList.value?.indexOf(it)?.let { index ->
                if (index != -1) {
                    binding.vpContent.currentItem = index
                }
            }
        }
    }

    /**
     * 修改tab label
     */
    private fun resetTabLayout(aspectRatioList: List<SpliceAspectRatioBean>) {
        // A tab missing for an index is skipped.
        aspectRatioList.forEachIndexed { index, aspectRatioBean ->
            binding.tabLayout.getTabAt(index)?.let { tab ->
                layoutInflater.inflate(
                    R.layout.edit_tab_typesetting_aspect_ratio,
                    null
                ).run {
                    DataBindingUtil.bind<EditTabTypesettingAspectRatioBinding>(this)?.apply {
                        // Ties the tab layout's LiveData bindings to this dialog's lifecycle.
                        lifecycleOwner = this@SpliceTypesettingMenuDialog
                        vm = viewModel
                        item = aspectRatioBean
                    }
                    tab.customView = this
                }
            }
        }
    }

    /**
     * 设置viewPager数据源
     */
    private fun resetViewPager(aspectRatioList: List<SpliceAspectRatioBean>) {
        // A new adapter is built on every list emission. Only the visible page is resumed.
        binding.vpContent.adapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount() = aspectRatioList.size

            override fun getItem(position: Int): Fragment =
                SpliceTypesettingPagingFragment.create(aspectRatioList[position], position)

            override fun getPageTitle(position: Int) = aspectRatioList[position].title
        }
    }

    override fun initView() {
        binding.vm = viewModel
        binding.ivSubmit.onClick {
            val typesetting = viewModel.curSelectTypesetting.value
            val aspectRatio = viewModel.curSelectAspectRatio.value
            // 判断是否重复应用了排版参数
            if (aspectRatio != null && typesetting != null && mainViewModel.typesettingMode.value != typesetting) {
                mainViewModel.useTypesetting(aspectRatio,typesetting)
            }
            // Dismisses even when nothing was applied. If no mode exists, onDestroy then finishes
            // the activity.
            dismissAllowingStateLoss()
        }
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Writing the ratio triggers the observer, which sets currentItem to this same index,
            // so the two stay in step.
            override fun onPageSelected(position: Int) {
                viewModel.curSelectAspectRatio.value =
                    viewModel.aspectRatioList.value?.getOrNull(position)
            }
        })
    }
}
