/*
 * Downloads one URL into a directory on the IO dispatcher with one shared, lazily created
 * OkHttpClient, and returns the local path.
 */
package com.brareto.de_duplicate.util

import android.content.Context
import com.brareto.utils_standard.util.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * 下载资源包到目录
 */
object DownloadUtils {
    private val client by lazy { OkHttpClient() }

    /**
     * 文件名取地址的最后一段；useCache 为 true 且文件已存在时不再下载。返回本地路径，失败抛出 IOException
     */
    suspend fun downloadFile(context: Context, url: String, dir: File, useCache: Boolean): String =
        withContext(Dispatchers.IO) {
            FileUtils.createOrExistsDir(dir)
            // The query is dropped first, so a url ending in .../b.zip?v=2 is saved as b.zip; a
            // url ending in a slash is named by its hash code.
            val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { url.hashCode().toString() }
            val target = File(dir, name)
            if (useCache && target.isFile && target.length() > 0) {
                return@withContext target.absolutePath
            }
            // Writing to a .tmp file and renaming only after the whole body is written keeps a
            // partial download from passing the cache check.
            val tmp = File(dir, "$name.tmp")
            client.newCall(Request.Builder().url(url).build()).execute().use { resp ->
                if (!resp.isSuccessful) throw IOException("下载失败 ${resp.code}")
                val body = resp.body ?: throw IOException("下载失败")
                tmp.outputStream().use { body.byteStream().copyTo(it) }
            }
            if (!tmp.renameTo(target)) throw IOException("下载失败")
            target.absolutePath
        }
}
