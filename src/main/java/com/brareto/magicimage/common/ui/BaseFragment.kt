/*
 * Base fragment whose loading-dialog callback goes to the host activity's dialog when the host is
 * a BaseActivity; with any other host the request is dropped.
 */
package com.brareto.magicimage.common.ui

import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibFragment

abstract class BaseFragment<B:ViewDataBinding>:LibFragment<B>() {

    /**
     * 控制loading框显示隐藏，重写此方法请调用super.setLoadingDialog()来实现功能
     * LibFragment 回调，不能直接调用showLoadingDialog隐藏显示
     */
    open override fun setLoadingDialog(show: Boolean, msg: String) {
        (activity as? BaseActivity<*>)?.setLoadingDialog(show, msg)
    }



}
