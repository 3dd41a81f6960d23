/*
 * Bottom sheet with delete and cancel for a template; the delete action comes in through
 * getInstance and runs after the sheet is dismissed.
 */
package com.brareto.de_duplicate.activity.dlg.template

import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.de_duplicate.databinding.DupDlgDraftOptionBinding
import com.brareto.ui.dialog.BindingBottomDialog

/**
 * 模板操作：删除（回调后关闭）或取消。
 */
class DraftOptionDlg : BindingBottomDialog<DupDlgDraftOptionBinding>() {
    /**
     * Null when the dialog is built without getInstance, and then delete only dismisses.
     */
    private var mOnDelete: (() -> Unit)? = null

    override fun bindView() {
        binding.tvDelete.onClickNoAnim {
            dismiss()
            mOnDelete?.invoke()
        }
        binding.tvCancel.onClickNoAnim { dismiss() }
    }

    fun show(fm: FragmentManager, tag: String) {
        // Adds the sheet over the activity content view; commitAllowingStateLoss does not throw if
        // the state was already saved.
        fm.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss()
    }

    companion object {
        fun getInstance(onDelete: () -> Unit): DraftOptionDlg {
            return DraftOptionDlg().apply { mOnDelete = onDelete }
        }
    }
}
