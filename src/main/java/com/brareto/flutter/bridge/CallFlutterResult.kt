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
     * This branch shows a toast and resumes the coroutine with "0", as error does.
     */
    override fun notImplemented() {
        "notImplemented".toast()
        coroutine.resume("0")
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
