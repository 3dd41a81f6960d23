/*
 * Defines a payment method that pays an order either through a result callback or as a suspending
 * call.
 */
package com.brareto.magicimage.pay.api

import com.brareto.magicimage.providers.pay.OrderBeanRESP
import com.brareto.magicimage.providers.pay.PayResult

/**
 * 一种支付方式：回调形式交 PayResult；挂起形式返回 (100 成功 | -10 取消 | -100 失败, 提示)
 */
interface PayToolSuspend {

    fun pay(orderBean: OrderBeanRESP, callback: (PayResult) -> Unit)

    suspend fun pay(orderBean: OrderBeanRESP): Pair<Int, String>
}
