/*
 * Sends an order to Alipay or WeChat payment through the bridge's pay provider, then replies via
 * success with the first value of the payment result as text, or with an unsupported-payment
 * message.
 */
package com.brareto.flutter.bridge

import com.brareto.magicimage.providers.pay.OrderBeanRESP
import io.flutter.plugin.common.MethodChannel

/**
 * 订单的支付
 */
internal object OrderPayment {
    suspend fun run(orderBean: OrderBeanRESP, bridge: DefaultFlutterBridge, result: MethodChannel.Result) {
        val ret = when {
            // Alipay is chosen when both alipay and wx are present.
            !orderBean.alipay.isNullOrEmpty() -> bridge.payProvider.aliPay(orderBean)
            orderBean.wx != null -> bridge.payProvider.wechatPay(orderBean)
            else -> null
        }
        if (ret != null) {
            result.success(ret.first.toString())
        } else {
            result.success("不支持的支付方式")
        }
    }
}
