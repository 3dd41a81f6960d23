/*
 * Base for the parameter bottom dialogs: every way of closing goes through dismiss, which calls
 * the subclass's onClose exactly once before the dialog really closes.
 */
package com.brareto.de_duplicate.activity.dlg

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupLayoutDlgTitleBinding
import com.brareto.ui.dialog.BindingBottomDialog

/**
 * 去重页的底部参数弹窗：标题栏的完成按钮和点背景都关闭弹窗，关闭时只回调一次 onClose。
 */
abstract class DupParamDlg<VB : ViewDataBinding> : BindingBottomDialog<VB>() {
    private var isClosed = false

    protected fun bindTitle(title: DupLayoutDlgTitleBinding, text: String) {
        title.tvTitle.text = text
        // The title's completion button only dismisses, so results reach the caller through
        // onClose.
        title.success.onClickNoAnim { dismiss() }
    }

    /** 关闭时回调一次 */
    protected abstract fun onClose()

    override fun dismiss() {
        // The flag makes any later dismiss call skip onClose, so a listener never receives a
        // second finish.
        if (!isClosed) {
            isClosed = true
            onClose()
        }
        super.dismiss()
    }
}
