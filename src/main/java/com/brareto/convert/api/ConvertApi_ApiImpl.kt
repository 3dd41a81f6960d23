/*
 * Builds the ConvertApi service once, lazily and under a lock, through NetManager. convertApi runs
 * a call block against that service via doLeakRequest in a coroutine not tied to any screen. It
 * passes along the context, the cached net config, the toast flag, and the error and finally
 * callbacks.
 */
package com.brareto.convert.api

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

private val mConvertApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    NetManager.get(ConvertApi::class.java, Any::class.java)
}

/**
 * 不绑定页面的请求，返回 Job；默认在 Main 上执行
 */
fun convertApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError: Throwable.() -> Unit = {},
    onFinally: () -> Unit = {},
    call: suspend ConvertApi.() -> Unit
): Job = doLeakRequest(
    context, NetManager.getNetConfigByCached(Any::class.java), showToast, onError, onFinally
) { mConvertApi.call() }
