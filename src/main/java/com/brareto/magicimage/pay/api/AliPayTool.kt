/*
 * Runs an Alipay payment for an order and, when the SDK reports success or a pending result, polls
 * the server for the order's subscription status before reporting the outcome. Both pay variants
 * take the top activity from ActivityStack, call PayTask.payV2 on the IO dispatcher and branch on
 * the returned resultStatus on the main thread. The callback variant reports PayResult values,
 * while the suspend variant resumes with a code and message pair: 100 for success, -10 for cancel,
 * -100 for failure. Status 9000 goes straight to verifyOrder, and 8000 goes there after a 1.5
 * second wait.
 */
package com.brareto.magicimage.pay.api

import com.alipay.sdk.app.PayTask
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.pay.R
import com.brareto.magicimage.providers.pay.OrderBeanRESP
import com.brareto.magicimage.providers.pay.PayResult
import com.brareto.utils_standard.util.StringUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 支付宝支付
 */
class AliPayTool : PayToolSuspend {
    override fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit) {
        val activity = ActivityStack.getTopActivity()
        GlobalScope.launch(Dispatchers.Main) {
            // payV2 waits for the Alipay flow to finish, so it runs on IO and only the result map
            // comes back to the main thread.
            val result = withContext(Dispatchers.IO) {
                val alipay = PayTask(activity)
                // 调用SDK支付
                alipay.payV2(orderBean.alipay, true)
            }
            // 解析支付结果
            val resultMessage = result["memo"]
            val resultStatus = result["resultStatus"]
            val resultInfo = result["result"]
            // Only resultStatus picks the branch; memo serves just as the failure message, with a
            // string resource used when it is absent.
            when (resultStatus) {
                "9000" -> {
                    //支付成功，开始查询是否订阅成功
                    verifyOrder(orderBean, callback)
                }
                "8000" -> {
                    //8000代表可能占订阅成功，结果需要查询(可能有异步)，开始查询是否订阅成功
                    delay(1500)
                    verifyOrder(orderBean, callback)
                }
                "6001" -> {
                    // 用户取消回调
                    callback(PayResult.onCancel(orderBean.orderId))
                }
                else -> {
                    // 其他状态回调
                    callback(PayResult.onFail(resultMessage?:StringUtils.getString(R.string.pay_pay_failed), orderBean.orderId))
                }
            }
        }
    }

    /**
     * Suspends until a branch or verifyOrder resumes the continuation; the work runs in a new
     * MainScope, so cancelling the caller does not stop it.
     */
    override suspend fun pay(orderBean: OrderBeanRESP): Pair<Int,String> =
        suspendCancellableCoroutine { continuation ->
            MainScope().launch {
                val activity = ActivityStack.getTopActivity()
                val result = withContext(Dispatchers.IO) {
                    val alipay = PayTask(activity)
                    // 调用SDK支付
                    alipay.payV2(orderBean.alipay, true)
                }
                // 解析支付结果
                val resultMessage = result["memo"]
                val resultStatus = result["resultStatus"]
                when (resultStatus) {
                    "9000" -> {
                        //支付成功，开始查询是否订阅成功
                        verifyOrder(orderBean, continuation)
                    }
                    "8000" -> {
                        //8000代表结果待确认，延迟后查询是否订阅成功
                        delay(1500)
                        verifyOrder(orderBean, continuation)
                    }
                    "6001" -> {
                        // 用户取消
                        continuation.resume(Pair(-10,"支付取消"))
                    }
                    else -> {
                        // 其他状态
                        continuation.resume(Pair(-100, resultMessage?:"支付失败"))
                    }
                }
            }
        }

    /**
     * Resumes with (100, "") once the order status reaches 1, otherwise with -100 and the error's
     * message.
     */
    private fun verifyOrder(orderBean: OrderBeanRESP, continuation: CancellableContinuation<Pair<Int, String>>) { payApi(error = {
        continuation.resume(Pair(-100, this.message ?: "支付失败"))
    }){
        // The range 0..5 is inclusive, so there are up to six queries, with a one-second wait
        // after each status 0, or about six seconds before giving up.
        for (index in 0..5) {
            val subscribeStatusBean = getSubscribeOrderStatus(orderBean.orderId)
            if (subscribeStatusBean.data?.status == 1) {
                //订阅成功
                continuation.resume(Pair(100, ""))
                return@payApi
            } else if (subscribeStatusBean.data?.status == 0) {
                // 等待订阅其他状态,一秒间隔
                delay(1000)
            } else {
                // A status other than 0 or 1, or missing data, stops polling at once by throwing.
                throw NullPointerException("")
            }
        }
        // Reached only when all six queries returned status 0.
        throw NullPointerException(StringUtils.getString(R.string.pay_check_failed))
    } }

    /**
     * Polls like the suspend overload but reports success with the returned data, and failure with
     * the error's message or an empty string.
     */
    private fun verifyOrder(orderBean: OrderBeanRESP,callback: (PayResult) -> Unit) { payApi(error = {
        callback(PayResult.onFail(this.message?:"", orderBean.orderId))
    }){
        for (index in 0..5) {
            val subscribeStatusBean = getSubscribeOrderStatus(orderBean.orderId)
            if (subscribeStatusBean.data?.status == 1) {
                //订阅成功
                callback(PayResult.onSuccess(subscribeStatusBean.data, orderBean.orderId))
                return@payApi
            } else if (subscribeStatusBean.data?.status == 0) {
                // 等待订阅其他状态,一秒间隔
                delay(1000)
            } else {
                throw NullPointerException("")
            }
        }
        throw NullPointerException(StringUtils.getString(R.string.pay_check_failed))
    } }
}
