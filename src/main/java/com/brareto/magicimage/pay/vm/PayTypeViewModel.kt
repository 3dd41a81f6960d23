/*
 * Drives a purchase for the product held in productListBean. pay() records a start statistic, then
 * picks a renewal dialog, a subscription-rule dialog, an agreement dialog or a direct payment call
 * through PayProvider. Every payment path hands its PayResult to dealResult, which shows a toast,
 * emits the result on payResultEvent and clears the loading flag. selectAgree is shared state: the
 * dialogs write it back, and it decides whether the agreement dialog appears again. payType
 * chooses Alipay (1) or WeChat Pay (anything else) only for non-subscription products.
 */
package com.brareto.magicimage.pay.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.architecture.base.application
import com.brareto.architecture.base.event
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.bean.VipDescBean
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.PayProvider
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.utils_standard.util.ToastUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PayTypeViewModel : BaseViewModel() {
    /**
     * Must be set before pay() is called; while it holds null, pay() does nothing.
     */
    val productListBean = MutableLiveData<NewProductListBean>()
    val bean = MutableLiveData<VipDescBean>()
    val payResultEvent = MutableSharedFlow<PayResult>()
    val pageCloseEvent = MutableSharedFlow<Boolean>()

    private val payProvider by ModuleProviderLazy(PayProvider::class.java)
    /**
     * Defaults to 1, which payNormalVip treats as Alipay; any other value goes to WeChat Pay.
     */
    val payType = MutableLiveData<Int>(1)

    val couponId = MutableLiveData<String>()
    /**
     * Remembers whether the user accepted the agreement, so the agreement dialog is skipped once
     * this is true.
     */
    val selectAgree = MutableLiveData<Boolean>(false)

    // Looks up a registered provider, creating and initialising it on first use
    private inline fun <reified T : ModuleProvider> findProvider(): T {
        // Locking on ProviderManager stops two callers from both creating and registering the same
        // provider. A failed instantiation or init is logged and yields null, which then becomes
        // the thrown exception below.
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                val clazz = ProviderManager.providerClassMap[T::class.java]
                if (clazz != null) {
                    found = try {
                        val created = clazz.newInstance() as T
                        val applicationContext: Context = application.applicationContext
                        created.init(applicationContext)
                        // The provider is cached only after init succeeds, so later calls reuse
                        // the initialised instance.
                        ProviderManager.providers[T::class.java] = created
                        created
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    fun pay(from:String) {
        productListBean.value?.let {
            val map = hashMapOf<String,String>()
            map["productid"] = it.productId ?: ""
            map["from"] = from
            // The start event is sent before any dialog, so it is recorded even if the user later
            // declines.
            findProvider<StatsProvider>().uploadMapMessage(application,"purchase_start",map)
            if (it.isAutoSub) {
                var bean: VipDescBean? = null
                try {
                    // descJson carries the dialog flags. A null or malformed value leaves bean
                    // null, so neither the renewal nor the remind dialog is chosen.
                    bean = Gson().fromJson<VipDescBean>(
                        it.descJson,
                        object :
                            TypeToken<VipDescBean>() {}.type
                    )
                } catch (e: Exception) {
                    // an unparsable description is treated as no dialog config
                }

                // Renewal takes priority over remind: a description with both flags true shows
                // only the renewal dialog.
                if (bean?.renewal == true) {
                    payProvider.showRenewDialog(
                        it,
                        couponId.value,
                        selectAgree.value == true
                    ) { agree, result ->
                        selectAgree.value = agree
                        // The dialog callback always stores the agree choice, but a null result
                        // (dialog closed without paying) triggers no result handling.
                        result?.let { payResult ->
                            dealResult(from,it,payResult)
                        }
                    }
                } else if (it.isAutoSub && (bean?.remind ?: false)) {
                    payProvider.showSubRuleDialog(
                        it,
                        couponId.value,
                        selectAgree.value == true
                    ) { agree, result ->
                        selectAgree.value = agree
                        result?.let { payResult ->
                            dealResult(from,it,payResult)
                        }
                    }
                } else {
                    // Loading starts before the agreement check. Declining resets it at 110;
                    // otherwise dealResult clears it after payment.
                    loadingEvent.value = true.event()
                    if (selectAgree.value != true) {
                        payProvider.showSubVipAgreementDialog { r, _ ->
                            if (r) {
                                selectAgree.value = true
                                payVipByAli(from,it)
                            } else {
                                loadingEvent.value = false.event()
                            }
                        }
                    } else {
                        payVipByAli(from,it)
                    }
                }
            } else {
                // Non-subscription products show the agreement dialog without a loading flag, and
                // declining simply ends the flow.
                if (selectAgree.value != true) {
                    payProvider.showNormalVipAgreementDialog { r ->
                        if (r) {
                            selectAgree.value = true
                            payNormalVip(from,it)
                        }
                    }
                } else {
                    payNormalVip(from,it)
                }
            }
        }
    }

    private fun payVipByAli(from:String,product: NewProductListBean) {
        // Subscriptions always go through aliPay, whatever payType holds. A missing id is passed
        // as -1, and beforeSign is forwarded unchanged.
        payProvider.aliPay(
            product.productId ?: "",
            product.id ?: -1,
            couponId.value,
            product.beforeSign
        ) {
            dealResult(from,product,it)
        }
    }

    private fun payNormalVip(from: String, product: NewProductListBean) {
        if (payType.value == 1) {
            payProvider.aliPay(
                product.productId ?: "",
                product.id ?: -1,
                couponId.value,
                product.beforeSign
            ) {
                dealResult(from,product,it)
            }
        } else {
            // The WeChat call takes no beforeSign argument.
            payProvider.wechatPay(product.productId ?: "", product.id ?: -1, couponId.value) {
                dealResult(from,product,it)
            }
        }
    }

    fun dealResult(from: String, product: NewProductListBean, result: PayResult) {
        // Runs in viewModelScope so the emit can suspend; the coroutine is cancelled along with
        // the ViewModel.
        viewModelScope.launch {
            when (result) {
                is PayResult.Success<*> -> {
                    paySuccess(product, from)
                }

                is PayResult.Fail -> {
                    payFail(result.msg)
                }

                is PayResult.Cancel -> {
                    ToastUtils.showShort("支付取消")
                }
            }
            // Emitted after the toast and statistics for every outcome, including cancel, so
            // observers see all results.
            payResultEvent.emit(result)
            loadingEvent.value = false.event()
        }
    }

    fun payFail(msg: String) {
        ToastUtils.showShort("支付失败$msg")
    }

    fun paySuccess(product: NewProductListBean?, from: String) {
        ToastUtils.showShort("支付成功")

        val map = hashMapOf<String,String>()
        // Sends the product title under the productid key, together with the source page.
        map["productid"] = product?.title ?: ""
        map["from"] = from
        findProvider<StatsProvider>().uploadMapMessage(application,"purchase_success",map)

        // Runs after the success statistic and tells the Flutter side that the purchase finished.
        findProvider<FlutterProvider>().notifyPayFinish()//通知开通
    }

    private fun handlerCloseEvent() {//关闭支付页面
        viewModelScope.launch {
            // A MutableSharedFlow created with default settings has no replay, so only observers
            // collecting at this moment receive the close signal.
            pageCloseEvent.emit(true)
        }
    }
}
