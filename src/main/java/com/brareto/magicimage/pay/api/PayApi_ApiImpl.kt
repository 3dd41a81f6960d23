/*
 * Wraps calls to one shared PayApi service in two request helpers, and both read the cached config
 * under Any::class.java on every call.
 */
package com.brareto.magicimage.pay.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Built once on first use under a lock, then shared by payApi and suspendPayApi.
 */
private val mPayApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
// Any::class.java is the app server's config key, as for AccountApi.
NetManager.get(
    PayApi::class.java,
    Any::class.java
)
}

/**
 * Launches the call through doLeakRequest on context, which is Main by default; errors go to
 * error, onFinally runs at the end, and the block returns nothing.
 */
fun payApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    error: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend PayApi.() -> Unit
) = doLeakRequest(
    context = context,
    config = NetManager.getNetConfigByCached(Any::class.java),
    showToast = showToast,
    onError = error,
    onFinally = onFinally
) { call(mPayApi) }

/**
 * Suspends the caller and returns the value of the block.
 */
suspend fun <T> suspendPayApi(
    showToast: Boolean = true,
    call: suspend PayApi.() -> T
) = suspendRequestNetApi(
    config = NetManager.getNetConfigByCached(Any::class.java),
    showToast = showToast
) { call(mPayApi) }
