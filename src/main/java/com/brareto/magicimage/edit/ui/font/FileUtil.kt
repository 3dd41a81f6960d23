/*
 * Copies the bytes behind a content Uri into a file in a fontImport folder under the app cache, so
 * the data can then be read by path.
 */
package com.brareto.magicimage.edit.ui.font

import android.content.Context
import android.net.Uri
import java.io.File

object FileUtil {

    /**
     * 把 content uri 的内容复制到缓存目录下的 fileName，返回该文件路径；读不到内容时返回 null。
     */
    fun getPathFromInputStreamUri(context: Context?, uri: Uri, fileName: String?): String? {
        context ?: return null
        // An empty or null name falls back to a timestamped name such as font_1700000000000.
        val name = if (fileName.isNullOrEmpty()) "font_${System.currentTimeMillis()}" else fileName
        val dir = File(context.cacheDir, "fontImport").apply { mkdirs() }
        // Only the last path part is kept, so "a/b.ttf" lands as fontImport/b.ttf. A repeated name
        // overwrites the earlier copy.
        val outFile = File(dir, File(name).name)
        return try {
            // A null stream makes the whole function return null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { ins ->
                outFile.outputStream().use { ins.copyTo(it) }
            }
            outFile.absolutePath
        } catch (e: Exception) {
            // Any read or write failure is logged and reported as null.
            e.printStackTrace()
            null
        }
    }
}
