/*
 * Forwards loading-dialog requests to the host activity; if the fragment is detached or hosted by
 * another activity type, the as? cast yields null and nothing shows.
 */
package com.brareto.de_duplicate.base

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment

/**
 * 去重模块的 Fragment：loading 交给所在的 BaseActivity
 */
abstract class BaseFragment<VB : ViewDataBinding> : LibFragment<VB>() {

    abstract override fun getLayoutId(): Int

    override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseActivity<*>)?.setLoadingDialog(show, msg)
    }
}
