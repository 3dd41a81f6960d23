/*
 * Shows a bottom-sheet renewal dialog for a product passed in the arguments, with an optional
 * coupon id. On setup, the product, its description JSON parsed into VipDescBean, and the coupon
 * id are pushed into RenewViewModel. A WebView then loads the renew URL taken from the
 * AppProvider. Flows from the view model close the dialog: a pay result is reported through the
 * shared static payCallback, and a show-rule event opens RuleDialog with the same arguments and
 * callback. The caller must set payCallback before showing the dialog, or results are dropped.
 */
package com.brareto.magicimage.pay.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.databinding.PayDialogRenewBinding
import com.brareto.magicimage.pay.vm.RenewViewModel
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayResult
import kotlinx.coroutines.flow.collect

class RenewDialog : BaseDialogFragment<PayDialogRenewBinding>() {

    /**
     * Forwarded unchanged to RuleDialog under the key "bean".
     */
    private val bean: NewProductListBean? by parcelableArg()

    private val viewModel: RenewViewModel by viewModels()

    /**
     * Forwarded unchanged to RuleDialog under the key "couponId".
     */
    private val couponId: String? by stringArg()

    override fun getLayoutId(): Int {
        return R.layout.pay_dialog_renew
    }

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet
    }

    // width, height and gravity of the dialog window
    override fun resize(size: IntArray) {
        size[0] = ViewGroup.LayoutParams.MATCH_PARENT
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
        size[2] = Gravity.BOTTOM
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        viewModel.productListBean.setValue(bean);
        // A null descJson gives null from Gson, and a parse failure is caught, so the view model
        // gets either a VipDescBean or null and never a crash.
        viewModel.bean.setValue(try {
            Gson().fromJson(bean?.descJson, object : TypeToken<VipDescBean>() {}.type)
        } catch (ex: Exception) {
            null
        })
        viewModel.couponId.setValue(couponId);

        binding.ivClose.onClick {
            dismiss()
        }
        binding.tvPay.onClick(500) {
            viewModel.pay()
        }

        binding.webView.settings.apply {
            builtInZoomControls = true
            defaultFontSize = 16
            displayZoomControls = false
            setSupportZoom(true)
            loadWithOverviewMode = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "UTF-8"
            javaScriptEnabled = true
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            useWideViewPort = true
        }

        // look up the registered AppProvider, creating and initialising it on first use
        val appProvider = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[AppProvider::class.java] as? AppProvider
            if (provider == null) {
                val providerClass = ProviderManager.providerClassMap[AppProvider::class.java]
                if (providerClass != null) {
                    provider = try {
                        // newInstance needs an accessible no-argument constructor. Any failure
                        // here is printed and yields null.
                        val instance = providerClass.newInstance() as AppProvider
                        val context: Context = application.applicationContext
                        instance.init(context)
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
        }
        // Null means no implementation class is registered or constructing it failed. The dialog
        // throws instead of showing an empty page.
        if (appProvider == null) {
            throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
        }

        binding.webView.loadUrl(appProvider.appConstants.renewUrl)
    }

    override fun initData() {

        // Collection is tied to the view lifecycle, so it pauses while the view is not resumed and
        // stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.payResultEvent.collect {
                // The pay result is reported with true. dismissAllowingStateLoss still closes the
                // dialog if the event arrives after the host's state is saved.
                payCallback?.invoke(true, it)
                dismissAllowingStateLoss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.pageCloseEvent.collect {
                dismiss()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.showRuleEvent.collect {
                // RuleDialog is added to the top activity's fragment manager, so it stays on
                // screen after this dialog is dismissed.
                showRuleDialog()
                dismiss()
            }
        }

    }

    fun showRuleDialog() {
        // With no top activity, nothing is shown, but the caller still dismisses this dialog.
        val topActivity = ActivityStack.getTopActivity() ?: return
        val dialog = RuleDialog().apply {
            arguments = Bundle().apply {
                putParcelable("bean", bean)
                putString("couponId", this@RenewDialog.couponId)
            }
            // This sets RuleDialog's own static callback, so results from the rule dialog reach
            // the same listener.
            RuleDialog.payCallback = payCallback
        }
        val fm = topActivity.supportFragmentManager
        val findFragment = fm.findFragmentByTag(dialog.javaClass.simpleName)
        // The simple class name is used as the tag. A new RuleDialog is added only when no
        // fragment with that tag exists, or the one found is not a RuleDialog.
        if (findFragment == null || findFragment !is RuleDialog) {
            fm.beginTransaction()
                .setCustomAnimations(
                    com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_in,
                    com.brareto.magicimage.common.R.anim.common_anim_translate_bottom_out
                )
                .add(dialog, dialog.javaClass.simpleName)
                .commitAllowingStateLoss()
        } else {
            val dialogFragment = findFragment as? DialogFragment

        }
    }

    companion object {

        /**
         * Static, so it is shared by all instances and outlives any single dialog. It is invoked
         * only if non-null.
         */
        internal var payCallback: ((Boolean, PayResult?) -> Unit)? = null

    }

}
