/*
 * Bottom-sheet dialog that tilts the currently selected image element with a ruler running from
 * -45 to 45. initData first makes sure the element holds a mask-mode copy of its image. Each ruler
 * move then sends the direction held in this dialog's view model and the ruler value to the host
 * activity's view model, which applies the correction. Switching direction reloads the stored
 * rotation onto the ruler. The dialog also shrinks the preview while it is open and restores it
 * when destroyed.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.onClick
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.databinding.EditDialogCorrectionMenuBinding
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.CorrectionViewModel
import com.brareto.utils_standard.util.VibrateUtils

class CorrectionMenuDialog : BaseDialogFragment<EditDialogCorrectionMenuBinding>() {

    val viewModel by viewModels<CorrectionViewModel>()

    /**
     * Casts the host activity on every access, so the dialog only works when hosted by a
     * BaseEditActivity.
     */
    val mainViewModel: BaseEditViewModel
        get() = (requireActivity() as BaseEditActivity<*>).baseViewModel

    override fun getStyle() = com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setWindowAnimations(com.brareto.magicimage.edit.R.style.SpliceDialogBottomAnim_330)
        }
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        // Written after super.resize, so these values replace whatever the base class put into the
        // array.
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = 375.dp
        // Tells the preview the sheet's height so it can fit above it; onDestroy sends the
        // matching restore event.
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initData() {
        // If the selection is not an ImageExtElement or has no image element, no mask is added and
        // the dialog still opens.
        val ele = mainViewModel.curSelectedEle.value as? ImageExtElement ?: return
        val ele1 = ele.imageEle ?: return
        // Add a shape mask copy of the image unless one (other than the shape element) exists already
        val shapeMask =
            ele.elements.find { it is AVUPicElement && it.elementData.isShapeMask && it != ele.shapeEle }
        if (shapeMask == null) {
            val clone = ele1.clone(true)
            clone.elementData.isShapeMask = true
            clone.elementData.maskMode = MaskMode.MASK_ADD
            ele.addElement(clone)
        }
    }


    override fun initView() {
        binding.vm = viewModel
        binding.lifecycleOwner = this
        binding.rulerView.setMinIndex(-45.0)
        binding.rulerView.setMaxIndex(45.0)

        // Does nothing while direction is still null.
        updateDefaultValue()

        // Applies the ruler value straight away, so the preview updates while dragging; moves are
        // ignored when no direction is set.
        binding.rulerView.setOnScaleChangeListener { index ->
            VibrateUtils.vibrate(1)
            lifecycleScope.launchWhenCreated {
                viewModel.direction.value?.also {
                    mainViewModel.updateCorrection(it, index.toFloat())
                }
            }
        }

        binding.ivSubmit.onClick {
            // Only closes the dialog, because every ruler move has already been applied.
            dismissAllowingStateLoss()
        }

        binding.ivClose.onClick {
            // Removes the correction and moves the ruler back to zero, so it matches the reset
            // element.
            lifecycleScope.launchWhenCreated {
                mainViewModel.removeCorrection()
                binding.rulerView.setNowIndex(0.0)
            }
        }

        binding.tvCorrectionItemMenuH.onClick {
            viewModel.direction.value = 0
        }

        binding.tvCorrectionItemMenuV.onClick {
            viewModel.direction.value = 1
        }

        // LiveData also delivers the current value when the observer is added, so the ruler is
        // synced again at startup.
        viewModel.direction.observe(this) {
            updateDefaultValue()
        }
    }

    // Direction 0 shows the Y rotation, direction 1 the X rotation
    private fun updateDefaultValue() {
        val ele = mainViewModel.curSelectedEle.value as? AVUElement ?: return
        val curDirection = viewModel.direction.value ?: return
        // For any other element type the ruler keeps its current position.
        if (ele is ImageExtElement){
            when(curDirection){
                0 -> {
                    binding.rulerView.setNowIndex(ele.correctionRotationY)
                }
                1->{
                    binding.rulerView.setNowIndex(ele.correctionRotationX)
                }
            }
        }
    }
}
