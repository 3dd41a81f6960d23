/*
 * Bottom sheet with a fixed 220dp height that tells the host preview its height as it is sized and
 * restores the preview on destroy. Its view and data setup do nothing, and it uses its own window
 * animation.
 */
package com.brareto.magicimage.digitalman.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.dp
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.databinding.DigitalmanRatioDialogBinding
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel

class RatioDialog : BaseDialogFragment<DigitalmanRatioDialogBinding>(){

    private val mainViewModel: DigitalEditViewModel
        get() = (requireActivity() as DigitalNvsEditActivity).viewModel

    companion object {
        private const val FRAGMENT_TAG = "RatioDialog"
        fun show(
            manager: FragmentManager
        ) {
            val content = RatioDialog()
            content.show(manager, FRAGMENT_TAG)
        }
    }

    override fun getStyle(): Int = R.style.MSDialogStyle_bottomSheet_NoShadow

    override fun initView() {

    }

    override fun initData() {
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = Gravity.BOTTOM
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        // The height is fixed here rather than measured from layout, so this value is also what
        // the preview is told.
        size[1] = 220.dp
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the height report in resize, so the preview is restored on every close.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart. The safe calls skip the animation if the dialog or
        // window is null.
        dialog?.window?.setWindowAnimations(
            com.brareto.magicimage.digitalman.R.style.digitalmanDialogBottomAnim_216)
    }
}
