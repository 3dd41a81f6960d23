// 模块 lib/logger：实现 com.brareto.provider.center.logger 的日志函数
package com.brareto.provider.center.logger

import android.util.Log

private const val DEFAULT_TAG = "Logger"

fun logD(msg: Any?, tag: String? = null) {
    // A null tag falls back to DEFAULT_TAG, and msg.toString() logs a null message as the text
    // null instead of throwing.
    Log.d(tag ?: DEFAULT_TAG, msg.toString())
}

fun logI(msg: Any?, tag: String? = null) {
    Log.i(tag ?: DEFAULT_TAG, msg.toString())
}

fun logE(msg: Any?, tag: String? = null) {
    Log.e(tag ?: DEFAULT_TAG, msg.toString())
}

/**
 * 以自身为内容输出。扩展形式不带 tag 参数：否则在类内部 logD("...") 会被解析为 this.logD(tag = "...")
 */
fun Any?.logD() = logD(this)

/**
 * Logs the receiver itself at error level under the default tag.
 */
fun Any?.logE() = logE(this)

/**
 * 数值（如耗时）带 tag 输出，例：(System.currentTimeMillis() - start).logE("onDraw")
 */
fun Number.logE(tag: String?) = logE(this, tag)
