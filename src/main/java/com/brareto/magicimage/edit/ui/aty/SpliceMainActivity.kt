/*
 * Joins and merges images: a splice view model and a font view model are plugged into
 * BaseEditActivity, and property overrides give it this layout's preview, main menu and item menu
 * views. On startup, initData asks the view model to pick images, watches the selected element to
 * set up the image menu, and collects typesetting events to open a dialog. initView binds the view
 * model before the base setup runs, and initMenus wires the splice, merge, add-text and add-image
 * buttons.
 */
package com.brareto.magicimage.edit.ui.aty

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.edit.databinding.EditActivitySpliceBinding
import com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding
import com.brareto.magicimage.edit.engine.ImageSpliceElement
import com.brareto.magicimage.edit.ui.dlg.SpliceMergeMenuDialog
import com.brareto.magicimage.edit.ui.dlg.SpliceTypesettingMenuDialog
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.SpliceMainViewModel
import kotlinx.coroutines.flow.collect

/**
 * @Desc:图片拼接、合图，主界面
 */
class SpliceMainActivity : BaseEditActivity<EditActivitySpliceBinding>() {

    /**
     * Both view models are scoped to this activity and handed to the base class through the
     * overrides below.
     */
    val viewModel: SpliceMainViewModel by viewModels()

    val fontVM: FontViewModel by viewModels()

    override val baseViewModel: BaseEditViewModel
        get() = viewModel

    override val fontViewModel: FontViewModel
        get() = fontVM

    override val previewRootView: View get() = binding.clPreviewRoot

    override val mainMenuRootView: View get() = binding.llMainMenuRoot

    override val imageMenuRootView: EditViewImageMenuBinding get() = binding.llImageItemMenuRoot

    override val textMenuRootView: EditViewTextMenuBinding get() = binding.llTextMenuRoot

    override val backgroundMenuRootView: EditViewBackgroundMenuBinding get() =
        binding.llBackgroundItemMenuRoot

    override val shapeMaskMenuRootView: EditViewShapeMaskMenuBinding get() =
        binding.llShapeMaskItemMenuRoot

    /**
     * Forces the bound view to redraw.
     */
    override fun updateBoundView() {
        binding.boundView.invalidate()
    }

    override fun initData() {
        super.initData()
        viewModel.selectImages(this)
        // An ImageSpliceElement hides the copy action and opens the image menu; any other element,
        // null included, shows copy again.
        viewModel.curSelectedEle.observe(this) {
            if (it is ImageSpliceElement) {
                imageMenuRootView.tvImageItemMenuCopy.visibility = View.GONE
                openImageExtMenu()
            } else {
                imageMenuRootView.tvImageItemMenuCopy.visibility = View.VISIBLE
            }
        }

        // Collection is tied to the lifecycle scope, so it stops when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.showSelectTypesettingModeDialogEvent.collect {
                showSelectTypesettingModeDialog(it)
            }
        }
    }

    override fun initView() {
        // The view model is assigned before the base setup runs.
        binding.vm = viewModel
        super.initView()
    }

    private fun showSelectTypesettingModeDialog(size: Int) {
        SpliceTypesettingMenuDialog().show(supportFragmentManager, "SpliceTypesettingMenuDialog")
    }

    override fun initMenus() {
        super.initMenus()

        binding.tvMenuSplice.onClick {
            // A null image list passes 0.
            showSelectTypesettingModeDialog(viewModel.originImages.value?.size ?: 0)
        }
        binding.tvMenuMerge.onClick {
            SpliceMergeMenuDialog().show(supportFragmentManager, "SpliceMergeMenuDialog")
        }
        binding.tvMenuAddText.onClick {
            // Adds an empty text element and opens the edit dialog on the result.
            showEditTextDialog(viewModel.addText("", null))
        }
        binding.tvMenuAddImage.onClick {
            viewModel.addImage()
        }

        // Hidden after the base menu setup has run.
        imageMenuRootView.tvImageItemMenuShapeMask.visibility = View.GONE
        imageMenuRootView.tvImageItemMenuRotate.visibility = View.GONE
    }


}
