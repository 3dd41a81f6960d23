/*
 * Extension helpers for formatting a seconds count as localized hour, minute and second text,
 * data-binding adapters that send image sources to the image loader or an ImageView, Base64
 * encoding of a string, and hex strings for ARGB color ints.
 */
@file:JvmName("ExtKt")

package com.brareto.magicimage.common.ext

import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.brareto.architecture.base.application
import com.brareto.magicimage.common.R
import com.brareto.provider.center.imageloader.load
import java.io.File

/**
 * Hours and minutes appear only when non-zero, but seconds always do; for example 3725 gives hour
 * 1, min 2, sec 5, and 60 gives only the minutes and seconds parts.
 */
fun Int.toHMSString(): String {
    val hour = this / 3600
    val min = this % 3600 / 60
    val sec = this % 60
    val stringHour = if (hour > 0) application.getString(R.string.common_string_hours, "$hour") else ""
    val stringMin = if (min > 0) application.getString(R.string.common_string_minutes, "$min") else ""
    val stringSec = application.getString(R.string.common_string_seconds, "$sec")
    return stringHour + stringMin + stringSec
}

/**
 * Each overload binds a different XML attribute, so data binding picks the overload by attribute
 * name and not by argument type.
 */
@BindingAdapter("imageUrl")
fun ImageView.loadImageUrl(url: String? = null) {
    load(url)
}

@BindingAdapter("imageResId")
fun ImageView.loadImageUrl(resId: Int? = null) {
    load(resId)
}

@BindingAdapter("imageUri")
fun ImageView.loadImageUrl(uri: Uri? = null) {
    load(uri)
}

@BindingAdapter("imageFile")
fun ImageView.loadImageUrl(file: File? = null) {
    load(file)
}

@BindingAdapter("imageBitmap")
fun ImageView.loadImageBitmap(bitmap: Bitmap? = null) {
    setImageBitmap(bitmap)
}


fun String.toBase64(): String {
    // toByteArray() encodes as UTF-8, and Base64.DEFAULT ends the result with a line break.
    return String(Base64.encode(this.toByteArray(), Base64.DEFAULT))
}

/**
 * 颜色的 ARGB 十六进制（8 位大写，不含 "#"），如 Color.WHITE -> "FFFFFFFF"
 */
fun Int.getHexString(): String {
    return String.format("%08X", this)
}

/**
 * 颜色的 RGB 十六进制（6 位大写，不含 "#"，去掉透明度），如 Color.RED -> "FF0000"
 */
fun Int.getHexNoAlphaString(): String {
    // The mask clears the alpha byte, so 0x80FF0000 and 0xFFFF0000 both give "FF0000".
    return String.format("%06X", this and 0xFFFFFF)
}
