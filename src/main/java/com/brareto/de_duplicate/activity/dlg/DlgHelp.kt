package com.brareto.de_duplicate.activity.dlg

import android.widget.SeekBar
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding
import com.brareto.de_duplicate.databinding.DupLayoutSeekbarValueBinding
import com.brareto.ui.dialog.BindingBottomDialog
import kotlin.math.roundToInt

/**
 * 参数弹窗的回调：拖动时 onChange，关闭（完成或点背景）时 onFinish，各只带当前参数。
 */
interface IDlgParamListener<T> {
    fun onChange(data: T)
    fun onFinish(data: T) {}
}

/**
 * 去重页的底部参数弹窗：标题栏的完成按钮和点背景都关闭弹窗，关闭时只回调一次 onClose。
 */
abstract class DupParamDlg<VB : ViewDataBinding> : BindingBottomDialog<VB>() {
    private var isClosed = false

    protected fun bindTitle(title: DupLayoutDlgTitleBinding, text: String) {
        title.tvTitle.text = text
        title.success.onClickNoAnim { dismiss() }
    }

    /** 关闭时回调一次 */
    protected abstract fun onClose()

    override fun dismiss() {
        if (!isClosed) {
            isClosed = true
            onClose()
        }
        super.dismiss()
    }
}

/**
 * 滑杆行：min..max 按 step 取值，显示 format 后的值；用户拖动时回调新值。
 */
fun DupLayoutSeekbarValueBinding.bindValue(
    name: String,
    min: Float,
    max: Float,
    step: Float,
    cur: Float,
    format: (Float) -> String = { if (step >= 1f) it.roundToInt().toString() else String.format("%.1f", it) },
    onChange: (Float) -> Unit
) {
    tvName.text = name
    seekBar.max = ((max - min) / step).roundToInt()
    seekBar.progress = ((cur.coerceIn(min, max) - min) / step).roundToInt()
    tvValue.text = format(cur)
    seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                val value = min + progress * step
                tvValue.text = format(value)
                onChange(value)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    })
}
