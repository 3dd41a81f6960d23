/*
 * A bottom-sheet dialog that lets the user pick a payment type for one product, accept the
 * agreements and start payment. initView copies the fragment arguments (product bean, couponId)
 * into PayTypeViewModel and binds that view model to the layout. initData then sets up the click
 * listeners and collects the view model's result and close events. A pay result goes to the shared
 * payCallback before the dialog closes. The agreement line is one spannable string whose character
 * ranges open web pages through providerInstance.
 */
package com.brareto.magicimage.pay.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.databinding.PayDialogPayTypeBinding
import com.brareto.magicimage.pay.vm.PayTypeViewModel
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.webview.WebProvider
import kotlinx.coroutines.flow.collect

// Looks up a registered provider, creating and initializing it on first use
private inline fun <reified T : ModuleProvider> providerInstance(): T {
    // Locking on ProviderManager makes the cache check and the insert one step, so two threads
    // asking for the same type at once create only one instance.
    val provider = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[T::class.java] as? T
        if (instance == null) {
            // Only types with a class registered in providerClassMap can be created; otherwise
            // instance stays null and the throw below is reached.
            val clazz = ProviderManager.providerClassMap[T::class.java]
            if (clazz != null) {
                instance = try {
                    (clazz.newInstance() as T).also {
                        // The instance is cached once init has run, so one whose init threw is
                        // not kept.
                        it.init(application.applicationContext)
                        ProviderManager.providers[T::class.java] = it
                    }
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
        instance
    }
    // Null arrives here both when no class is registered and when construction or init failed, so
    // callers get an exception instead of a null provider.
    return provider
        ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}

class PayTypeDialog : BaseDialogFragment<PayDialogPayTypeBinding>() {

    /**
     * Nullable, and every later read uses safe calls, so a missing bean leaves the view model's
     * product and description null.
     */
    private val bean by parcelableArg<NewProductListBean?>()

    private val from by stringArg()

    private val couponId by stringArg()

    private val viewModel by viewModels<PayTypeViewModel>()

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * Fills the caller's array in place; the third slot gets Gravity.BOTTOM so the sheet sits at
     * the bottom of the screen.
     */
    override fun resize(size: IntArray) {
        size[0] = -1
        size[1] = -2
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int = R.layout.pay_dialog_pay_type

    override fun initView() {
        //初始化商品数据
        viewModel.productListBean.value = bean
        // A null bean or null descJson makes Gson return null, and malformed JSON throws and is
        // caught, so in both cases the description becomes null.
        viewModel.bean.value = try {
            Gson().fromJson<VipDescBean>(
                bean?.descJson, object : TypeToken<VipDescBean>() {}.type
            )
        } catch (e: Exception) {
            null
        }
        viewModel.couponId.value = couponId
        binding.vm = viewModel
    }

    override fun initData() {

        // launchWhenResumed suspends this collection whenever the view is below RESUMED and
        // resumes it afterwards.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.payResultEvent.collect {
                // The callback runs before dismissal; dismissAllowingStateLoss does not throw if
                // the result arrives after the instance state has been saved.
                payCallback?.invoke(it)
                dismissAllowingStateLoss()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.pageCloseEvent.collect {
                dismiss()
            }
        }
        //关闭窗口
        binding.ivClose.onClick {
            dismiss()
        }
        //点击支付宝支付时
        binding.llPayTypeAli.setOnClickListener {
            // Tapping llPayTypeAli selects type 1 and llPayTypeWx below selects 2; the write is
            // skipped when that type is already selected.
            if (viewModel.payType.value != 1) {
                viewModel.payType.value = 1
            }
        }
        //点击微信支付时
        binding.llPayTypeWx.setOnClickListener {
            if (viewModel.payType.value != 2) {
                viewModel.payType.value = 2
            }
        }
        //续费服务协议
        binding.cbSub.setOnCheckedChangeListener { _, isChecked ->
            viewModel.selectAgree.value = isChecked
        }
        //一次性购买则默认选中
        if (viewModel.productListBean.value?.isAutoSub != true) {
            viewModel.selectAgree.value = true
        }
        binding.tvPay.onClick(500L) {
            viewModel.pay(from.toString())
        }
        setSubText()
        viewModel.payResultEvent
    }

    fun setSubText() {
        val content: String
        val renewContent: String
        val ss = SpannableStringBuilder()
        // Only auto-subscribing products get the joining character and the renewal agreement
        // title; otherwise both are empty and the text ends after the member agreement title.
        if (viewModel.productListBean.value?.isAutoSub == true) {
            content = "及"
            renewContent = "《续费服务协议》"
        } else {
            content = ""
            renewContent = ""
        }

        ss.append("开通即同意")
        ss.append("《会员服务协议》")
        ss.append(content)
        ss.append(renewContent)
        // Offsets count chars. The prefix takes 0..5 and the member title 5..13, so with auto-sub
        // the joiner takes 13..14 and the renewal title 14..22. Without it len1 and len2 are 0,
        // and the last three spans cover the empty range 13..13.
        val len1 = content.length
        val len2 = renewContent.length

        val vipClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                providerInstance<WebProvider>().toWebPage(
                    providerInstance<AppProvider>().appConstants.vipUrl, "会员服务协议"
                )
            }
        }

        val payClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                providerInstance<WebProvider>().toWebPage(
                    providerInstance<AppProvider>().appConstants.renewUrl, "续费服务协议"
                )
            }
        }
        // Tapping the prefix can only turn agreement on: false becomes true, while true or null is
        // left as it is.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (viewModel.selectAgree.value == false) {
                    viewModel.selectAgree.value = true
                }
            }

        }, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Each clickable range also gets a NoUnderlineSpan and a ForegroundColorSpan over the same
        // offsets, so its look is set here and not left to ClickableSpan's default.
        ss.setSpan(NoUnderlineSpan(), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            0,
            5,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            vipClickable, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(NoUnderlineSpan(), 5, 13, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            5,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            payClickable,
            13 + len1,
            13 + len1 + len2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            NoUnderlineSpan(),
            13 + len1,
            13 + len1 + len2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#9E9E9E")),
            13 + len1,
            13 + len1 + len2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod passes taps on the TextView to the ClickableSpans; without it none of
        // the ranges respond.
        binding.tvSubTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSubTip.text = ss

        // A transparent highlight hides the background that LinkMovementMethod paints behind a
        // pressed link.
        binding.tvSubTip.highlightColor = resources!!.getColor(android.R.color.transparent,null)
    }

    /**
     * Replaces the underline-span drawing with the paint's link color and turns the underline off.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
    companion object {
        /**
         * Lives in the companion, so every dialog instance invokes this same callback, and it
         * stays set after a dialog is dismissed until it is assigned again.
         */
        internal var payCallback: ((PayResult) -> Unit)? = null
    }
}
