package com.brareto.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 画面比例单选：列出调用方给的比例代码，当前代码预选；选中回调 selectRatio(code)，取消回调 cancel()。
 * 比例代码的含义（宽高）由调用方定义，这里按代码列出。
 */
class SelectRatioDialog : DialogFragment() {

    interface SelectRatioCallBack {
        fun selectRatio(code: Int)
        fun cancel()
    }

    private var callBack: SelectRatioCallBack? = null
    private var current = 0
    private var codes = IntArray(0)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = codes.map { "比例 $it" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setTitle("选择画面比例")
            .setSingleChoiceItems(labels, codes.indexOf(current)) { dialog, which ->
                callBack?.selectRatio(codes[which])
                // 已选定，关闭时不再回调 cancel
                callBack = null
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // 未选定就关闭（取消按钮、返回键、点外部）都算取消
        callBack?.cancel()
        callBack = null
    }

    companion object {
        fun getInstanceFilter(callBack: SelectRatioCallBack, current: Int, codes: IntArray): SelectRatioDialog =
            SelectRatioDialog().apply {
                this.callBack = callBack
                this.current = current
                this.codes = codes
            }
    }
}
