/*
 * Shows a bottom-sheet menu for picking a blur style for the edit screen's background image and
 * tuning its strength. All shared state lives in the activity-scoped EditDimViewModel: curBlurList
 * fills the list, taps set or clear curBlurBean, and that selection is applied to the background
 * element. Once the blur parameters are generated, the element's strength is copied into
 * blurStrength, whose observer pushes strength changes back to the element. Opening the dialog
 * asks the preview to adapt its height, and destroying it restores the preview.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.Gravity
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.EditBlurBean
import com.brareto.magicimage.edit.databinding.EditDialogBlurMenuBinding
import com.brareto.magicimage.edit.databinding.EditItemBlurBinding
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.EditDimViewModel
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EditBlurMenuDialog : BaseDialogFragment<EditDialogBlurMenuBinding>() {

    val viewModel by activityViewModels<EditDimViewModel>()

    /**
     * The host activity must be a BaseEditActivity and the fragment must be attached; otherwise
     * requireActivity or the cast throws.
     */
    fun getMainViewModel(): BaseEditViewModel {
        return (requireActivity() as BaseEditActivity<*>).baseViewModel
    }


    override fun getStyle(): Int =
        com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow

    override fun onStart() {
        super.onStart()
        this.dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_216)
    }

    /**
     * Slots 0, 1 and 2 of size hold width, height and gravity. They are written after super so
     * they replace its defaults.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = Gravity.BOTTOM


        size[0] = LinearLayout.LayoutParams.MATCH_PARENT
        size[1] = LinearLayout.LayoutParams.WRAP_CONTENT
        getMainViewModel().sendPreviewAdaptHeightEvent(200)
    }

    /**
     * Pairs with the height-adapt event sent from resize.
     */
    override fun onDestroy() {
        super.onDestroy()
        //恢复原始高度
        getMainViewModel().sendPreviewRestoreEvent()
    }

    override fun initData() {
        // Each new list emission builds a fresh adapter rather than updating the old one.
        viewModel.curBlurList.observe(viewLifecycleOwner) {
            binding.rvContent.adapter = object :
                BaseQuickAdapter<EditBlurBean, BaseDataBindingHolder<EditItemBlurBinding>>(
                    R.layout.edit_item_blur,
                    it
                ) {
                override fun convert(
                    holder: BaseDataBindingHolder<EditItemBlurBinding>,
                    item: EditBlurBean
                ) {
                    holder.dataBinding?.apply {
                        lifecycleOwner = this@EditBlurMenuDialog
                        this.item = item
                        vm = viewModel
                        root.onClick {
                            val vm = getMainViewModel() as? ImageEditViewModel
                            // If the main view model is not an ImageEditViewModel, the safe call
                            // yields null, which isNullOrEmpty treats as empty, so the tap only
                            // shows the toast.
                            if (vm?.backgroundEle?.imagePath.isNullOrEmpty()) {
                                "请从相册选择背景图片后，再添加模糊效果".toast()
                                return@onClick
                            }
                            // Tapping the selected item again clears the selection
                            if (viewModel.curBlurBean.value != item) {
                                viewModel.curBlurBean.value = item
                            } else {
                                viewModel.curBlurBean.value = null
                            }
                        }
                    }
                }
            }
        }
        // Also fires with null when a selection is cleared, so setBackgroundBlur receives null in
        // that case.
        viewModel.curBlurBean.observe(this) {
            val vm = getMainViewModel() as? ImageEditViewModel
            if (vm?.backgroundEle?.imagePath.isNullOrEmpty()) {
                "请从相册选择背景图片后，再添加模糊效果".toast()
                return@observe
            }

            val backgroundEle = vm?.backgroundEle
            backgroundEle?.setBackgroundBlur(it)
            // After the effect reports generated parameters, the code waits 50 ms on the dialog's
            // lifecycle scope. It then copies the element's strength into blurStrength, which
            // fires the strength observer below.
            backgroundEle?.blurEffect?.doOnParamGenerated {
                lifecycleScope.launch {
                    delay(50)
                    backgroundEle.blurStrength?.let { strength ->
                        viewModel.blurStrength.value = strength
                    }
                }
            }
        }

        // Strength changes are applied only while a blur style is selected, and they are passed
        // together with that style.
        viewModel.blurStrength.observe(this) {
            val curBlurBean = viewModel.curBlurBean.value
            if (curBlurBean != null) {
                val vm = getMainViewModel() as? ImageEditViewModel
                vm?.backgroundEle?.updateBackgroundBlurStrength(it, curBlurBean)
            }
        }


    }

    /**
     * Both buttons only dismiss, because selection and strength are already applied live as they
     * change.
     */
    override fun initView() {
        binding.vm = viewModel
        binding.dimCancel.onClick {
            dismiss()
        }
        binding.dimSubmit.onClick {
            dismiss()
        }
    }


}
