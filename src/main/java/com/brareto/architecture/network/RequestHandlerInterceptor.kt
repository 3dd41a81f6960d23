/*
 * Adapts a RequestHandler to an OkHttp interceptor. The rewritten request is sent with
 * chain.proceed, and the handler's returned response replaces the real one.
 */
package com.brareto.architecture.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 把 RequestHandler 接入 OkHttp。
 */
internal class RequestHandlerInterceptor(private val handler: RequestHandler) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = handler.onBeforeRequest(chain.request(), chain)
        return handler.onAfterRequest(chain.proceed(request), chain)
    }
}
