/*
 * Hooks one server's requests. RequestHandlerInterceptor calls onBeforeRequest, sends its result,
 * then passes the response to onAfterRequest. The network helpers call onErrorCall.
 */
package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 一个服务端的请求处理：请求前改写请求，响应后校验/改写响应，出错时统一处理。
 * 在 onAfterRequest 中抛出的异常须是 IOException，才会交回调用方。
 */
interface RequestHandler {

    fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request

    fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response

    /**
     * 返回 true 表示登录已过期。
     */
    fun onErrorCall(e: Throwable, showToast: Boolean): Boolean
}
