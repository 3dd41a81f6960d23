/*
 * Edits a strength from 0 to 1 on a 0..100 bar with a plain seekbar row. Each drag updates the
 * label and calls onChange, and closing calls onFinish with the last value. The file also defines
 * seekListener, which VideoVolumeDlg shares.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueS2Binding
import kotlin.math.roundToInt

/**
 * 强度（0..1，按百分比显示）：拖动时 onChange，关闭时 onFinish。
 */
class StengthSetDlg(
    private var value: Float,
    private val title: String,
    private val onChange: (Float) -> Unit,
    private val onFinish: (Float) -> Unit
) : DupParamDlg<DupLayoutSeekbarValueS2Binding>() {

    override fun bindView() {
        binding.tvName.text = title
        binding.seekBar.max = 100
        // The fraction becomes a percent, so 0.35 gives progress 35.
        binding.seekBar.progress = (value * 100).roundToInt()
        binding.tvValue.text = "${(value * 100).roundToInt()}"
        binding.seekBar.setOnSeekBarChangeListener(seekListener { p ->
            value = p / 100f
            binding.tvValue.text = "$p"
            onChange(value)
        })
        // This layout has its own completion button; it dismisses, so onFinish runs through
        // onClose.
        binding.success.onClickNoAnim { dismiss() }
    }

    override fun onClose() {
        onFinish(value)
    }
}

/**
 * Only drags by the user are forwarded, so setting progress in code does not call onUserChange.
 */
fun seekListener(onUserChange: (Int) -> Unit) = object : android.widget.SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) onUserChange(progress)
    }

    override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}
    override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
}
