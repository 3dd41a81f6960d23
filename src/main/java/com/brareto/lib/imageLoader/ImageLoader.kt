// 模块 lib/imageLoader：用 Glide 实现 com.brareto.provider.center.imageloader
package com.brareto.provider.center.imageloader

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.brareto.architecture.base.application
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 加载图片到 ImageView；null 时清空
 */
fun ImageView.load(url: String?) {
    // Glide.with(this) ties the request to this view's lifecycle, so leaving the screen stops the
    // load; a null model is passed to Glide as is rather than handled here.
    Glide.with(this).load(url).into(this)
}

fun ImageView.load(resId: Int?) {
    Glide.with(this).load(resId).into(this)
}

fun ImageView.load(uri: Uri?) {
    Glide.with(this).load(uri).into(this)
}

fun ImageView.load(file: File?) {
    Glide.with(this).load(file).into(this)
}

fun ImageView.load(bitmap: Bitmap?) {
    Glide.with(this).load(bitmap).into(this)
}

/**
 * 按原尺寸解码图片（本地路径或网址），失败或为空时返回 null
 */
suspend fun String?.toBitmap(): Bitmap? {
    // An empty string returns null before any request, so Glide is never asked to load it.
    if (isNullOrEmpty()) return null
    return decode(this)
}

suspend fun File.toBitmap(): Bitmap? = decode(this)

/**
 * Runs on Dispatchers.IO because submit().get() blocks until decoding ends, and it uses the
 * application context so the request is not bound to any screen.
 */
private suspend fun decode(model: Any): Bitmap? = withContext(Dispatchers.IO) {
    try {
        Glide.with(application).asBitmap().load(model).submit().get()
    } catch (e: Exception) {
        // Any load or decode exception ends as null instead of propagating.
        null
    }
}
