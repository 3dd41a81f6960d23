/*
 * Bitmap helpers: save to a uniquely named cache file, make a transparent blank bitmap, and decode
 * a file with power-of-two downsampling.
 */
package com.brareto.engine.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.brareto.utils_standard.util.ImageUtils
import java.io.File

object BitmapUtils {

    /**
     * 把位图存成引擎缓存目录下的 PNG，返回路径；bitmap 为 null 或保存失败时返回空串。
     * @param keepAlpha 是否保留透明通道（false 时存 JPEG）
     */
    fun bitmap2Path(bitmap: Bitmap?, keepAlpha: Boolean): String {
        bitmap ?: return ""
        val format = if (keepAlpha) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        // keepAlpha picks both extension and format; nanoTime keeps names apart within one
        // process.
        val file = File(FileManager.getEngineCacheDir(), "bmp_${System.nanoTime()}." + if (keepAlpha) "png" else "jpg")
        return if (ImageUtils.save(bitmap, file, format)) file.absolutePath else ""
    }

    /** 全透明的空位图（宽高至少 1） */
    fun createEmptyBitmap(width: Int, height: Int): Bitmap {
        return Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.TRANSPARENT)
        }
    }

    /**
     * 解码图片文件为 ARGB_8888；maxSide > 0 时按 2 的幂缩小到长边不超过 maxSide 的两倍以内。读不出来时为 null。
     */
    internal fun decodeFile(path: String, maxSide: Int): Bitmap? {
        val file = File(path)
        if (!file.isFile) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass reads only the size; the stream is reopened for the real decode.
        file.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        // A file that isn't a decodable image gives no size and returns null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        if (maxSide > 0) {
            // E.g. long side 4000 with maxSide 1000: 4000/2 and 4000/4 reach 1000, 4000/8 doesn't,
            // so sample 4 decodes at 1000.
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        }
        val options = BitmapFactory.Options().apply {
            inSampleSize = sample
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
    }
}
