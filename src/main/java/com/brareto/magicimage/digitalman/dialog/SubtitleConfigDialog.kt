/*
 * Shows a dialog for subtitle settings that writes straight into the host activity's
 * DigitalEditViewModel. Two horizontal lists, fonts and fancy fonts, are rebuilt from that model's
 * LiveData, and a tap on an item toggles the current selection. Two SeekValueView sliders push
 * integer size and words-per-line values into the same model. After its first layout the dialog
 * reports its height to the preview, and on destroy it asks the preview to restore, so those two
 * events bracket its lifetime.
 */
package com.brareto.magicimage.digitalman.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.widget.ItemFourDecorator
import com.brareto.magicimage.common.ui.widget.SeekValueView
import com.brareto.magicimage.digitalman.R
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.bean.FancyFontBean
import com.brareto.magicimage.digitalman.bean.FontBean
import com.brareto.magicimage.digitalman.databinding.DigitalmanFancyFontItemBinding
import com.brareto.magicimage.digitalman.databinding.DigitalmanFontItemBinding
import com.brareto.magicimage.digitalman.databinding.DigitalmanSubtitleDialogBinding
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel

class SubtitleConfigDialog : BaseDialogFragment<DigitalmanSubtitleDialogBinding>() {

    /**
     * Resolved on every access, so it only works while attached; a host other than
     * DigitalNvsEditActivity throws a ClassCastException.
     */
    val mainViewModel: DigitalEditViewModel
        get() = (requireActivity() as DigitalNvsEditActivity).viewModel

    /**
     * Scoped to this fragment and passed to each item binding alongside mainViewModel.
     */
    val dialogVm: SubtitleViewModel by viewModels()

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        // size holds [width, height, gravity]
        size[2] = 80
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the height event sent from initView, so the preview returns to its state from
        // before the dialog opened.
        mainViewModel.sendPreviewRestoreEvent()
    }

    override fun initView() {
        // Report the dialog height to the preview once, after the first layout pass
        binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes this run once; later relayouts do not resend
                // the height.
                view.removeOnLayoutChangeListener(this)
                mainViewModel.sendPreviewAdaptHeightEvent(binding.root.height)
            }
        })

        binding.vm = mainViewModel
        binding.lifecycleOwner = this
        binding.btnConfirm.onClick {
            dismiss()
        }

        // Each emission installs a new layout manager and adapter holding the emitted list, so the
        // row always shows the latest data.
        mainViewModel.fontList.observe(this) { data ->
            binding.rvFont.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.rvFont.addItemDecoration(ItemFourDecorator(8, 0, 8, 0))
            binding.rvFont.adapter = object : BaseQuickAdapter<FontBean, BaseDataBindingHolder<DigitalmanFontItemBinding>>(
                R.layout.digitalman_font_item,
                data
            ) {
                override fun convert(
                    holder: BaseDataBindingHolder<DigitalmanFontItemBinding>,
                    item: FontBean
                ) {
                    val bd = holder.dataBinding
                    // An item whose holder has no data binding is left unbound and gets no click
                    // handler.
                    if (bd != null) {
                        // Lets the item layout observe LiveData in both view models while the
                        // dialog lives.
                        bd.lifecycleOwner = this@SubtitleConfigDialog
                        bd.mainVm = mainViewModel
                        bd.dialogVm = dialogVm
                        bd.item = item
                        bd.root.onClick {
                            // Tapping the font that is already current clears it with null;
                            // tapping any other font selects it. For example, tapping A twice
                            // selects A and then clears it.
                            if (mainViewModel.currentFont.value == item) {
                                mainViewModel.updateFont(null)
                            } else {
                                mainViewModel.updateFont(item)
                            }
                        }
                    }
                }
            }
        }

        // Same rebuild and toggle scheme as the font row, but for currentFancyFont.
        mainViewModel.fancyFontList.observe(this) { data ->
            binding.rvFancyFont.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            binding.rvFancyFont.addItemDecoration(ItemFourDecorator(8, 0, 8, 0))
            binding.rvFancyFont.adapter = object : BaseQuickAdapter<FancyFontBean, BaseDataBindingHolder<DigitalmanFancyFontItemBinding>>(
                R.layout.digitalman_fancy_font_item,
                data
            ) {
                override fun convert(
                    holder: BaseDataBindingHolder<DigitalmanFancyFontItemBinding>,
                    item: FancyFontBean
                ) {
                    val bd = holder.dataBinding
                    if (bd != null) {
                        bd.lifecycleOwner = this@SubtitleConfigDialog
                        bd.mainVm = mainViewModel
                        bd.dialogVm = dialogVm
                        bd.item = item
                        bd.root.onClick {
                            if (mainViewModel.currentFancyFont.value == item) {
                                mainViewModel.updateFancyFont(null)
                            } else {
                                mainViewModel.updateFancyFont(item)
                            }
                        }
                    }
                }
            }
        }



        // Starts at the stored size, or 100 when none is set yet. Slider values are truncated to
        // Int before being stored, so 23.7 becomes 23.
        binding.svFontSize.setProgressValue(mainViewModel.subtitleSize.value?.toFloat() ?: 100f)
        binding.svFontSize.setListener(object : SeekValueView.OnProgressListener{
            override fun scrollTo(view: SeekValueView?, curCenterValue: Float, addValue: Float) {
                mainViewModel.subtitleSize.value = curCenterValue.toInt()
            }
        })

        // Starts at the stored limit, or 15 when unset; written back with the same truncation.
        binding.svMaxWordsLine.setProgressValue(mainViewModel.maxWordsLine.value?.toFloat() ?: 15f)
        binding.svMaxWordsLine.setListener(object : SeekValueView.OnProgressListener{
            override fun scrollTo(view: SeekValueView?, curCenterValue: Float, addValue: Float) {
                mainViewModel.maxWordsLine.value = curCenterValue.toInt()
            }
        })
    }

    override fun initData() {

    }

    companion object {

        fun show(manager: FragmentManager) {
            // The fixed tag identifies this dialog inside the FragmentManager.
            SubtitleConfigDialog().show(manager, "SubtitleConfigDialog")
        }

    }


}
