/*
 * Shows the privacy consent dialog and turns the user's choice into a suspend result.
 * showAndWaitResult adds the fragment and parks the coroutine's continuation in the dialog; an
 * agree or disagree click, destruction without a choice, or cancellation of the waiting coroutine
 * each take it out and null it, so it is resumed at most once. The consent text carries two
 * clickable links that open the user agreement and privacy pages.
 */
package com.brareto.magicimage.common.ui.dialog

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.FragmentManager
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.R
import com.brareto.magicimage.common.databinding.CommonDialogProBinding
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.webview.WebProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 隐私政策弹窗：同意/不同意二选一，不能点外部或返回关闭。
 */
class ProDialog : BaseDialogFragment<CommonDialogProBinding>() {

    private val appProvider by ModuleProviderLazy(AppProvider::class.java)
    // 同意前不启动网页模块的 SDK（其 init 初始化 X5）：用注册的实现类直接打开网页，不经 init
    private val webProvider get() = ProviderManager.providerClassMap[WebProvider::class.java]!!.newInstance() as WebProvider

    /**
     * Set by showAndWaitResult and taken out by whichever of answer, onDestroy or the cancellation
     * handler runs first.
     */
    internal var continuation: Continuation<Boolean>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_pro
    }

    override fun initView() {
        isCancelable = false
        val user = getString(R.string.common_user)
        val privacy = getString(R.string.common_pp)
        val content = SpannableStringBuilder(getString(R.string.common_welcome))
        // The url lambdas run on click, so appConstants is read only when a link is tapped.
        content.appendLink(user) { appProvider.appConstants.userUrl }
        content.append(getString(R.string.common_and))
        content.appendLink(privacy) { appProvider.appConstants.privacyUrl }
        binding.tvContent.text = content
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    // 协议名可点击，打开对应网页
    private fun SpannableStringBuilder.appendLink(name: String, url: () -> String) {
        // The span starts at the old length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
        // later, such as common_and, outside the link.
        val start = length
        append(name)
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // webProvider is a getter, so each tap creates a new instance; the book-title
                // brackets are trimmed from the name to form the page title.
                webProvider.toWebPage(url(), name.trim('《', '》'))
            }
        }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun initData() {
        binding.tvAgree.onClick { answer(true) }
        binding.tvDisagree.onClick { answer(false) }
    }

    private fun answer(agree: Boolean) {
        val c = continuation
        // Cleared before resuming, because the dismissal below ends in onDestroy, which would
        // otherwise resume the same continuation a second time.
        continuation = null
        c?.resume(agree)
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 未作选择就被销毁，按不同意处理
        val c = continuation
        continuation = null
        c?.resume(false)
    }
}

/**
 * 显示隐私政策弹窗并等待选择：同意 true，不同意（或弹窗未经选择被销毁）false。
 */
suspend fun ProDialog.showAndWaitResult(fm: FragmentManager): Boolean {
    fm.beginTransaction().add(this, javaClass.simpleName).commitAllowingStateLoss()
    return try {
        suspendCancellableCoroutine { c -> continuation = c }
    } catch (e: CancellationException) {
        // Cleared so a later click or onDestroy does not resume a cancelled continuation; the
        // exception is rethrown so cancellation keeps propagating.
        continuation = null
        if (isAdded) dismissAllowingStateLoss()
        throw e
    }
}
