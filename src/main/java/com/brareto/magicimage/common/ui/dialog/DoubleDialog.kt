/*
 * Shows a two-button confirmation dialog whose texts come from arguments set by build. initData
 * fills in the labels and hides the empty ones. It makes each button notify the optional
 * ClickListener, resume the waiting continuation with true or false, then dismiss. onDestroy
 * resumes that continuation with an exception, so a suspended caller is never left waiting.
 */
package com.brareto.magicimage.common.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.stringArg
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.databinding.CommonDialogDoubleBinding
import com.brareto.magicimage.common.ui.BaseDialogFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class DoubleDialog : BaseDialogFragment<CommonDialogDoubleBinding>() {

    companion object {
        fun build(
            title: String,
            content: String,
            ok: String,
            cancel: String
        ): DoubleDialog {
            // The argument keys match the property names read through stringArg, so the cancel
            // label is stored under "no" to match the no property.
            val fragment = DoubleDialog()
            fragment.arguments = Bundle().apply {
                this.putString("title", title)
                this.putString("content", content)
                this.putString("ok", ok)
                this.putString("no", cancel)
            }
            return fragment
        }
    }

    private val content: String? by stringArg()
    private val title: String? by stringArg()
    private val ok: String? by stringArg()
    private val no: String? by stringArg()

    private var clickListener: ClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_double
    }

    override fun initView() {

    }

    /**
     * Null unless showAndWaitResult installs it; the ?. calls let a dialog shown without waiting
     * still work.
     */
    internal var continuation: Continuation<Boolean>? = null

    override fun initData() {
        binding.tvOk.onClick {
            clickListener?.accept()
            continuation?.resumeWith(Result.success(true))
            dismiss()
        }
        binding.tvEnd.onClick {
            clickListener?.cancel()
            continuation?.resumeWith(Result.success(false))
            dismiss()
        }
        binding.tvTitle.text = title
        binding.tvDesc.text = content
        binding.tvEnd.text = no
        binding.tvOk.text = ok

        // A null or empty string hides its view, so passing "" for ok or cancel gives a dialog
        // with a single button.
        if(TextUtils.isEmpty(title)) {
            binding.tvTitle.visibility = View.GONE
        }
        if(TextUtils.isEmpty(content)) {
            binding.tvDesc.visibility = View.GONE
        }
        if (TextUtils.isEmpty(no)) {
            binding.tvEnd.visibility = View.GONE
        }
        if(TextUtils.isEmpty(ok)) {
            binding.tvOk.visibility = View.GONE
        }
    }

    fun setOnClickListener(click: ClickListener) {
        clickListener = click
    }

    interface ClickListener{
        fun accept()
        fun cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // If no button was clicked, this is the only resume, and it wakes the suspended caller
            // with an exception that showAndWaitResult turns into null.
            continuation?.resumeWithException(IllegalStateException())
        }catch (t:Throwable) {
            // the continuation may already have been resumed by a button click
        }

    }
}
