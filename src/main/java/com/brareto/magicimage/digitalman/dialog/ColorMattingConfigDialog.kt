/*
 * Bottom sheet for editing colour-matting settings that live in the host activity's
 * DigitalEditViewModel, so values outlive the dialog. On its first layout it reports its height so
 * the preview can adapt, and onDestroy asks for the preview to be restored. Sliders write straight
 * into the view model's LiveData, while readParams copies view model values back into the sliders.
 * Reset asks for confirmation before clearing values and reloading the sliders.
 */
package com.brareto.magicimage.digitalman.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.common.ui.widget.SeekValueView
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.databinding.DigitalmanColorMattingDialogBinding
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel
import kotlinx.coroutines.launch

class ColorMattingConfigDialog : BaseDialogFragment<DigitalmanColorMattingDialogBinding>() {

    /**
     * Evaluated on every access, so the dialog must be shown from a DigitalNvsEditActivity; any
     * other host fails the cast.
     */
    private val mainViewModel: DigitalEditViewModel
        get() = (requireActivity() as DigitalNvsEditActivity).viewModel

    companion object {
        private const val FRAGMENT_TAG = "ColorMattingConfigDialog"
        fun show(
            manager: FragmentManager
        ) {
            val content = ColorMattingConfigDialog()
            content.show(manager, FRAGMENT_TAG)
        }
    }

    override fun getStyle(): Int = R.style.MSDialogStyle_bottomSheet_NoShadow

    /**
     * Index 0 is set to width, 1 to height and 2 to gravity, overriding whatever the base class
     * put there.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = Gravity.BOTTOM
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs however the dialog was closed, including the colour-collect and confirm buttons, so
        // the preview size reported on layout is always undone.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initView() {
        with(binding) {

            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing itself first makes the height report happen once, on the first
                    // layout pass when root.height has been measured.
                    view.removeOnLayoutChangeListener(this)
                    mainViewModel.sendPreviewAdaptHeightEvent(root.height)
                }
            })

            // Binding the view model and this dialog as lifecycle owner lets the layout observe
            // its LiveData.
            vm = mainViewModel
            lifecycleOwner = this@ColorMattingConfigDialog

            btnColorCollect.onClick {
                // The flag is set before dismissing, so the view model is already in collect mode
                // when onDestroy restores the preview.
                mainViewModel.colorCollectMode.value = true
                dismiss()
            }

            btnReset.onClick {
                lifecycleScope.launch {
                    val handle = DoubleDialog.build("提示", "确认要重置扣色参数吗？", "重置", "取消")
                    // A null result, from a dialog closed without a choice, counts as cancel.
                    val result = handle.showAndWaitResult(childFragmentManager) ?: false
                    if (result) {
                        mainViewModel.resetColorMattingValues()
                        // The sliders do not observe the view model, so after a reset they must be
                        // reloaded by hand to show the new values.
                        readParams()
                    }
                }
            }

            btnConfirm.onClick {
                dismiss()
            }

            // Loads the sliders before the listeners below are attached.
            readParams()

            svSoftness.setListener(object : SeekValueView.OnProgressListener {
                override fun scrollTo(view: SeekValueView?, curCenterValue: Float, addValue: Float) {
                    // toInt drops the fraction, so a centre value of 42.7 is stored as 42.
                    mainViewModel.softnessAmendment.value = curCenterValue.toInt()
                }
            })

            svPadding.setListener(object : SeekValueView.OnProgressListener {
                override fun scrollTo(view: SeekValueView?, curCenterValue: Float, addValue: Float) {
                    mainViewModel.shrinkIntensity.value = curCenterValue.toInt()
                }
            })
        }
    }

    private fun readParams(){
        // A null value in the view model shows the slider at 100.
        binding.svSoftness.progressValue = mainViewModel.softnessAmendment.value?.toFloat() ?: 100F
        binding.svPadding.progressValue = mainViewModel.shrinkIntensity.value?.toFloat() ?: 100F
    }

    override fun initData() {
    }
}
