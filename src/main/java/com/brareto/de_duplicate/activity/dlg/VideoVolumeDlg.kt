/*
 * Edits volume from 0 to 2 on a 0..200 bar. Each drag sets volume, updates the label and calls
 * onChange, and closing calls onFinish with the last value.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding
import kotlin.math.roundToInt

/**
 * 音量 0..2（显示 0..200）。
 */
class VideoVolumeDlg(
    private var volume: Float,
    private val listener: IDlgParamListener<Float>
) : DupParamDlg<DupLayoutSeekbarValueS2Binding>() {

    override fun bindView() {
        binding.tvName.text = "音量"
        binding.seekBar.max = 200
        // A volume of 1.0 gives progress 100; values above 2 end at the bar's end.
        binding.seekBar.progress = (volume * 100).roundToInt()
        binding.tvValue.text = "${(volume * 100).roundToInt()}"
        binding.seekBar.setOnSeekBarChangeListener(seekListener { p ->
            volume = p / 100f
            binding.tvValue.text = "$p"
            listener.onChange(volume)
        })
        binding.success.onClickNoAnim { dismiss() }
    }

    override fun onClose() {
        listener.onFinish(volume)
    }
}
