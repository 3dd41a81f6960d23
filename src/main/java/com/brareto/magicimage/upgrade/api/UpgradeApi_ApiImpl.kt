/*
 * Offers two ways to call UpgradeApi on a single shared service instance. upgradeApi passes the
 * block to doLeakRequest and returns the resulting Job. suspendUpgradeApi passes it to
 * suspendRequestNetApi and returns its result to the caller. Both look up the cached net config
 * under the Any class key.
 */
package com.brareto.magicimage.upgrade.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.LazyThreadSafetyMode

/**
 * Synchronized lazy init makes concurrent first calls build the service only once.
 */
private val mUpgradeApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(UpgradeApi::class.java, Any::class.java)
}

/**
 * The block runs on the shared service as its receiver. By default it uses the Main dispatcher,
 * shows toasts, and has no-op error and finally callbacks.
 */
fun upgradeApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend UpgradeApi.() -> Unit
): Job = doLeakRequest(
    context, NetManager.getNetConfigByCached(Any::class.java), showToast, onError, onFinally
) { mUpgradeApi.call() }


suspend fun <T> suspendUpgradeApi(showToast: Boolean = true, call: suspend UpgradeApi.() -> T) =
    suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), showToast) { mUpgradeApi.call() }
