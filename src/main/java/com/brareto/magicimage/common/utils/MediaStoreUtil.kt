/*
 * Copies an image or video file into the shared media collection. The MIME type found from the
 * file extension picks both the collection and the public folder. A row is inserted, the bytes are
 * streamed into that row's output stream, and on Q and later the row stays pending until the copy
 * ends. If the copy fails, the inserted row is deleted so no empty entry remains.
 */
package com.brareto.magicimage.common.utils

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.brareto.architecture.base.application
import java.io.File
import java.io.IOException

object MediaStoreUtil {

    /**
     * 把图片或视频文件存入相册（类型按扩展名判断，displayName 不含扩展名），成功返回 true。
     * 会读写文件，须在子线程调用。
     */
    fun saveToAlbum(path: String, displayName: String): Boolean {
        val file = File(path)
        if (!file.isFile) return false
        val ext = file.extension.lowercase()
        // An extension MimeTypeMap does not know, or no extension at all, gives null and returns
        // false before any row is inserted.
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: return false
        val isVideo = mime.startsWith("video/")
        if (!isVideo && !mime.startsWith("image/")) return false
        val dirName = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val fileName = "$displayName.$ext"
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, mime)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, dirName)
                // A pending row stays hidden from other apps while its bytes are still being
                // written.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                // Before Q the target is given as an absolute DATA path, so the public folder is
                // created first; the mkdirs result is ignored.
                val dir = Environment.getExternalStoragePublicDirectory(dirName).apply { mkdirs() }
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, fileName).absolutePath)
            }
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = application.contentResolver
        val uri = resolver.insert(collection, values) ?: return false
        return try {
            val out = resolver.openOutputStream(uri) ?: throw IOException("no output stream for $uri")
            out.use { file.inputStream().use { input -> input.copyTo(it) } }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 写完后才对相册可见
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the half-written row so a failed copy leaves nothing behind in the album.
            resolver.delete(uri, null, null)
            false
        }
    }
}
