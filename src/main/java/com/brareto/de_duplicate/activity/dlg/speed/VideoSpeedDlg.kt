/*
 * Shows a speed slider and a label with the resulting duration. Each slider change updates the
 * speed field, redraws the label and forwards the value, and closing reports the final speed.
 */
package com.brareto.de_duplicate.activity.dlg.speed

import com.brareto.de_duplicate.activity.dlg.DupParamDlg
import com.brareto.de_duplicate.activity.dlg.IDlgParamListener
import com.brareto.de_duplicate.activity.dlg.bindValue
import com.brareto.de_duplicate.databinding.DupDlgSpeedBinding

/**
 * 常规变速 0.2x..4x，显示变速后的时长（原时长 / 速度）。
 */
class VideoSpeedDlg(
    private val durationMs: Long,
    private var speed: Float,
    private val listener: IDlgParamListener<Float>
) : DupParamDlg<DupDlgSpeedBinding>() {

    override fun bindView() {
        bindTitle(binding.layoutTitle, "变速")
        showDuration()
        // speed is assigned before showDuration so the label uses the new value.
        binding.sbSpeed.bindValue("速度", 0.2f, 4f, 0.1f, speed, { String.format("%.1fx", it) }) {
            speed = it
            showDuration()
            listener.onChange(it)
        }
    }

    private fun showDuration() {
        // Example: 10000 ms at 2.0x shows 5.0 seconds, and at 0.5x it shows 20.0.
        binding.tvDuration.text = String.format("时长 %.1f 秒", durationMs / 1000f / speed)
    }

    override fun onClose() {
        listener.onFinish(speed)
    }
}
