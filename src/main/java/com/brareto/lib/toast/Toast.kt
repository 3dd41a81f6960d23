// 模块 lib/toast：实现 com.brareto.provider.center.toast 的提示函数
package com.brareto.provider.center.toast

import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.brareto.architecture.base.application

/**
 * Built from the main looper on first use, so anything posted to it runs on the main thread.
 */
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * 在主线程显示提示，可在任意线程调用。duration 为 Toast.LENGTH_SHORT / Toast.LENGTH_LONG
 */
fun toast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
    // On the main thread the toast is shown at once instead of being posted, which would delay it
    // until the current message finishes.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(application, msg, duration).show()
    } else {
        mainHandler.post { Toast.makeText(application, msg, duration).show() }
    }
}

@JvmName("toastText")
fun String.toast(duration: Int = Toast.LENGTH_SHORT) = toast(this, duration)

/**
 * 调试提示：只在可调试（debuggable）的包中显示
 */
fun dToast(msg: String) = debugToast(msg, Toast.LENGTH_SHORT)

fun String.dToast(duration: Int = Toast.LENGTH_SHORT) = debugToast(this, duration)

private fun debugToast(msg: String, duration: Int) {
    // Reads the running app's debuggable flag on every call, so release builds show nothing.
    if (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
        toast(msg, duration)
    }
}
