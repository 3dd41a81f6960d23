/*
 * Gives callers the shared UploadApi in two ways: uploadApi runs a block and returns its Job,
 * while suspendUploadApi runs it in the calling coroutine and returns the block's value as a
 * Result.
 */
package com.brareto.libs.hs.upload

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.doLeakRequest
import com.brareto.architecture.network.suspendRequestNetApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Created once on first use; SYNCHRONIZED makes concurrent first callers share that one instance.
 */
private val mUploadApi:UploadApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetManager.get(UploadApi::class.java, Any::class.java) }

fun uploadApi(
    context: CoroutineContext = Dispatchers.Main,
    showToast: Boolean = true,
    onError:(Throwable.()->Unit) = {},
    onFinally:(()->Unit) = {},
    call: suspend (UploadApi) -> Unit
): Job {
    // The network config is looked up with the same Any class key used to build mUploadApi.
    return doLeakRequest(
        context,
        NetManager.getNetConfigByCached(Any::class.java),showToast,onError,onFinally
    ) {
        call.invoke(mUploadApi)
    }
}

suspend fun <T> suspendUploadApi(
    showToast: Boolean = true,
    call: suspend (UploadApi) -> T
): Result<T> {
    return suspendRequestNetApi(
        NetManager.getNetConfigByCached(Any::class.java),showToast
    ) {
       call.invoke(mUploadApi)
    }
}
