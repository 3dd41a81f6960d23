/*
 * Binds AccountApi to NetManager through one shared proxy and two entry points. accountApi starts
 * the call through doLeakRequest with callbacks and returns no result to the caller, while
 * suspendAccountApi returns the block's value. Both look up the config keyed by Any::class.java,
 * the same key used to build the proxy.
 */
package com.brareto.magicimage.account.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * SYNCHRONIZED lazy makes concurrent first callers share one proxy instead of each building their
 * own.
 */
private val mAccountApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
NetManager.get(
    AccountApi::class.java,
    Any::class.java
)
}

/**
 * Runs on Main by default, and onError and onFinally default to doing nothing.
 */
fun accountApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable) -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend AccountApi.() -> Unit
) = doLeakRequest(
    context = context,
    config = NetManager.getNetConfigByCached(Any::class.java),
    showToast = showToast,
    onError = onError,
    onFinally = onFinally
) { call(mAccountApi) }

suspend fun <T> suspendAccountApi(
    showToast: Boolean = true,
    call: suspend AccountApi.() -> T
) = suspendRequestNetApi(
    config = NetManager.getNetConfigByCached(Any::class.java),
    showToast = showToast
) { call(mAccountApi) }
