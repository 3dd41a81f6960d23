/*
 * Shows a discounted product in a bottom-sheet dialog with a looping countdown, and takes the user
 * through choosing WeChat or Alipay, agreeing to the renewal terms and paying. Fragment arguments
 * feed setLabel, which fills LiveData that the layout binds through vm. initData ticks refreshTime
 * every 50 ms until dismiss cancels the job. The pay button calls requestPay, which opens
 * PayProvider dialogs or payment calls whose results go to dealResult. A success sets
 * dismissEvent, which closes the dialog and finishes the activity-scoped VipViewModel; selectAgree
 * is shared by the checkbox, the text span and the pay dialogs.
 */
package com.brareto.magicimage.account.ui

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.intArg
import com.brareto.architecture.extens.onClick
import com.brareto.architecture.extens.parcelableArg
import com.brareto.architecture.extens.stringArg
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.account.ShortCutUtil
import com.brareto.magicimage.account.api.accountApi
import com.brareto.magicimage.account.databinding.AccountDialogVipExitBinding
import com.brareto.magicimage.account.vm.VipViewModel
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseDialogFragment
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.magicimage.providers.webview.WebProvider
import com.brareto.utils_standard.util.ToastUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Looks up a registered provider, creating and initialising it on first use.
private inline fun <reified T : ModuleProvider> provider(): T {
    // The lock on ProviderManager makes lookup and creation one step, so two threads cannot each
    // create and store a separate instance of the same provider.
    val found: T?
    synchronized(ProviderManager) {
        // The safe cast yields null when no instance is cached or the cached one is not a T, and
        // either case falls through to creation.
        var instance = ProviderManager.providers[T::class.java] as? T
        if (instance == null) {
            // With no implementation class registered, instance stays null and the
            // NullPointerException below is thrown.
            val providerClass = ProviderManager.providerClassMap[T::class.java]
            if (providerClass != null) {
                instance = try {
                    // newInstance needs an accessible no-argument constructor; without one it
                    // throws and is caught below.
                    val created = providerClass.newInstance() as T
                    // The instance is stored once init has run, so one whose init threw is not
                    // kept and the next call creates it again.
                    created.init(application.applicationContext)
                    ProviderManager.providers[T::class.java] = created
                    created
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
        found = instance
    }
    return found
        ?: throw NullPointerException("not found provider impl : " + T::class.java.simpleName + " , please check @Provider")
}

/**
 * Opening the dialog needs these arguments: a product, the entry source and a preferred pay type.
 */
class VipExitDialog : BaseDialogFragment<AccountDialogVipExitBinding>() {

    /**
     * This view model is built directly, not taken from a ViewModel store, so each dialog instance
     * gets a fresh one with its own LiveData.
     */
    val viewModel = CountDownViewModel()
    /**
     * Shared with the host activity, and finished only after a successful payment.
     */
    private val vipViewModel: VipViewModel by activityViewModels()
    private val webProvider: WebProvider by ModuleProviderLazy(WebProvider::class.java)

    /**
     * When no product argument is given, labels stay at their defaults and the pay button does
     * nothing.
     */
    internal val popupProduct: NewProductListBean? by parcelableArg()
    private val from: String? by stringArg()
    private val selectedPayType: Int? by intArg()

    override fun getLayoutId(): Int = com.brareto.magicimage.account.R.layout.account_dialog_vip_exit

    override fun initData() {
        // The loop pauses while the dialog is not resumed, and ends when the lifecycle scope is
        // cancelled or when dismiss cancels the stored job.
        countDownJob = lifecycleScope.launchWhenResumed {
            while (true) {
                viewModel.refreshTime()
                delay(50)
            }
        }
    }

    /**
     * The width is fixed at 340 dp and the height follows the content.
     */
    override fun resize(size: IntArray) {
        size[0] = getDp(340)
        size[1] = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getStyle(): Int {
        return com.brareto.magicimage.common.R.style.MSDialogStyle_bottomSheet
    }

    /**
     * Kept so that dismiss can stop the countdown loop started in initData.
     */
    private var countDownJob:Job? = null

    override fun dismiss() {
        // Cancelling before super.dismiss stops refreshTime from running after the dialog starts
        // closing.
        countDownJob?.cancel()
        countDownJob = null
        super.dismiss()
    }

    override fun initView() {
        binding.run {
            attachBaseVMEvent(viewModel)
            viewModel.from = from
            // Back presses and outside taps do nothing, so the dialog closes only through btnClose
            // or a successful payment.
            isCancelable = false
            // The binding needs a lifecycle owner, or the LiveData bound in the layout would not
            // push updates to the views.
            lifecycleOwner = this@VipExitDialog
            vm = viewModel

            btnClose.onClick {
                dismiss()
            }

            btnPay.onClick {
                // requestPay is a suspend function, so it needs a coroutine; an empty popupProduct
                // makes the tap a no-op.
                lifecycleScope.launchWhenCreated {
                    popupProduct?.run { viewModel.requestPay(this) }
                }
            }

            llWechat.onClick {
                viewModel.curPayType.value = CountDownViewModel.PayType.Wechat
            }

            llAlipay.onClick {
                viewModel.curPayType.value = CountDownViewModel.PayType.Alipay
            }

            popupProduct?.run {
                // selectedPayType must be set before setLabel, because setLabel reads it to choose
                // the default payment method.
                selectedPayType?.run {
                    viewModel.selectedPayType = this
                }
                viewModel.setLabel(this)
            }
            // dismissEvent turns true only in dealResult after a successful payment, so both the
            // dialog and the activity's flow end together.
            viewModel.dismissEvent.observe(this@VipExitDialog) {
                if (it) {
                    dismiss()
                    vipViewModel.finish()
                }
            }

            // The button pulses between 90% and 100% size around its centre, 500 ms each way,
            // reversing forever.
            val animation = ScaleAnimation(
                0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            animation.duration = 500
            animation.repeatCount = -1
            animation.repeatMode = Animation.REVERSE
            btnPay.startAnimation(animation)

            // Checkbox changes go straight into selectAgree, which requestPay reads to decide
            // whether an agreement prompt is needed.
            cbSub.setOnCheckedChangeListener { _, isChecked ->
                viewModel.selectAgree.value = isChecked
            }
            setSubText()
        }
    }

    /**
     * The span ranges follow the literal text: "同意" is 2 characters (0 to 2) and "《续费服务协议》" is 8
     * (2 to 10). Editing either literal means moving those indices.
     */
    fun setSubText(){
        val s = SpannableStringBuilder()

        val protocolStr = popupProduct?.accord
        s.append("同意")
        s.append("《续费服务协议》")
        s.append("")
        s.append(protocolStr)
        val agreeSS:ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                webProvider.toWebPage(provider<AppProvider>().appConstants.renewUrl, "续费服务协议")
            }
        }
        val cbSS:ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // This span can only turn agreement on; a second tap does not clear it.
                if (viewModel.selectAgree.value==false){
                    viewModel.selectAgree.value = true
                }
            }
        }
        s.setSpan(cbSS, 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        // NoUnderlineSpan removes the underline that ClickableSpan would otherwise draw over the
        // same range.
        s.setSpan(NoUnderlineSpan(), 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(Color.parseColor("#E6000000")), 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(agreeSS, 2, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        s.setSpan(NoUnderlineSpan(), 2, 10, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(ForegroundColorSpan(Color.parseColor("#E6000000")), 2, 10, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what passes taps to the ClickableSpans, and the transparent
        // highlight hides the tap flash.
        binding.tvSubTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvSubTip.text = s
        binding.tvSubTip.highlightColor = resources.getColor(android.R.color.transparent,null)
    }

    /**
     * Holds the display and payment state bound by the dialog's layout, and runs the payment flow.
     */
    class CountDownViewModel() : BaseViewModel() {
        internal val payProvider: PayProvider by ModuleProviderLazy(PayProvider::class.java)


        /**
         * Thirty minutes in milliseconds, 1,800,000, used each time the countdown restarts.
         */
        private val totalTime = 30 * 60 * 1000

        var from: String? = null

        enum class PayType {
            Wechat, Alipay
        }

        val title = MutableLiveData("")
        val desc = MutableLiveData("")
        /**
         * The countdown is kept as zero-padded strings, two digits for minutes and seconds and
         * three for milliseconds, ready for display.
         */
        val endMinutes = MutableLiveData("00")
        val endSeconds = MutableLiveData("00")
        val endMs = MutableLiveData("000")

        /**
         * True for auto-renewing products, which always pay through Alipay in requestPay.
         */
        val subPayType = MutableLiveData(false)
        val curPayType = MutableLiveData(PayType.Wechat)
        val reducePriceStr = MutableLiveData("0")
        val originalPriceStr = MutableLiveData("")
        val itselfPriceStr = MutableLiveData("")
        val priceDescStr = MutableLiveData("")
        val selectAgree  = MutableLiveData(false)
        val dismissEvent = MutableLiveData(false)

        /**
         * In setLabel, 1 picks Alipay for one-off products, and any other value picks WeChat.
         */
        var selectedPayType = 1

        val payBtnPos: Float
            get() {
                // The value is 0.45 for subscription products and 0.56 otherwise.
                return if (subPayType.value == true) {
                    0.45f
                } else {
                    0.56f
                }
            }

        fun setLabel(popupProduct: NewProductListBean) {
            // Prices arrive in cents: originPrice 3990 and price 1180 give 39.9 and 11.8, so the
            // reduction shows as 28.1.
            val originPrice: Float = popupProduct.originPrice / 100f
            val finalPrice: Float = popupProduct.price / 100f
            // roundToTwoDecimals trims float noise from the subtraction to at most two decimals, e.g.
            // 28.099998 becomes 28.1.
            reducePriceStr.value = "直降\n" + roundToTwoDecimals(originPrice - finalPrice)
            // Float.toString shows whole prices with one decimal, so 3900 cents displays as 39.0.
            originalPriceStr.value = "日常价\n\n\n\u00a5$originPrice"
            itselfPriceStr.value = "\uffe5$finalPrice"
            title.value = popupProduct.title
            desc.value = popupProduct.desc
            priceDescStr.value = popupProduct.badge
            subPayType.value = popupProduct.isAutoSub
            // Subscriptions force Alipay and leave selectAgree as it is, so the user must still
            // agree. One-off products pick by selectedPayType and agree on the user's behalf.
            if (popupProduct.isAutoSub) {
                curPayType.value = PayType.Alipay
            } else {
                if (selectedPayType == 1) {
                    curPayType.value = PayType.Alipay
                } else {
                    curPayType.value = PayType.Wechat
                }
                selectAgree.value = true
            }
        }

        private fun roundToTwoDecimals(value: Float): Float {
            // Locale.ROOT keeps '.' as the separator so toFloat can parse the text back. "#.##"
            // drops trailing zeros, so 28.0 formats as "28".
            val decimalFormat = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ROOT))
            return decimalFormat.format(value).toFloat()
        }

        fun refreshTime() {
            // 设置时间格式
            var leftTime = CommonKVOwner.vipPriceReduceEndTimeMs - System.currentTimeMillis()
            if (leftTime <= 0) {
                CommonKVOwner.vipPriceReduceEndTimeMs = System.currentTimeMillis() + totalTime
                leftTime = CommonKVOwner.vipPriceReduceEndTimeMs - System.currentTimeMillis()
            }
            // For leftTime 754321: ms is 321, s is 754, second is 34 and minute is 12, so the
            // display reads 12:34.321. The % 60 on minutes drops any whole hours.
            val ms = leftTime % 1000
            val s = leftTime / 1000
            val second = s % 60
            val minute = s / 60 % 60

            endMs.value = when {
                ms < 10 -> "00$ms"
                ms < 100 -> "0$ms"
                else -> "$ms"
            }

            endSeconds.value = if (second < 10) "0$second" else "$second"
            endMinutes.value = if (minute < 10) "0$minute" else "$minute"
        }

        suspend fun requestPay(popupProduct: NewProductListBean) {
            // Work runs on Main because it writes LiveData values and shows toasts and dialogs.
            withContext(Dispatchers.Main) {
                val productId = popupProduct.productId ?: ""
                if (productId.isEmpty()) {
                    ToastUtils.showShort("无效的套餐")
                    return@withContext
                }
                if (subPayType.value == true) {
                    var vipDescBean: VipDescBean? = null
                    try {
                        // A parse failure leaves vipDescBean null, which sends the flow to the
                        // plain agreement branch below.
                        vipDescBean = Gson().fromJson<VipDescBean>(popupProduct.descJson, object : TypeToken<VipDescBean>() {}.type)
                    } catch (e: Exception) {

                    }
                    if (vipDescBean?.renewal == true) {
                        // Each dialog callback first syncs the agreement state back. A null result
                        // means the dialog closed without a payment, so nothing else happens.
                        payProvider.showRenewDialog(popupProduct, null, selectAgree.value == true) { checked, result ->
                            selectAgree.value = checked
                            result?: return@showRenewDialog
                            dealResult(popupProduct,result)
                        }
                    } else if (vipDescBean?.remind == true) {
                        payProvider.showSubRuleDialog(popupProduct, null, selectAgree.value == true) { checked, result ->
                            selectAgree.value = checked
                            result?: return@showSubRuleDialog
                            dealResult(popupProduct,result)
                        }
                    } else {
                        // Without prior agreement, the agreement dialog must be accepted before
                        // Alipay runs; declining does nothing.
                        if (selectAgree.value != true) {
                            payProvider.showSubVipAgreementDialog { checked: Boolean, _ ->
                                if (checked){
                                    this@CountDownViewModel.selectAgree.value = true
                                    payVipByAli(popupProduct)
                                }
                            }
                        }else{
                            payVipByAli(popupProduct)
                        }
                    }
                } else {
                    // The loading indicator is turned on before the pay call and off once that
                    // call returns.
                    loadingEvent.value = event(true)
                    when (curPayType.value) {
                        PayType.Wechat -> {
                            // A missing numeric id is sent as -1.
                            payProvider.wechatPay(productId, popupProduct.id?:-1, null) { result: PayResult ->
                                dealResult(popupProduct,result)
                            }
                        }
                        PayType.Alipay -> {
                            payProvider.aliPay(productId, popupProduct.id?:-1, null, popupProduct.beforeSign) {result: PayResult ->
                                dealResult(popupProduct,result)
                            }
                        }
                        else -> {
                            ToastUtils.showShort("请选择支付方式")
                        }
                    }
                    loadingEvent.value = event(false)
                }
            }
        }

        /**
         * Sends the Alipay payment for the product, with an empty string when its productId is
         * null and -1 when its id is missing.
         */
        internal fun payVipByAli(product: NewProductListBean) {
            payProvider.aliPay(product.productId ?: "", product.id?:-1, null, product.beforeSign) { result: PayResult ->
                dealResult(product,result)
            }
        }


        /**
         * Only Success reports stats, notifies Flutter, removes the VIP shortcut and refreshes the
         * user. The other cases only show a toast.
         */
        internal fun dealResult(popupProduct: NewProductListBean, result: PayResult) {
            when (result) {
                is PayResult.Success<*> -> {
                    ToastUtils.showShort("支付成功")
                    val hashMap = HashMap<String, String>()
                    hashMap["productid"] = popupProduct.title ?: ""
                    // from.toString() gives "null" when no source argument was passed.
                    hashMap["from"] = from.toString()
                    provider<StatsProvider>().uploadMapMessage(application, "purchase_success", hashMap)
                    provider<FlutterProvider>().notifyPayFinish()
                    ShortCutUtil().removeVIPShortScan()
                    accountApi {
                        // dismissEvent is set after the user info is stored, in the same block, so
                        // the dialog closes with the profile already refreshed.
                        UserKVOwner.userInfo = getUserInfo().data
                        dismissEvent.value = true
                    }
                }
                is PayResult.Fail -> {
                    ToastUtils.showShort("支付失败 ${result.msg}")
                }
                is PayResult.Cancel -> {
                    ToastUtils.showShort("支付取消")
                }
                else -> {
                    ToastUtils.showShort("支付失败：未知状态")
                }
            }
        }
    }

    /**
     * Used in setSubText so the clickable words keep the link colour without an underline.
     */
    class NoUnderlineSpan : UnderlineSpan(){
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
