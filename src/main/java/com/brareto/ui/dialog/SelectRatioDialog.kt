/*
 * Single-choice ratio picker built on an AlertDialog inside a DialogFragment. getInstanceFilter
 * hands over the callback, the current code and the codes to list. Picking an item reports
 * selectRatio and clears the callback before dismissing. Any other dismissal reaches onDismiss
 * with the callback still set, which reports cancel.
 */
package com.brareto.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 画面比例单选：列出调用方给的比例代码，当前代码预选；选中回调 selectRatio(code)，取消回调 cancel()。
 * 比例代码与去重页的 SizeType 一致，按代码显示对应的比例（如 "9:16"）。
 */
class SelectRatioDialog : DialogFragment() {

    interface SelectRatioCallBack {
        fun selectRatio(code: Int)
        fun cancel()
    }

    private var callBack: SelectRatioCallBack? = null
    private var current = 0
    /**
     * Empty until getInstanceFilter sets it. An empty array here marks a recreated dialog.
     */
    private var codes = IntArray(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //系统重建时没有调用方给的比例代码和回调：直接关闭
        if (codes.isEmpty()) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Codes missing from RATIO_NAMES show the generic label with the number.
        val labels = codes.map { RATIO_NAMES[it] ?: "比例 $it" }.toTypedArray()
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
        // Cleared so that a second dismiss cannot report cancel again.
        callBack = null
    }

    companion object {
        //比例代码对应的显示名
        private val RATIO_NAMES = mapOf(7 to "原始比例", 1 to "16:9", 2 to "1:1", 4 to "9:16", 8 to "3:4", 16 to "4:3")

        /**
         * codes must not be empty, or onCreate closes the dialog at once.
         */
        fun getInstanceFilter(callBack: SelectRatioCallBack, current: Int, codes: IntArray): SelectRatioDialog =
            SelectRatioDialog().apply {
                this.callBack = callBack
                this.current = current
                this.codes = codes
            }
    }
}
