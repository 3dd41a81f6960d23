/*
 * Hosts the image-edit screen by supplying the shared edit base activity with a concrete
 * ImageEditViewModel, a FontViewModel and the binding's preview and menu views through overridden
 * properties. On start, it reads an optional JSON config from the intent. After the base setup,
 * that config goes to the view model to pick default layers. The bottom menu items open the size
 * or LUT dialogs, the background menu, or add text and image layers.
 */
package com.brareto.magicimage.edit.ui.aty

import android.view.View
import androidx.activity.viewModels
import com.google.gson.Gson
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.edit.databinding.EditActivityMainBinding
import com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding
import com.brareto.magicimage.edit.ui.dlg.EditSizeMenuDialog
import com.brareto.magicimage.edit.ui.dlg.SpliceLutMenuDialog
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.magicimage.providers.imagesplice.ImageEditDefaultConfig

class ImageEditActivity : BaseEditActivity<EditActivityMainBinding>() {


    private val viewModel: ImageEditViewModel by viewModels()

    private val fontVM: FontViewModel by viewModels()

    /**
     * Returns the same instance as viewModel, so the base activity and this class act on one
     * ImageEditViewModel.
     */
    override val baseViewModel: BaseEditViewModel
        get() = viewModel
    override val fontViewModel: FontViewModel
        get() = fontVM
    override val previewRootView: View
        get() = binding.clPreviewRoot

    override val mainMenuRootView: View
        get() = binding.llMainMenuRoot
    override val imageMenuRootView: EditViewImageMenuBinding
        get() = binding.llImageItemMenuRoot

    override val textMenuRootView: EditViewTextMenuBinding
        get() = binding.llTextMenuRoot

    override val backgroundMenuRootView: EditViewBackgroundMenuBinding
        get() = binding.llBackgroundItemMenuRoot

    override val shapeMaskMenuRootView: EditViewShapeMaskMenuBinding
        get() = binding.llShapeMaskItemMenuRoot

    override fun updateBoundView() {
        // Forces only the bound overlay view to redraw.
        binding.boundView.invalidate()
    }

    override fun initData() {
        // Optional default layer config passed as JSON in the "config" extra
        val config = intent.getStringExtra("config")?.takeIf { it.isNotEmpty() }
            ?.run {
                // A missing or empty extra leaves config null instead of reaching Gson.
                Gson().fromJson(this, ImageEditDefaultConfig::class.java)
            }
        super.initData()
        // Runs after the base initialisation, and receives null when no usable config was passed.
        viewModel.selectDefaultLayers(this@ImageEditActivity, config)
    }

    override fun initView() {
        super.initView()
        // Set after the base view setup so layout bindings observe this view model.
        binding.vm = viewModel
    }
    override fun initMenus() {
        super.initMenus()

        binding.tvMenuSize.onClick {
            EditSizeMenuDialog()
                .show(supportFragmentManager, "EditSizeMenuDialog")
        }
        binding.tvMenuLut.onClick {
            SpliceLutMenuDialog()
                .show(supportFragmentManager, "LutMenuDialog")
        }
        binding.tvMenuBackground.onClick {
            openBackgroundExtMenu()
        }
        binding.tvMenuAddText.onClick {
            // The result of adding an empty text layer goes straight into showEditTextDialog.
            showEditTextDialog(viewModel.addText("",null))
        }
        binding.tvMenuAddImage.onClick {
            viewModel.addImage()
        }
    }
}
