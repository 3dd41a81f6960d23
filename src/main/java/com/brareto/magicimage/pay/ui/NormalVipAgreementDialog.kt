/*
 * Shows a centered dialog asking the user to accept the membership service agreement, then reports
 * the choice through the shared agreeCallback and closes. The body text embeds a tappable, colored
 * link with RuleDialog.NoUnderlineSpan applied. Tapping the link resolves an AppProvider from
 * ProviderManager to get the VIP page URL, then opens that URL through the WebProvider. The
 * callback sits in the companion, so it must be assigned before the dialog is shown, and it stays
 * set for later instances.
 */
package com.brareto.magicimage.pay.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.databinding.PayDialogSubAgreementBinding
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.webview.WebProvider

class NormalVipAgreementDialog : BaseDialogFragment<PayDialogSubAgreementBinding>() {

    companion object {
        /**
         * Shared by all instances and invoked only by the two buttons in initView, with true for
         * agree and false for disagree; if it is null, the choice goes unreported.
         */
        internal var agreeCallback: ((Boolean) -> Unit)? = null
    }

    private val mainProvider: WebProvider by ModuleProviderLazy(WebProvider::class.java)

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet
    }

    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_sub_agreement
    }

    /**
     * Indices 0 and 1 receive layout-size constants and index 2 a gravity value, so the window
     * wraps its content and sits centered.
     */
    override fun resize(size: IntArray) {
        size[0] = WindowManager.LayoutParams.WRAP_CONTENT
        size[1] = WindowManager.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        binding.tvTitle.text = "协议弹窗"
        binding.tvDisagree.onClick {
            agreeCallback?.invoke(false)
            dismiss()
        }
        binding.tvAgree.onClick {
            agreeCallback?.invoke(true)
            dismiss()
        }
        setContentStr()
    }

    override fun initData() {
    }

    private fun setContentStr() {
        val contentStr = SpannableStringBuilder()
        contentStr.append("为了更好的保护您的合法权益，请您阅读并同意")
        contentStr.append("《会员服务协议》")
        contentStr.append("后购买会员。")
        // The three spans all cover 21 to 29, where the first sentence is 21 characters long and
        // the bracketed title is 8. Any change to the text must update these offsets.
        contentStr.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Look up the cached AppProvider, creating and registering it on first use
                    val appProvider = synchronized(ProviderManager) {
                        // The as? cast yields null for a missing entry or one of another type, and
                        // both cases fall through to creating a new instance.
                        var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                        if (provider == null) {
                            val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                            if (providerClass != null) {
                                // Any failure to create or initialize the instance is printed and
                                // yields null, which ends in the NullPointerException below.
                                provider = try {
                                    val instance = providerClass.newInstance() as AppProvider
                                    instance.init(application.applicationContext)
                                    ProviderManager.providers[AppProvider::class.java] = instance
                                    instance
                                } catch (e: InstantiationException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                    null
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            }
                        }
                        provider
                    } ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
                    mainProvider.toWebPage(appProvider.appConstants.vipUrl,"会员服务协议")
                }
            },
            21,
            29,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentStr.setSpan(RuleDialog.NoUnderlineSpan(), 21, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        contentStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#4B68FF")),
            21,
            29,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
        // hides the pressed-link background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = contentStr
        binding.tvContent.highlightColor = resources.getColor(android.R.color.transparent, null)

    }
}
