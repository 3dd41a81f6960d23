/*
 * Every callback is an empty default, so callers override only the ones they need.
 */
package com.brareto.de_duplicate.util

/**
 * ffmpeg 执行回调：每行日志 onProgress，结束 onSuccess / onFailure
 */
open class ExecuteBinaryResponseHandler {
    open fun onProgress(message: String) {}

    open fun onSuccess(message: String) {}

    open fun onFailure(message: String) {}
}
