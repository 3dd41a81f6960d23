/*
 * Runs network code with shared error handling. doLeakRequest launches a detached coroutine, and
 * suspendRequestNetApi wraps the outcome in Result. toJsonBody builds a JsonBody from a map.
 */
package com.brareto.architecture.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * 不绑定页面生命周期的请求。出错时先交 config 的 RequestHandler.onErrorCall，再回调 onError；最后总是回调 onFinally。
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun doLeakRequest(
    context: CoroutineContext,
    config: NetConfig,
    showToast: Boolean,
    onError: Throwable.() -> Unit,
    onFinally: () -> Unit,
    block: suspend CoroutineScope.() -> Unit
): Job = GlobalScope.launch(context) {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The handler's Boolean result is not used here.
        config.requestHandler?.onErrorCall(e, showToast)
        e.onError()
    } finally {
        onFinally()
    }
}

/**
 * 在调用方协程中请求；出错时交 config 的 RequestHandler.onErrorCall，返回 Result.failure。
 */
suspend fun <T> suspendRequestNetApi(
    config: NetConfig,
    showToast: Boolean,
    block: suspend () -> T
): Result<T> = try {
    Result.success(block())
} catch (e: CancellationException) {
    // Rethrowing cancellation keeps the caller's coroutine cancellable instead of returning a
    // failure.
    throw e
} catch (e: Throwable) {
    config.requestHandler?.onErrorCall(e, showToast)
    Result.failure(e)
}

/**
 * 以 map 的键值组成 JSON 对象请求体。
 */
fun Map<String, Any?>.toJsonBody(): JsonBody = JsonBody().apply {
    forEach { (key, value) -> putParam(key, value) }
}
