/*
 * Two-button confirmation dialog whose only action is the callback set through getInstance;
 * cancelling just closes it.
 */
package com.brareto.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * 视频预览异常时的上报对话框；用户确认上报时回调 onReport（调用方据此改用软件解码）。
 */
class ReportVideoExceptionDialog : DialogFragment() {

    private var onReport: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("视频显示异常")
            .setMessage("视频预览出现黑屏、花屏或卡顿？上报后将改用软件解码重新加载。")
            .setNegativeButton("取消", null)
            .setPositiveButton("上报") { _, _ -> onReport?.invoke() }
            .create()

    companion object {
        // The only way to supply the callback; it is stored in a field before the dialog is shown.
        fun getInstance(onReport: () -> Unit): ReportVideoExceptionDialog =
            ReportVideoExceptionDialog().apply { this.onReport = onReport }
    }
}
