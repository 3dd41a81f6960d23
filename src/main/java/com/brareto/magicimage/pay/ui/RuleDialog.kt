/*
 * Shows a bottom-sheet dialog that describes a subscription product and lets the user agree to its
 * terms and pay. The product and a coupon id come from fragment arguments. initView hands both to
 * RuleViewModel, together with the product's description JSON parsed into a VipDescBean, and then
 * binds the view model to the layout. initData listens for the view model's pay-result and close
 * events, wires up the close button, the agree checkbox and the pay button, and builds the
 * agreement text with clickable parts. Each pay result is passed to the static payCallback before
 * the dialog is dismissed.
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
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.databinding.PayDialogRuleBinding
import com.brareto.magicimage.pay.vm.RuleViewModel
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.utils_standard.util.StringUtils
import kotlinx.coroutines.flow.collect

class RuleDialog : BaseDialogFragment<PayDialogRuleBinding>() {

    private val bean by parcelableArg<NewProductListBean>()

    private val viewModel by viewModels<RuleViewModel>()

    override fun getStyle(): Int = com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet

    /**
     * The slots get -1 and -2, the values of ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT,
     * and the third slot gets the gravity.
     */
    override fun resize(size: IntArray) {
        size[0] = -1
        size[1] = -2
        size[2] = Gravity.BOTTOM
    }

    override fun getLayoutId(): Int = R.layout.pay_dialog_rule

    override fun initView() {
        viewModel.productListBean.value = bean
        // Any failure leaves the view model's bean null instead of crashing. That includes a
        // missing bean or a null descJson: Gson returns null, and the cast to the non-null
        // VipDescBean then throws.
        viewModel.bean.value = try {
            val gson = Gson()
            val type = object : TypeToken<VipDescBean>() {}.type
            gson.fromJson(bean?.descJson, type) as VipDescBean
        } catch (e: Exception) {
            null
        }
        viewModel.couponId.value = couponId

        binding.vm = viewModel
    }

    override fun initData() {
        // Both collectors are suspended while the view is below RESUMED and are cancelled when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.payResultEvent.collect {
                // payCallback is invoked with true for every emitted result. The dialog then
                // closes even if its state has already been saved.
                payCallback?.invoke(true, it)
                dismissAllowingStateLoss()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.pageCloseEvent.collect {
                dismiss()
            }
        }
        binding.ivClose.onClick {
            dismiss()
        }
        // Keeps selectAgree in step with the checkbox; the first span in setSubText also writes
        // this value.
        binding.cbSub.setOnCheckedChangeListener { _, it ->
            viewModel.selectAgree.value = it
        }
        binding.tvPay.onClick(500) {
            viewModel.pay()
        }
        setSubText()
    }

    /**
     * Builds the agreement sentence from five strings: an opening text, a bracketed renewal title,
     * a cancel note, the same title again, and a closing explanation. Span offsets are running
     * sums of these lengths. For example, with lengths 4, 6, 5 and 6, the spans cover 0–4, 4–10
     * and 15–21.
     */
    fun setSubText() {
        val sp = SpannableStringBuilder()
        val subTip1 = StringUtils.getString(R.string.pay_open_agree)
        val subTip2 = "《${StringUtils.getString(R.string.pay_renewal)}》"
        val subTip3 = StringUtils.getString(R.string.pay_can_cancel)
        val subTip4 = "《${StringUtils.getString(R.string.pay_renewal)}》"
        val subTip5 = StringUtils.getString(R.string.pay_explain)
        sp.append(subTip1)
        sp.append(subTip2)
        sp.append("")
        sp.append(subTip3)
        sp.append(subTip4)
        sp.append(subTip5)

        val start1 = 0
        val end1 = 0 + subTip1.length
        val start2 = end1
        val end2 = end1 + subTip2.length
        // start3 adds subTip3's length to end2, so the third range skips the cancel note and
        // starts on the second title.
        val start3 = end2 + subTip3.length
        val end3 = start3 + subTip4.length
        val start4 = end3 + subTip5.length

        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping the opening text only turns agreement on; it never clears it.
                if (viewModel.selectAgree.value == false) {
                    viewModel.selectAgree.value = true
                }
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#4c000000")),
            start1,
            end1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Both title spans open the same renewal URL, titled with the renewal string.
                mainProvider.toWebPage(
                    appProvider.appConstants.renewUrl,
                    StringUtils.getString(R.string.pay_renewal)
                )
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#4c000000")),
            start2,
            end2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                mainProvider.toWebPage(
                    appProvider.appConstants.renewUrl,
                    StringUtils.getString(R.string.pay_renewal)
                )
            }
        }, start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(NoUnderlineSpan(), start3, end3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sp.setSpan(
            ForegroundColorSpan(Color.parseColor("#4c000000")),
            start3,
            end3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for taps to reach the ClickableSpans. The transparent
        // highlight colour hides the tap highlight.
        binding.tvSubTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSubTip.text = sp
        binding.tvSubTip.highlightColor = resources.getColor(android.R.color.transparent, null)
    }

    /**
     * Looks up the AppProvider in ProviderManager, creating, registering and
     * initialising it on first use.
     */
    private val appProvider: AppProvider
        get() {
            // Lookup and creation run under a lock on ProviderManager, so concurrent first
            // accesses create one instance, and later accesses find the stored one.
            val provider: ModuleProvider?
            synchronized(ProviderManager) {
                var found: ModuleProvider? = ProviderManager.providers[AppProvider::class.java] as? AppProvider
                if (found == null) {
                    val clazz = ProviderManager.providerClassMap[AppProvider::class.java]
                    if (clazz != null) {
                        var created: ModuleProvider? = null
                        try {
                            // The class registered for AppProvider is created by reflection and
                            // initialised with the application context. It is stored in the map
                            // only after init returns.
                            val instance = clazz.newInstance() as AppProvider
                            instance.init(application.applicationContext)
                            @Suppress("UNCHECKED_CAST")
                            (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[AppProvider::class.java] =
                                instance
                            created = instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // If creation failed, the error is only printed and created stays null,
                        // which leads to the NullPointerException below.
                        found = created
                    }
                }
                provider = found
            }
            if (provider == null) {
                throw NullPointerException("not found provider impl : AppProvider , please check @Provider")
            }
            return provider as AppProvider
        }

    /**
     * Draws text in the paint's link colour with underlining turned off. It is applied over the
     * same ranges as the ClickableSpans.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    /**
     * Read from the fragment arguments and copied into the view model in initView.
     */
    private val couponId by stringArg()

    private val mainProvider by ModuleProviderLazy(WebProvider::class.java)

    companion object {
        // Held in the companion, so it is shared by every instance and outlives any single dialog.
        // It stays null unless code outside this class sets it.
        internal var payCallback: ((success: Boolean, payResultBean: PayResult?) -> Unit)? = null
    }

}
