/*
 * Bottom-sheet dialog for choosing a shape mask for the selected image element. Its own view model
 * holds the shape list and the current choice, while edits go to the host activity's shared edit
 * view model. When the list arrives, the adapter is rebuilt and the element's current shape is
 * preselected. Each choice is then applied under a loading overlay.
 */
package com.brareto.magicimage.edit.ui.dlg

import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.widget.ItemDecorator
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.bean.ShapeMaskBean
import com.brareto.magicimage.edit.databinding.EditDialogShapeMaskMenuBinding
import com.brareto.magicimage.edit.databinding.EditItemShapeMaskBinding
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.ShapeMaskViewModel
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShapeMaskMenuDialog : BaseDialogFragment<EditDialogShapeMaskMenuBinding>() {

    private val viewModel by viewModels<ShapeMaskViewModel>()

    private val mainViewModel: BaseEditViewModel
        get() {
            // Looked up on every access, so the dialog only works while attached to a
            // BaseEditActivity.
            return (requireActivity() as BaseEditActivity<*>).baseViewModel
        }

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.SpliceDialogBottomAnim_330)
    }

    /**
     * The 375dp sheet height is passed to the shared model's preview-adapt event.
     */
    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = 375.getDp()
        mainViewModel.sendPreviewAdaptHeightEvent(size[1])
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the adapt event sent in resize.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initData() {
        viewModel.shapeList.observe(this) {shapeList ->
            mainViewModel.curSelectedEle.value?.let {
                // Preselection needs an ImageExtElement and a bean whose id equals its shapeId.
                // Setting curShape also fires the curShape observer, so the mask is applied again.
                if (it is ImageExtElement) {
                    shapeList.find { it1 -> it1.id == it.shapeId }?.let { it2 ->
                        viewModel.curShape.value = it2
                    }
                }
            }
            // Each list emission builds a fresh adapter.
            binding.rvContent.adapter = object : BaseQuickAdapter<ShapeMaskBean, BaseDataBindingHolder<EditItemShapeMaskBinding>>(R.layout.edit_item_shape_mask, shapeList) {

                override fun convert(holder: BaseDataBindingHolder<EditItemShapeMaskBinding>, item: ShapeMaskBean) {
                    holder.dataBinding?.let {
                        it.lifecycleOwner = this@ShapeMaskMenuDialog
                        it.item = item
                        it.vm = viewModel
                        it.root.onClick {
                            // 点击事件
                            if (item.res.isNullOrEmpty()) {
                                "资源地址为空".toast()
                                return@onClick
                            }
                            viewModel.curShape.value = item
                        }
                    }
                }
            }
        }
        viewModel.curShape.observe(this) {
            lifecycleScope.launch {
                setLoadingDialog(true)

                // Failures are swallowed, so the overlay is always hidden, after a 100ms delay.
                runCatching {
                    mainViewModel.updateShapeMask(it)
                }

                delay(100)
                setLoadingDialog(false)
            }
        }
    }

    override fun initView() {
        binding.rvContent.addItemDecoration(ItemDecorator(16))

        binding.ivSubmit.onClick {
            dismissAllowingStateLoss()
        }
        binding.ivClose.onClick {
            // Clearing sends null through the curShape observer to updateShapeMask, and the dialog
            // stays open. Only submit dismisses it.
            viewModel.curShape.value = null
        }
    }
}
