/*
 * A bottom-sheet dialog with two sliders, one for the spoken audio volume and one for the
 * background music volume, plus a confirm button. It reads its starting values from the host
 * activity's DigitalEditViewModel and writes each slider move straight back into that model's
 * LiveData, so changes apply while the dialog is open.
 */
package com.brareto.magicimage.digitalman.dialog

import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.widget.SeekValueView
import com.brareto.magicimage.digitalman.aty.DigitalNvsEditActivity
import com.brareto.magicimage.digitalman.databinding.DigitalmanVolumeDialogBinding
import com.brareto.magicimage.digitalman.vm.DigitalEditViewModel

class VolumeDialog : BaseDialogFragment<DigitalmanVolumeDialogBinding>() {

    /**
     * Resolved on every access by casting the host activity, so the dialog only works when shown
     * from a DigitalNvsEditActivity; any other host throws ClassCastException.
     */
    private val mainViewModel: DigitalEditViewModel
        get() = (requireActivity() as DigitalNvsEditActivity).viewModel

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet_NoShadow
    }

    override fun resize(size: IntArray) {
        super.resize(size)
        size[2] = 80
        size[0] = -1
        size[1] = -2
    }

    override fun initView() {
        binding.vm = mainViewModel
        // Lets data-binding observers of vm follow the dialog's lifecycle; the audio slider below
        // starts at 100 when audioVolume holds no value yet.
        binding.lifecycleOwner = this

        // 音频音量
        binding.svAudioVolume.setProgressValue(mainViewModel.audioVolume.value?.toFloat() ?: 100f)
        binding.svAudioVolume.setListener(object : SeekValueView.OnProgressListener {
            override fun scrollTo(v: SeekValueView?, curCenterValue: Float, addValue: Float) {
                // The float is truncated toward zero, so a slider value of 55.7 stores 55.
                mainViewModel.audioVolume.value = curCenterValue.toInt()
            }
        })

        // 背景音音量
        binding.svBgmVolume.setProgressValue(mainViewModel.bgmVolume.value?.toFloat() ?: 100f)
        binding.svBgmVolume.setListener(object : SeekValueView.OnProgressListener {
            override fun scrollTo(v: SeekValueView?, curCenterValue: Float, addValue: Float) {
                mainViewModel.bgmVolume.value = curCenterValue.toInt()
            }
        })

        // 确定
        binding.btnConfirm.onClick {
            // Volumes were already written on each slider move, so confirming only closes the
            // dialog.
            dismiss()
        }
    }

    override fun initData() {

    }

    companion object {

        fun show(manager: FragmentManager) {
            VolumeDialog().show(manager, "VolumeDialog")
        }
    }
}
