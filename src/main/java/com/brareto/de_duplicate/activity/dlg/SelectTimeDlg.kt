/*
 * Sets a duration in 0.1-second steps, from 0.1 up to max, and reports each drag and the final
 * value on close.
 */
package com.brareto.de_duplicate.activity.dlg

import com.brareto.de_duplicate.databinding.DupDlgSelectTimeBinding

/**
 * 时长设置：0.1 秒一档，最短 0.1 秒，最长 max 秒；关闭时回调选中的秒数。
 */
class SelectTimeDlg(
    private val title: String,
    private var cur: Float,
    private val max: Float,
    private val listener: IDlgParamListener<Float>
) : DupParamDlg<DupDlgSelectTimeBinding>() {

    override fun bindView() {
        bindTitle(binding.layoutTitle, title)
        // With max 5 there are 49 steps, and progress 9 gives 0.1 + 0.9 = 1.0 second.
        binding.sbTime.bindValue("时长(秒)", 0.1f, max, 0.1f, cur) {
            cur = it
            listener.onChange(it)
        }
    }

    override fun onClose() {
        listener.onFinish(cur)
    }
}
