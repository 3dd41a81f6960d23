/*
 * Activities of this module implement setLoadingDialog with one LoadingDialogHolder, created on
 * first use, and leave getLayoutId to subclasses.
 */
package com.brareto.de_duplicate.base

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.magicimage.common.ui.LoadingDialogHolder

/**
 * 去重模块的页面：布局由 getLayoutId 给出，loading 框不可取消
 */
abstract class BaseActivity<VB : ViewDataBinding> : LibActivity<VB>() {

    private val loadDialog: LoadingDialogHolder by lazy {
        LoadingDialogHolder(this, this)
    }

    abstract override fun getLayoutId(): Int

    override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            // An empty message uses the overload without text; both paths pass false as the first
            // argument.
            if (msg.isEmpty()) {
                loadDialog.showProgressDialog(false)
            } else {
                loadDialog.showProgressDialog(false, msg)
            }
        } else {
            loadDialog.dismissProgressDialog()
        }
    }
}
