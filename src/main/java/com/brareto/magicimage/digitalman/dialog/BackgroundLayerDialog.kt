/*
 * Shows a bottom-sheet dialog for choosing the editor's background layer: a grid of network
 * images, an album image or video, or no background. Choices are written into the host activity's
 * DigitalEditViewModel. The dialog's own view model tracks the active tab and runs the album
 * picker. Album picks set currentBackgroundPath and close the dialog; grid items download first,
 * then set currentBackgroundImageId and the layer path but leave the dialog open.
 */
package com.brareto.magicimage.digitalman.dialog

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.widget.GridItemDecorator
import com.brareto.magicimage.digitalman.R
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.bean.BackgroundImageBean
import com.brareto.magicimage.digitalman.databinding.DigitalmanBackgroundLayerDialogBinding
import com.brareto.magicimage.digitalman.databinding.DigitalmanBackgroundLayoutItemBinding
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel
import kotlinx.coroutines.launch

class BackgroundLayerDialog : BaseDialogFragment<DigitalmanBackgroundLayerDialogBinding>() {

    val dialogViewModel by viewModels<BackgroundLayerDialogViewModel>()
    /**
     * Resolved on every access by casting the host activity, so the dialog only works when shown
     * from a DigitalNvsEditActivity; any other host fails the cast.
     */
    val mainViewModel: DigitalEditViewModel
        get() = (requireActivity() as DigitalNvsEditActivity).viewModel

    override fun initView() {
        binding.vm = mainViewModel
        binding.dialogVm = dialogViewModel
        // Without a lifecycle owner, LiveData bound in the layout would not refresh the views.
        binding.lifecycleOwner = this
        binding.btnConfirm.onClick { dismiss() }
        binding.btnCloseBg.onClick {
            // Removing the background clears both the selected item id and, through an empty path,
            // the layer itself.
            mainViewModel.currentBackgroundImageId.value = null
            mainViewModel.updateBackgroundLayer("")
            dismiss()
        }

        binding.tabFromNet.onClick { dialogViewModel.tabIndex.value = 0 }
        binding.tabFromAlbumImage.onClick {
            lifecycleScope.launch {
                val path = dialogViewModel.selectBackgroundFromAlbum(false)
                // An empty path means nothing was picked, so the dialog stays open and no state
                // changes.
                if (path.isEmpty()) return@launch
                mainViewModel.currentBackgroundPath.value = path
                dismiss()
            }
        }
        binding.tabFromAlbumVideo.onClick {
            lifecycleScope.launch {
                val path = dialogViewModel.selectBackgroundFromAlbum(true)
                if (path.isEmpty()) return@launch
                mainViewModel.currentBackgroundPath.value = path
                dismiss()
            }
        }

        // Builds a new grid adapter from the latest list each time the list is emitted.
        mainViewModel.backgroundImageList.observe(this) {
            binding.rvImages.addItemDecoration(GridItemDecorator(8))
            binding.rvImages.adapter = object :
                BaseQuickAdapter<BackgroundImageBean, BaseDataBindingHolder<DigitalmanBackgroundLayoutItemBinding>>(
                    R.layout.digitalman_background_layout_item, it
                ) {
                override fun convert(
                    holder: BaseDataBindingHolder<DigitalmanBackgroundLayoutItemBinding>,
                    item: BackgroundImageBean
                ) {
                    holder.dataBinding?.apply {
                        lifecycleOwner = this@BackgroundLayerDialog
                        vm = mainViewModel
                        this.item = item
                        root.onClick {
                            // Items with no bg source do nothing when tapped.
                            if (item.bg == null) return@onClick
                            lifecycleScope.launch {
                                // The id and layer change only after a successful download, so a
                                // failed one keeps the previous background.
                                val (success, path) = mainViewModel.download(item.bg)
                                if (!success) return@launch
                                mainViewModel.currentBackgroundImageId.value = item.id
                                mainViewModel.updateBackgroundLayer(path)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        // Runs after the base sizing so these values win: index 0 becomes -1 and index 1 becomes
        // -2, the values Android uses for MATCH_PARENT and WRAP_CONTENT, and index 2 becomes 80.
        size[2] = 80
        size[0] = -1
        size[1] = -2
    }

    companion object {
        private const val TAG = "BackgroundLayerDialog"
        fun show(manager: FragmentManager) {
            BackgroundLayerDialog().show(manager, TAG)
        }
    }
}
