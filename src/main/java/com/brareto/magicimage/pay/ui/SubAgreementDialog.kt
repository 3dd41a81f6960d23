/*
 * Shows a bottom-sheet agreement prompt that asks the user to accept the membership service
 * agreement and the auto-renew agreement before buying a membership. Both buttons report the
 * choice through the shared companion payCallback and then dismiss. On agreement with a product
 * bean present, the prompt passes the bean, coupon id and callback on to RuleDialog or
 * RenewDialog, chosen by toRule, and adds that dialog to the top activity. The two agreement
 * titles in the text are clickable and open web pages whose URLs come from an AppProvider that is
 * looked up, or created on first use.
 */
package com.brareto.magicimage.pay.ui

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.boolArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.databinding.PayDialogSubAgreementBinding
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.webview.WebProvider

/**
 * 类描述:购买会员前的协议确认弹窗
 */
class SubAgreementDialog : BaseDialogFragment<PayDialogSubAgreementBinding>() {

    /**
     * These three values are read from the fragment arguments. If bean is null, tapping agree only
     * reports and dismisses, with no follow-up dialog.
     */
    private val bean by parcelableArg<NewProductListBean>()
    private val toRule by boolArg()
    private val couponId by stringArg()

    private val mainProvider: WebProvider by ModuleProviderLazy(WebProvider::class.java)


    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_sub_agreement
    }

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * The array slots are width, height and gravity: both sizes wrap their content, and the dialog
     * is centred.
     */
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.CENTER
    }

    override fun initView() {
        binding.tvDisagree.onClick {
            payCallback?.invoke(false,null)
            dismiss()
        }
        // The callback receives true before the follow-up dialog is added. The follow-up dialog is
        // added only when a bean was supplied.
        binding.tvAgree.onClick {
            payCallback?.invoke(true,null)
            bean?.let {
                showRuleDialog()
            }
            dismiss()

        }

        setContentStr()
    }

    /**
     * Looks up the registered AppProvider, creating and initialising it on first use.
     */
    private fun appProvider(): AppProvider {
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[AppProvider::class.java]
                if (clazz != null) {
                    found = try {
                        val instance = clazz.newInstance() as AppProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[AppProvider::class.java] = instance
                        instance
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        return provider ?: throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
    }

    private fun setContentStr(){
        val builder = SpannableStringBuilder()
            .append("为了更好的保护您的合法权益，请您阅读并同意")
            .append("《会员服务协议》")
            .append("和")
            .append("《自动续费协议》")
            .append("后购买会员。")
        val textSpans = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mainProvider.toWebPage(appProvider().appConstants.vipUrl, "会员服务协议")
            }
        }
        val renewAgreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mainProvider.toWebPage(appProvider().appConstants.renewUrl, "自动续费协议")
            }
        }
        // The offsets are fixed character positions. The 21-character prefix puts 《会员服务协议》 (8
        // characters) at 21..29, 和 at 29 and 《自动续费协议》 at 30..38. Changing any of the appended text
        // means recomputing these.
        builder.setSpan(textSpans, 21,  29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RuleDialog.NoUnderlineSpan(), 21, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#4B68FF")),21,29,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(renewAgreement, 30, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(RuleDialog.NoUnderlineSpan(), 30, 38, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.parseColor("#4B68FF")),30,38,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the tap highlight on the link text.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.text = builder
        binding.tvContent.highlightColor = resources.getColor(
            android.R.color.transparent, null
        )
    }

    override fun initData() {

    }

    /**
     * Returns silently when no activity is on top. Otherwise it builds the next dialog with the
     * same arguments this one received.
     */
    fun showRuleDialog(){
        val activity = ActivityStack.topActivity ?: return
        val dialog = (if(toRule == true){
            RuleDialog()
        }else{
            RenewDialog()
        }) as DialogFragment
        val bundle = Bundle()
        bundle.putParcelable("bean",bean)
        bundle.putString("couponId", couponId)
        dialog.arguments = bundle
        // Copying the callback onto the chosen dialog's companion lets that dialog report the
        // final purchase result.
        if(toRule == true){
            RuleDialog.payCallback = payCallback
        }else{
            RenewDialog.payCallback = payCallback
        }
        activity.supportFragmentManager.let {
            // The tag is the dialog's simple class name, so a BaseDialogFragment already added
            // under that tag prevents a second copy. Because the commit allows state loss, it does
            // not throw after the activity has saved its state.
            val shownDialog = it.findFragmentByTag(dialog::class.java.simpleName)
            if ((shownDialog != null) && (shownDialog is BaseDialogFragment<*>)) {
                // already shown, nothing to add
            } else {
                it.beginTransaction().setCustomAnimations(
                    com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
                    com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
                )
                    .add(dialog, dialog::class.java.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }
    companion object {
        /**
         * The callback is static and shared by every instance. The caller has to set it before the
         * dialog is used, or the button taps report nothing.
         */
        internal var payCallback: ((Boolean,PayResult?) -> Unit)? = null
    }
}
