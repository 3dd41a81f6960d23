/*
 * Binds LoginApi to NetManager, keyed by NullNetConfig::class.java for both the proxy and the
 * per-request config, and mirrors the account wrappers. Because every LoginApi path is absolute,
 * the base URL from that config never applies to these requests.
 */
package com.brareto.magicimage.account.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

private val mLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
NetManager.get(
    LoginApi::class.java,
    NullNetConfig::class.java
)
}

fun loginApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: (Throwable) -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend LoginApi.() -> Unit
) = doLeakRequest(
    context = context,
    config = NetManager.getNetConfigByCached(NullNetConfig::class.java),
    showToast = showToast,
    onError = onError,
    onFinally = onFinally
) { call(mLoginApi) }

/**
 * Returns the block's value of type T, whereas loginApi returns nothing from the block and reports
 * only through its callbacks.
 */
suspend fun <T> suspendLoginApi(
    showToast: Boolean = true,
    call: suspend LoginApi.() -> T
) = suspendRequestNetApi(
    config = NetManager.getNetConfigByCached(NullNetConfig::class.java),
    showToast = showToast
) { call(mLoginApi) }
