package com.brareto.flutter.bridge

import com.brareto.provider.center.toast.toast
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * flutter 结果回调
 */
class CallFlutterResult(
    private val coroutine: CancellableContinuation<String>
) : MethodChannel.Result {

    /**
     * This branch only shows a toast and never resumes the coroutine.
     */
    override fun notImplemented() {
        "notImplemented".toast()
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        // Any error resumes the waiting coroutine with "0" instead of throwing.
        coroutine.resume("0")
    }

    override fun success(result: Any?) {
        // A null result arrives as the text "null".
        coroutine.resume(result.toString())
    }

}
