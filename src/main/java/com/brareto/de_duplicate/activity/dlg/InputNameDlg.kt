/*
 * Asks for a name in a bottom dialog. getInstance stores the title, the starting text and the
 * callback, and bindView puts them on screen. The completion button trims the input: if the result
 * is blank it shows a toast and the dialog stays open, otherwise the dialog closes and the trimmed
 * name goes to the callback. The class extends BindingBottomDialog directly, so closing any other
 * way reports nothing.
 */
package com.brareto.de_duplicate.activity.dlg

import androidx.fragment.app.FragmentManager
import com.brareto.de_duplicate.databinding.DupDlgInputTextBinding
import com.brareto.utils_standard.util.ToastUtils

/**
 * 名称输入：完成时名称非空才回调并关闭；点背景关闭不回调。
 */
class InputNameDlg : com.brareto.ui.dialog.BindingBottomDialog<DupDlgInputTextBinding>() {
    private var mTitle = ""
    private var mInitText = ""
    private var mOnName: ((String) -> Unit)? = null

    override fun bindView() {
        binding.layoutTitle.tvTitle.text = mTitle
        binding.etName.setText(mInitText)
        binding.layoutTitle.success.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            if (name.isEmpty()) {
                ToastUtils.showShort("请输入名称")
            } else {
                // The dialog is closed before the callback runs, so the callback sees it already
                // dismissed.
                dismiss()
                mOnName?.invoke(name)
            }
        }
    }

    fun show(fm: FragmentManager, tag: String) {
        // The fragment is added to the activity's content view, and commitAllowingStateLoss lets
        // this run even after the state has been saved, without throwing.
        fm.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss()
    }

    companion object {
        fun getInstance(title: String, initText: String, onName: (String) -> Unit): InputNameDlg {
            return InputNameDlg().apply {
                mTitle = title
                mInitText = initText
                mOnName = onName
            }
        }
    }
}
