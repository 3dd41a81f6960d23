/*
 * Starts a WeChat Pay request from a server-created order and turns the WeChat entry provider's
 * pay event into a result. Both pay variants check that WeChat is installed, send a PayReq built
 * from orderBean.wx, then observe the provider's pay event until its first value arrives. The
 * suspend variant resumes with a code and message pair. The callback variant, on WeChat success,
 * polls the subscription order status before reporting success.
 */
package com.brareto.magicimage.pay.api

import androidx.lifecycle.Observer
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.pay.bean.SubscribeStatusBean
import com.brareto.magicimage.providers.pay.OrderBeanRESP
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.magicimage.providers.wechat_entry.WeChatEntryProvider
import com.brareto.utils_standard.util.StringUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WeChatPayTool : PayToolSuspend {

    private val weChatProvider: WeChatEntryProvider by ModuleProviderLazy(
        WeChatEntryProvider::class.java
    )

    /**
     * Lazy, so the API object is created and registered once, on the first pay call.
     */
    private val wxApi: IWXAPI by lazy {
        WXAPIFactory.createWXAPI(
            application,
            "YOUR_WECHAT_APP_ID"
        ).apply {
            registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    /**
     * 协程的调用方式
     */
    override suspend fun pay(orderBean: OrderBeanRESP): Pair<Int, String> =
        suspendCancellableCoroutine {
            // Resumes right away with -100 and sends no request, so no observer is added.
            if (!wxApi.isWXAppInstalled) {
                it.resume(Pair(-100, "微信未安装"))
            } else {
                wxApi.sendReq(PayReq().apply {
                    appId = orderBean.wx?.appId
                    partnerId = orderBean.wx?.mchid
                    prepayId = orderBean.wx?.prepayId
                    packageValue = "Sign=WXPay"
                    nonceStr = orderBean.wx?.nonceStar
                    timeStamp = orderBean.wx?.timeStamp
                    sign = orderBean.wx?.paySign
                })

                // The observer removes itself on its first value, so each pay call handles exactly
                // one pay event and the continuation is resumed only once.
                weChatProvider.getPayEvent<BaseResp?>().observeForever(object : Observer<BaseResp?> {
                    override fun onChanged(value: BaseResp?) {
                        weChatProvider.getPayEvent<BaseResp?>().removeObserver(this)
                        // Example: ERR_OK gives (100, ""), ERR_USER_CANCEL gives -10, and a null
                        // value or any other code gives -100 with errStr or the fallback text.
                        when (value?.errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                it.resume(Pair(100, ""))
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                it.resume(Pair(-10, "用户取消"))
                            }
                            else -> {
                                it.resume(Pair(-100, value?.errStr ?: "支付失败"))
                            }
                        }
                    }
                })
            }
        }

    /**
     * 回调方式
     */
    override fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        if (!wxApi.isWXAppInstalled) {
            // 未安装微信
            callback.invoke(
                PayResult.onFail(
                    StringUtils.getString(R.string.pay_unInstall_wechat),
                    orderBean.orderId
                )
            )
            // Returning here skips observer registration, so the callback runs only once for an
            // uninstalled client.
            return
        } else {
            wxApi.sendReq(PayReq().apply {
                appId = orderBean.wx?.appId
                partnerId = orderBean.wx?.mchid
                prepayId = orderBean.wx?.prepayId
                packageValue = "Sign=WXPay"
                nonceStr = orderBean.wx?.nonceStar
                timeStamp = orderBean.wx?.timeStamp
                sign = orderBean.wx?.paySign
            })
        }
        weChatProvider.getPayEvent<BaseResp?>().observeForever(object : Observer<BaseResp?> {
            override fun onChanged(value: BaseResp?) {
                weChatProvider.getPayEvent<BaseResp?>().removeObserver(this)
                when (value?.errCode) {
                    // A WeChat success is not reported directly; the order status is checked
                    // first.
                    BaseResp.ErrCode.ERR_OK -> {
                        //支付成功,要先检验状态
                        verifyOrder(orderBean, callback)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        callback.invoke(PayResult.onCancel(orderBean.orderId))
                    }
                    else -> {
                        callback.invoke(
                            PayResult.onFail(
                                value?.errStr ?: StringUtils.getString(R.string.pay_unknow_error),
                                orderBean.orderId
                            )
                        )
                    }
                }
            }
        })
    }

    /**
     * Polls the order status up to 6 times. Status 1 reports success and leaves the block. Status
     * 0 waits one second and tries again. Any other or missing status throws at once. Example:
     * statuses 0, 0, 1 report success after about two seconds of waiting.
     */
    private fun verifyOrder(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        // Failures are reported as onFail with the exception message, or an empty string when it
        // is null.
        payApi(error = {
            callback.invoke(PayResult.onFail(message ?: "", orderBean.orderId))
        }) {
            val orderId = orderBean.orderId
            val maxRetry = 6
            for (index in 0 until maxRetry) {
                val orderBaseBean = getSubscribeOrderStatus(orderId)
                val orderStatusBean: SubscribeStatusBean? = orderBaseBean.data
                when (orderStatusBean?.status) {
                    1 -> {
                        // 成功
                        callback.invoke(PayResult.onSuccess(orderStatusBean, orderBean.orderId))
                        return@payApi
                    }
                    0 -> {
                        //继续轮训
                    }
                    else -> {
                        throw NullPointerException("")
                    }
                }
                // The delay also runs after the sixth attempt, so six pending results take about
                // six seconds before the check-failed exception.
                delay(1000)
            }
            throw NullPointerException(StringUtils.getString(R.string.pay_check_failed))
        }
    }

}
