/*
 * Builds an AlertDialog from fields set before showing. showMessageDialog creates the instance
 * with a message, and setTitle chains onto it. show(fragmentManager, onConfirm) stores the
 * callback, then shows under a fixed tag.
 */
package com.brareto.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 确认对话框：可选标题、消息、取消/确定；确定时回调 show 传入的 onConfirm。
 */
class CommonDialog : DialogFragment() {

    private var title: String? = null
    private var message: String? = null
    private var onConfirm: (() -> Unit)? = null

    /**
     * Returns this so calls chain, e.g. showMessageDialog(msg).setTitle(t).show(fm) { ... }.
     */
    fun setTitle(title: String): CommonDialog {
        this.title = title
        return this
    }

    fun show(fragmentManager: FragmentManager, onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
        show(fragmentManager, "CommonDialog")
    }

    /**
     * The negative button has no listener, so it only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ -> onConfirm?.invoke() }
            .create()

    companion object {
        fun showMessageDialog(message: String): CommonDialog = CommonDialog().apply { this.message = message }
    }
}
