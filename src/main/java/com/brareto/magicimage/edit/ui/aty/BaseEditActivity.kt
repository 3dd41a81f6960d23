/*
 * Base activity for the edit screens that connects a BaseEditViewModel to a preview view and four
 * menus (image, text, background, shape mask) that slide up from below. Selection changes close
 * the menus, open the one that matches the element type, and then call updateBoundView. Text
 * editing goes through a FontDialog whose listener writes each change straight into the selected
 * TextExtElement. While that dialog is open, the preview is shifted up and later restored. The
 * finish button in the header saves at the export size and then reports a stats event through a
 * StatsProvider that is created lazily and cached in ProviderManager.
 */
package com.brareto.magicimage.edit.ui.aty

import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.architecture.provider.ProviderManager
import com.brareto.engine.avu.element.MirrorType
import com.brareto.engine.avu.element.txtimg.TxtEleData
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.ext.getHexNoAlphaString
import com.brareto.magicimage.common.ext.getHexString
import com.brareto.magicimage.common.ui.BaseActivity
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.edit.databinding.EditViewBackgroundMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewImageMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewShapeMaskMenuBinding
import com.brareto.magicimage.edit.databinding.EditViewTextMenuBinding
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.engine.SupportEvent
import com.brareto.magicimage.edit.engine.TextExtElement
import com.brareto.magicimage.edit.ui.dlg.BackgroundMenuDialog
import com.brareto.magicimage.edit.ui.dlg.CorrectionMenuDialog
import com.brareto.magicimage.edit.ui.dlg.EditBlurMenuDialog
import com.brareto.magicimage.edit.ui.dlg.ShapeMaskMenuDialog
import com.brareto.magicimage.edit.ui.dlg.SpliceLutMenuDialog
import com.brareto.magicimage.edit.ui.font.BaseHeightDialog
import com.brareto.magicimage.edit.ui.font.FontDialog
import com.brareto.magicimage.edit.ui.font.FontProperty
import com.brareto.magicimage.edit.ui.font.FontPropertyListener
import com.brareto.magicimage.edit.ui.font.vm.FontViewModel
import com.brareto.magicimage.edit.vm.BaseEditViewModel
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import kotlinx.coroutines.launch

/**
 * Subclasses supply the bindings, the view models and updateBoundView.
 */
abstract class BaseEditActivity<B : ViewDataBinding> : BaseActivity<B>() {

    /**
     * Its height is subtracted in scalePreview, so the preview offset accounts for the space the
     * main menu already takes.
     */
    abstract val mainMenuRootView: View

    abstract val fontViewModel: FontViewModel
    abstract val baseViewModel: BaseEditViewModel
    /**
     * initData casts its layoutParams to ConstraintLayout.LayoutParams, so this view must sit
     * directly inside a ConstraintLayout or the cast throws.
     */
    abstract val previewRootView: View

    /**
     * Each menu root rests at translationY 0 and opens by moving up its own height.
     */
    abstract val imageMenuRootView: EditViewImageMenuBinding
    abstract val textMenuRootView: EditViewTextMenuBinding
    abstract val backgroundMenuRootView: EditViewBackgroundMenuBinding
    abstract val shapeMaskMenuRootView: EditViewShapeMaskMenuBinding


    /**
     * Called after every selection change and on every animation frame of scalePreview and
     * restorePreview, so the bound overlay follows the element and the moving preview.
     */
    abstract fun updateBoundView()

    override fun initData() {
        // The ratio string is passed to dimensionRatio unchanged, so it must already be in a form
        // ConstraintLayout accepts.
        baseViewModel.surfaceAspectRatio.observe(this) {
            val ratios = it.split(":")
            // Only the number of parts is checked. For example, "16:9" splits into two parts and
            // is applied, while "169" or "1:1:1" triggers the dToast and the layout is left as it
            // was.
            if (ratios.size != 2) {
                "比例数据异常，请检查配置".dToast()
                return@observe
            }
            previewRootView.let { view ->
                val params = view.layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = it
                // The params are assigned back so the view picks up the new ratio on its next
                // layout.
                view.layoutParams = params
            }
        }
        // All three menus are closed first, so at most one of the image and text menus ends up
        // open. A null or other element type leaves them all closed.
        baseViewModel.curSelectedEle.observe(this) {
            closeTextExtMenu()
            closeImageExtMenu()
            closeBackgroundExtMenu()

            if (it is ImageExtElement) openImageExtMenu()
            else if (it is TextExtElement) openTextExtMenu()

            updateBoundView()
        }
        // The shape-mask menu is driven by its own LiveData instead of the selection, and opening
        // it takes the image menu's place.
        baseViewModel.curShapeMaskEle.observe(this@BaseEditActivity) {
            if (it == null) closeShapeMaskExtMenu()
            else {
                closeImageExtMenu()
                openShapeMaskExtMenu()
            }
        }
        // A template change applies only while a TextExtElement is selected. It is dropped with a
        // toast if res is null or fontStyles is null or empty.
        fontViewModel.curFontTemplate.observe(this) {
            val typeFaceEle = (baseViewModel.curSelectedEle.value as? TextExtElement) ?: return@observe
            val res = it.res
            if (res == null) {
                "资源格式缺失(res)，请联系客服\n${it.id}:${it.title}".toast()
                return@observe
            }
            val fontStyles = res.fontStyles
            if (fontStyles.isNullOrEmpty()) {
                "资源格式缺失(fontStyles)，请联系客服\n${it.id}:${it.title}".toast()
                return@observe
            }
            // The work runs in a coroutine that is suspended while the lifecycle is below CREATED.
            lifecycleScope.launchWhenCreated {
                FontStyleApplier(fontStyles, this@BaseEditActivity, typeFaceEle).run()
            }
        }

        // collect suspends until its flow ends, so each event stream gets its own coroutine to
        // keep one from blocking the others.
        lifecycleScope.launchWhenCreated {
            baseViewModel.previewAdaptHeightEvent.collect(ScalePreviewCollector(this@BaseEditActivity))
        }
        lifecycleScope.launchWhenCreated {
            baseViewModel.previewRestoreEvent.collect(RestorePreviewCollector(this@BaseEditActivity))
        }
        lifecycleScope.launchWhenCreated {
            baseViewModel.toPublishPageEvent.collect(PublishCollector(this@BaseEditActivity))
        }
        baseViewModel.finishEvent.observe(this) {
            finish()
        }
    }

    override fun initView() {
        attachBaseVMEvent(baseViewModel)
        initMenus()

        // Tapping the root clears the selection, which makes the curSelectedEle observer close the
        // menus.
        binding.root.onClickNoAnim {
            baseViewModel.curSelectedEle.value = null
        }

        // Every new project emitted gets its own draw listener registered on its coreRender.
        baseViewModel.avuProject.observe(this) {
            it.coreRender.registerDrawListener(BaseEditDrawListener(this))
        }
    }

    override fun initHead() {
        super.initHead()
        titleBinding?.setRightBtnText("完成")
        titleBinding?.btnHeadRightBtn?.onClick {
            val previewSize = baseViewModel.exportImageSize.value
            // Without an export size, neither the save nor the stats report happens.
            if (previewSize == null) {
                "导出尺寸数据异常，请检查配置".dToast()
                return@onClick
            }
            //开始提交
            baseViewModel.saveImage(previewSize.width, previewSize.height)
            // 统计数据
            val statsProvider = synchronized(ProviderManager) {
                // Under a lock on ProviderManager, the cached provider is reused. Otherwise it is
                // built by reflection from providerClassMap, initialised with the application
                // context and cached. Any exception during creation prints its stack trace and
                // yields null.
                var provider = ProviderManager.providers[StatsProvider::class.java] as? StatsProvider
                if (provider == null) {
                    val providerClass = ProviderManager.providerClassMap[StatsProvider::class.java]
                    if (providerClass != null) {
                        provider = try {
                            val instance = providerClass.newInstance() as StatsProvider
                            instance.init(application.applicationContext)
                            ProviderManager.providers[StatsProvider::class.java] = instance
                            instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                            null
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                }
                provider
            } ?: throw NullPointerException("not found provider impl : StatsProvider , please check @Provider")
            statsProvider.apply {
                // The event name is chosen by the concrete subclass, and any subclass not listed
                // reports the fallback name.
                val actionName = when (this@BaseEditActivity) {
                    is ImageEditActivity -> "图片编辑"
                    is SpliceMainActivity -> "拼图"
                    else -> "未知"
                }
                val userType = if (UserKVOwner.isVip()) "会员" else "用户"
                val sizeStr = baseViewModel.exportImageSize.value?.toString() ?: ""
                uploadMapMessage(
                    application, "task_save", hashMapOf(
                        "name" to actionName,
                        "usertype" to userType,
                        "size" to sizeStr
                    )
                )
            }
        }
    }

    /**
     * Open so subclasses can add menus. An override should call super to keep these four wired.
     */
    open fun initMenus() {
        initImageMenu()
        initTextMenu()
        initBackgroundMenu()
        initShapeMaskMenu()
    }


    /**
     * Each long-running action runs in a coroutine that waits for at least CREATED and receives
     * this activity to reach the view model and views.
     */
    private fun initImageMenu() {
        imageMenuRootView.ivImageItemMenuClose.onClick {
            baseViewModel.curSelectedEle.value = null
        }
        imageMenuRootView.tvImageItemMenuChange.onClick {
            lifecycleScope.launchWhenCreated {
                CurImageChanger(this@BaseEditActivity).run()
            }
        }
        imageMenuRootView.tvImageItemMenuCopy.onClick {
            lifecycleScope.launchWhenCreated {
                CurEleCopier(this@BaseEditActivity).run()
            }
        }
        imageMenuRootView.tvImageItemMenuCrop.onClick {
            lifecycleScope.launchWhenCreated {
                CropCurImageAction(this@BaseEditActivity).execute()
            }
        }
        imageMenuRootView.tvImageItemMenuMatting.onClick {
            lifecycleScope.launchWhenCreated {
                MattingCurImageAction(this@BaseEditActivity).execute()
            }
        }
        imageMenuRootView.tvImageItemMenuErase.onClick {
            lifecycleScope.launchWhenCreated {
                EraseCurImageAction(this@BaseEditActivity).execute()
            }
        }
        imageMenuRootView.tvImageItemMenuShapeMask.onClick {
            ShapeMaskMenuDialog().show(supportFragmentManager, "ShapeMaskMenuDialog")
        }
        imageMenuRootView.tvImageItemMenuRotate.onClick {
            CorrectionMenuDialog().show(supportFragmentManager, "CorrectionMenuDialog")
        }
        imageMenuRootView.tvImageItemMenuLut.onClick {
            SpliceLutMenuDialog().show(supportFragmentManager,"LutMenuDialog")
        }
    }

    /**
     * Kept as a field so onPageBackPressed can dismiss it. It is replaced on each call to
     * showEditTextDialog.
     */
    private var fontDialog:FontDialog ?= null
    private fun initTextMenu() {
        textMenuRootView.ivTextMenuClose.onClick {
            baseViewModel.curSelectedEle.value = null
        }
        textMenuRootView.tvTextMenuEdit.onClick {
            // If the selection is not a TextExtElement, the safe cast yields null and
            // showEditTextDialog returns at once.
            showEditTextDialog(baseViewModel.curSelectedEle.value as? TextExtElement)
        }
    }



    private fun initBackgroundMenu() {
        backgroundMenuRootView.ivBackgroundItemMenuClose.onClick {
            // Unlike the other close buttons, this only slides the menu down and leaves the
            // selection unchanged.
            closeBackgroundExtMenu()
        }
        backgroundMenuRootView.tvBackgroundItemMenuColor.onClick {
            BackgroundMenuDialog().show(supportFragmentManager, "BackgroundMenuDialog")
        }
        backgroundMenuRootView.tvBackgroundItemMenuAlbum.onClick {
            lifecycleScope.launchWhenCreated {
                BackgroundPhotoSelector(this@BaseEditActivity).run()
            }
        }
        backgroundMenuRootView.tvBackgroundItemMenuBlur.onClick {
            EditBlurMenuDialog().show(supportFragmentManager,"")
        }
        backgroundMenuRootView.tvBackgroundItemMenuRotation.onClick {
            // Only ImageEditViewModel exposes backgroundEle, so with any other view model this
            // button does nothing. The toggle goes from MIRROR_H to MIRROR_DEFAULT, and from any
            // other value to MIRROR_H.
            val ele = (baseViewModel as? ImageEditViewModel)?.backgroundEle
            ele?.let { _ ->
                ele.elementData.mirrorType =
                    if (ele.elementData.mirrorType == MirrorType.MIRROR_H.type) MirrorType.MIRROR_DEFAULT.type
                    else MirrorType.MIRROR_H.type
            }
        }
    }

    private fun initShapeMaskMenu() {
        shapeMaskMenuRootView.ivShapeMaskItemMenuClose.onClick {
            // Clearing the selection does not touch curShapeMaskEle, so the menu is closed here
            // directly as well.
            baseViewModel.curSelectedEle.value = null
            closeShapeMaskExtMenu()
        }
        shapeMaskMenuRootView.tvShapeMaskItemMenuChange.onClick {
            lifecycleScope.launchWhenCreated {
                ChangeCurImageAction(this@BaseEditActivity).execute()
            }
        }
    }


    fun openImageExtMenu() {
        // Uses the measured height at call time. Before the first layout the height is 0 and the
        // menu does not move.
        imageMenuRootView.root.animate()
            .translationY(-imageMenuRootView.root.height.toFloat())
            .start()
    }

    fun closeImageExtMenu() {
        imageMenuRootView.root.animate().translationY(0F).start()
    }

    fun openTextExtMenu() {
        textMenuRootView.root.animate()
            .translationY(-textMenuRootView.root.height.toFloat())
            .start()
    }

    fun closeTextExtMenu() {
        textMenuRootView.root.animate().translationY(0F).start()
    }

    fun openBackgroundExtMenu() {
        backgroundMenuRootView.root.animate()
            .translationY(-backgroundMenuRootView.root.height.toFloat())
            .start()
    }

    fun closeBackgroundExtMenu() {
        backgroundMenuRootView.root.animate().translationY(0F).start()
    }

    fun openShapeMaskExtMenu() {
        shapeMaskMenuRootView.root.animate()
            .translationY(-shapeMaskMenuRootView.root.height.toFloat())
            .start()
    }

    fun closeShapeMaskExtMenu() {
        shapeMaskMenuRootView.root.animate().translationY(0F).start()
    }


    fun showEditTextDialog(ele: TextExtElement?) {
        if (ele == null) return
        // The snapshot fills the dialog's initial state. Color.parseColor throws
        // IllegalArgumentException if ele.color is not a color string it can parse.
        val font = FontProperty(
            Color.parseColor(ele.color),
            ele.isBold,
            ele.isItalic,
            ele.size,
            ele.isUnderLine,
            ele.isDeleteLine,
            ele.content,
            ele.typeFaceFilePath,
            ele.strokeColorEffect
        )
        fontDialog = FontDialog(font).apply {
            // Every callback writes into the live element right away, so edits show up while the
            // dialog is still open.
            setListener(object : FontPropertyListener {
                override fun clearEle() {
                    baseViewModel.delEle(ele)
                }

                override fun updateEle(contentStr: String) {
                    ele.content = contentStr
                }

                override fun onColorChanged(newColor: Int) {
                    // The fill color is written with getHexString, while the stroke color below
                    // uses getHexNoAlphaString. Both get a "#" prefix.
                    ele.color = "#" + newColor.getHexString()
                }

                override fun onColorAlpha(alpha: Float) {
                    val eleData = ele.elementData as TxtEleData
                    eleData.alpha = alpha
                }

                override fun onStrokeColorChange(color: Int) {
                    ele.fontBorderColor = "#" + color.getHexNoAlphaString()
                }

                override fun onStrokeSizeChange(size: Float) {
                    // The dialog's stroke value is scaled by 50. For example, 0.2 becomes a border
                    // width of 10.
                    ele.fontBorderWidth = size * 50
                }

                override fun onFontSizeChange(size: Float) {
                    ele.size = size
                }

                override fun onBoldChanged(on: Boolean) {
                    ele.isBold = on
                }

                override fun onItalChanged(on: Boolean) {
                    ele.isItalic = on
                }

                override fun onUnderlineChanged(on: Boolean) {
                    ele.isUnderLine = on
                }

                override fun onScribeChanged(on: Boolean) {
                    ele.isDeleteLine = on
                }

                override fun onTypeFaceChanged(path: String, fileName: String, fontName: String) {
                    ele.typeFaceFilePath = path
                    ele.typeface = fileName
                    ele.fontName = fontName
                }

            })
        }
        fontDialog?.setShowListener(object : BaseHeightDialog.OnShowListener {
            override fun onStartView() {
                // Example: a preview height of 1000 gives a center of 500, and a selected rect
                // centered at 300 gives extHeight 200, which pushes the preview down relative to
                // the plain lift. An empty or missing rect gives extHeight 0.
                val previewCenterY = previewRootView.height / 2F
                val selectedRect = (baseViewModel.curSelectedEle.value as? SupportEvent)?.rect
                val centerY =
                    if (selectedRect == null || selectedRect.isEmpty) previewCenterY else selectedRect.centerY()
                scalePreview(360.getDp(), (previewCenterY - centerY).toInt())
            }

            override fun onDismiss() {
                restorePreview()
            }
        })
        fontDialog?.show(supportFragmentManager)
    }

    override fun onPageBackPressed(): Boolean {
        // The dialog is dismissed only when it is both showing and visible. Otherwise the exit
        // confirmation is shown. The back press is consumed in every case.
        if(fontDialog?.isShowing == true){
            if(fontDialog?.isVisible == true){
                fontDialog?.dismiss()
                return true
            }
        }
        showExitDialog()
        return true
    }

    private fun showExitDialog() {
        lifecycleScope.launch {
            val showAndWaitResult =
                DoubleDialog.build("提示", "确认退出吗？", "退出", "取消").showAndWaitResult(
                    supportFragmentManager
                )
            // Only an explicit true result finishes the activity. Cancel or null keeps the user on
            // the page.
            if (showAndWaitResult == true) finish()
        }
    }

    /**
     * translationY is -(height - main menu height) / 2 + extHeight. For example, with height 1080,
     * a main menu of 480 and extHeight 200, that gives -300 + 200 = -100.
     */
    fun scalePreview(height: Int, extHeight: Int = 0) {
        previewRootView
            .animate()
            .translationY((-(height - mainMenuRootView.height) / 2F) + extHeight)
            .setUpdateListener {
                updateBoundView()
            }
            .start()
    }

    fun restorePreview() {
        previewRootView
            .animate()
            .translationY(0F)
            .setUpdateListener {
                updateBoundView()
            }
            .start()
    }

    override fun onStart() {
        super.onStart()
        // Playback follows onStart and onStop. Before the project LiveData has a value, both calls
        // do nothing.
        baseViewModel.avuProject.value?.timeController?.play()
    }

    override fun onStop() {
        super.onStop()
        baseViewModel.avuProject.value?.timeController?.stop()
    }
}
