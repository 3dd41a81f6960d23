/*
 * Shows a bottom sheet where the user picks an export size for the edited image from the list held
 * by EditSizeViewModel. While the sheet is open, it asks the host activity's shared view model to
 * fit the preview to the sheet's height, and it restores the preview when the dialog is destroyed.
 * When the list arrives, the entry matching the current export size is preselected and the adapter
 * is rebuilt. Tapping a row sets curSizeBean, reset selects the first entry, and submit copies the
 * chosen aspect ratio and size into the shared view model.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.ImageEditSizeBean
import com.brareto.magicimage.edit.databinding.EditDialogSizeMenuBinding
import com.brareto.magicimage.edit.databinding.EditItemSizeBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.EditSizeViewModel
import com.brareto.magicimage.edit.vm.ImageEditViewModel

class EditSizeMenuDialog : BaseDialogFragment<EditDialogSizeMenuBinding>() {
    private val viewModel by viewModels<EditSizeViewModel>()

    /**
     * Looked up on every access, so it is only usable while attached, and the cast throws if the
     * host is not a BaseEditActivity.
     */
    private val mainViewModel get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    override fun getStyle() = com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_216)
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        // 80 == Gravity.BOTTOM
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        // Slot 0 is the width, 1 the height and 2 the gravity, so the sheet spans the full width
        // and is 192dp tall.
        size[1] = getDp(192)

        // Passes the same 192dp height on, so the preview can shrink to stay visible above the
        // sheet.
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the adapt event sent in resize, so the preview gets its full height back.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initView() {
        binding.ivSubmit.onClick {
            // The dialog closes even when nothing is selected, and in that case the shared export
            // settings stay unchanged.
            dismissAllowingStateLoss()
            val sizeBean = viewModel.curSizeBean.value ?: return@onClick
            mainViewModel.surfaceAspectRatio.value = sizeBean.aspectRatio
            mainViewModel.exportImageSize.value = sizeBean.size
        }
        binding.tvReset.onClick {
            // Reset means the first list entry; a null or empty list makes the tap do nothing.
            val sizeBean = viewModel.sizeBeanList.value?.firstOrNull() ?: return@onClick
            viewModel.curSizeBean.value = sizeBean
        }
    }

    override fun initData() {
        (mainViewModel as? ImageEditViewModel)?.mainImageEle?.imagePath?.apply {
            viewModel.mainImage.value = this
        }

        viewModel.sizeBeanList.observe(this) {
            // Preselect the size that matches the current export size
            if (viewModel.curSizeBean.value == null) {
                val targetWidth = mainViewModel.exportImageSize.value?.width
                val targetHeight = mainViewModel.exportImageSize.value?.height
                viewModel.curSizeBean.value = it!!.firstOrNull { bean ->
                    targetWidth != null && bean.width == targetWidth
                            && targetHeight != null && bean.height == targetHeight
                }
            }
            // A new adapter is built on each emission, replacing the old one.
            binding.rvContent.adapter = object :
                BaseQuickAdapter<ImageEditSizeBean, BaseDataBindingHolder<EditItemSizeBinding>>(
                    R.layout.edit_item_size, it
                ) {
                override fun convert(holder: BaseDataBindingHolder<EditItemSizeBinding>, item: ImageEditSizeBean) {
                    holder.dataBinding?.also { rowBinding ->
                        rowBinding.lifecycleOwner = this@EditSizeMenuDialog
                        rowBinding.vm = viewModel
                        rowBinding.item = item
                        rowBinding.root.onClick {
                            viewModel.curSizeBean.value = item
                        }
                        rowBinding.vSize.apply {
                            val lp = this.layoutParams as ConstraintLayout.LayoutParams
                            lp.dimensionRatio = item.aspectRatio
                            // Whichever side is longer is fixed at 40dp, and the other side
                            // follows dimensionRatio; square items take the else branch, so both
                            // sides end up 40dp.
                            if (item.height > item.width) {
                                lp.height = getDp(40)
                                lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                            } else {
                                lp.width = getDp(40)
                                lp.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                            }
                            layoutParams = lp
                        }
                    }
                }
            }
        }
    }
}
