/*
 * A bottom-sheet dialog for editing the project background color. The adapter and this dialog
 * share BackgroundViewModel.curColor, and every change to it goes straight to
 * ImageEditViewModel.setBackgroundColor, so edits apply live. Sizing tells the main view model to
 * fit the preview to the sheet height, and onDestroy tells it to restore the preview.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.EditDialogBackgroundMenuBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.BackgroundViewModel
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.ImageEditViewModel

class BackgroundMenuDialog : BaseDialogFragment<EditDialogBackgroundMenuBinding>() {

    internal val viewModel by viewModels<BackgroundViewModel>()
    /**
     * Looked up from the host activity on each access, so the dialog must be attached to a
     * BaseEditActivity or the cast throws.
     */
    private val mainViewModel: BaseEditViewModel
        get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_330)
    }

    /**
     * Index 0 is width, 1 is height and 2 is gravity. They are assigned after super, so they
     * override whatever super set. For example, the 324dp height is passed on so the preview can
     * fit above the sheet.
     */
    override fun resize(size: IntArray) {
        super.resize(size)

        size[2] = Gravity.BOTTOM
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = 324.getDp()
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the adapt-height event sent from resize.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initData() {
        mainViewModel.avuProject.value?.config?.apply {
            // A stored value of 0, which equals Color.TRANSPARENT, counts as no color and leaves
            // curColor unset.
            if (backgroundColor != 0) {
                viewModel.curColor.value = backgroundColor
            }
        }

        viewModel.colorList.observe(this) {
            binding.rvContent.adapter =
                BackgroundColorAdapter(it, this, R.layout.edit_item_background_color)
        }

        // Only an ImageEditViewModel receives the color. If curColor already holds the stored
        // color, this observer gets it as soon as it starts.
        viewModel.curColor.observe(this) {
            (mainViewModel as? ImageEditViewModel)?.setBackgroundColor(it)
        }
    }

    override fun initView() {
        binding.ivSubmit.onClick {
            // Submit only dismisses, because each color change has already been applied.
            dismissAllowingStateLoss()
        }

        binding.ivClose.onClick {
            // Close clears the background by way of the curColor observer and leaves the dialog
            // open.
            viewModel.curColor.value = Color.TRANSPARENT
        }
    }
}
