/*
 * Base activity over LibActivity that makes the navigation bar transparent, sets light bar modes
 * and binds an optional shared title bar during base initialisation. LibActivity's loading
 * callback reaches a lazily created LoadingDialogHolder. The activity is that holder's context and
 * lifecycle owner, so its dialog is cancelled when the activity is destroyed. exitApp() keeps the
 * press-twice-to-exit timing in lastBackPressTime.
 */
package com.brareto.magicimage.common.ui

import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.extens.onClick
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.databinding.CommonLayoutTitlebarBinding
import com.brareto.utils_standard.util.BarUtils

abstract class BaseActivity<B : ViewDataBinding> : LibActivity<B>() {

    /**
     * Zero means no back press has been recorded yet.
     */
    private var lastBackPressTime: Long = 0

    /**
     * head bar 内容，自定义head bar请重写 initHead() 方法
     */
    protected var titleBinding: CommonLayoutTitlebarBinding? = null

    /**
     * The holder, with its dialog and lifecycle observer, is built only when the loading dialog or
     * isShowingLoading() is first used.
     */
    private val loadDialog: LoadingDialogHolder by lazy {
        LoadingDialogHolder(this, this)
    }

    /**
     * 控制loading框显示隐藏，重写此方法请调用super.setLoadingDialog()来实现功能
     * LibActivity 回调，不能直接调用showLoadingDialog隐藏显示
     */
    open override fun setLoadingDialog(show: Boolean, msg: String) {
        if (show) {
            if (msg.isEmpty()) {
                // The dialog cannot be cancelled, and the holder falls back to its default loading
                // text when no message is given.
                loadDialog.showProgressDialog(false)
            } else {
                loadDialog.showProgressDialog(false, msg)
            }
        } else {
            loadDialog.dismissProgressDialog()
        }
    }

    fun isShowingLoading(): Boolean {
        return loadDialog.isShowing()
    }


    /**
     * Bar colours and modes are set before the base initialisation, and the header is bound after
     * it.
     */
    override fun onBaseInit() {
        BarUtils.setNavBarColor(this, Color.TRANSPARENT)
        BarUtils.setNavBarLightMode(this, true)
        BarUtils.setStatusBarLightMode(this, true)
        super.onBaseInit()
        initHead()
    }


    /**
     * 如果没有header root请重写此方法
     */
    open fun initHead() {
        // Any exception from the lookup leaves titleBinding null, so the later null-safe calls and
        // setTitle() skip the header.
        titleBinding = kotlin.runCatching {
            DataBindingUtil.getBinding<CommonLayoutTitlebarBinding>(findViewById(R.id.llHeadRoot))
        }.getOrNull()
        // A lifecycle owner lets LiveData-backed expressions in the title bar layout update.
        titleBinding?.setLifecycleOwner(this)
        titleBinding?.ivHeadBack?.onClick {
            onBackPressed()
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The title also goes into the bound header so its title text follows setTitle().
        titleBinding?.title = title
    }


    /**
     * true 退出App
     * false 1500毫秒不能再次点击返回键
     */
    fun exitApp(): Boolean {
        // Example: a first press at 10000 ms stores it and returns false. A press at 11000 ms is
        // within 1500 ms and returns true. A press at 12000 ms instead restarts the window and
        // returns false. A true result leaves the stored time unchanged.
        return if (lastBackPressTime <= 0L) {
            lastBackPressTime = System.currentTimeMillis()
            false
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < BackPress_MAX_TIME) {
                true
            } else {
                lastBackPressTime = System.currentTimeMillis()
                false
            }
        }
    }
    /**
     * 修改状态栏图标为深色
     */
    fun statusIconDark(isDark:Boolean) {
        // Setting light-status-bar appearance to true draws dark icons for a light background.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = isDark
    }


    private companion object {
        /**
         * Window in milliseconds between two back presses for exitApp() to return true.
         */
        const val BackPress_MAX_TIME = 1500
    }
}
