/*
 * dp-to-px conversions using the system display density; for example, 10.dp at density 2.75 gives
 * 27.5 + 0.5, truncated to 28.
 */
package com.brareto.architecture.extens

import android.content.res.Resources

/**
 * dp 转 px（取整）。dp 的几种写法分在三个文件：它们在 JVM 上都叫 getDp / getDpF。
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Int.dpF: Float
    get() = this * Resources.getSystem().displayMetrics.density
