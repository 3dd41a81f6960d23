/*
 * Represents a payment outcome: success with a typed payload, failure with a message, or
 * cancellation, each with an optional order id.
 */
package com.brareto.magicimage.providers.pay

/**
 * 支付结果
 */
sealed class PayResult {
    class Success<T>(val result: T, val orderId: String?) : PayResult()
    class Fail(val msg: String, val orderId: String?) : PayResult()

    class Cancel(val orderId: String?) : PayResult()


    companion object {
        /**
         * Factories only call the matching constructor.
         */
        fun <T> onSuccess(result: T, orderId: String?): Success<T> = Success<T>(result, orderId)
        fun onFail(msg: String, orderId: String?): Fail = Fail(msg, orderId)
        fun onCancel(orderId: String?): Cancel = Cancel(orderId)
    }
}
