/*
 * Downloads a zip into an engine cache folder, extracts it with a path check, picks one image and
 * wraps it as a QR code group in the project. Later calls reuse the folder when it already holds
 * an image, and the whole download and extraction run on the IO dispatcher.
 */
package com.brareto.engine.avu.qrcode

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.group.AVUQRCodeGroupElement
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.utils.FileManager
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val IMAGE_EXTENSIONS = setOf("png", "jpg", "jpeg", "webp")

/**
 * 下载二维码素材包（zip），解压到引擎缓存目录，把其中的第一张图片作为二维码组加到工程里并返回该组。
 * 下载或解压失败、包里没有图片时抛出异常。
 */
suspend fun AVUProject.readQRCodeImg(url: String): AVUElement<*, *> {
    val image = withContext(Dispatchers.IO) {
        // The folder name comes from the URL's hash as an unsigned number, so the same URL reuses
        // one folder.
        val dir = File(FileManager.getEngineCacheDir(), "qrcode_${url.hashCode().toUInt()}")
        if (!dir.isDirectory || findImage(dir) == null) {
            // A folder without an image is wiped first, so leftovers from a failed attempt are not
            // mixed in.
            dir.deleteRecursively()
            dir.mkdirs()
            unzip(download(url), dir)
        }
        findImage(dir) ?: throw IOException("no image in $url")
    }
    val group = AVUQRCodeGroupElement().apply {
        boundIsReal = false
        elementData.sourcePath = image.parentFile?.absolutePath ?: ""
        addElement(AVUPicElement().apply { picFilePath = image.absolutePath })
    }
    addElement(group)
    return group
}

private fun download(url: String): ByteArray {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 15_000
    connection.readTimeout = 30_000
    try {
        // A status outside 2xx throws, and the connection is closed in finally either way. The
        // body is read fully into memory.
        if (connection.responseCode !in 200..299) throw IOException("download failed: ${connection.responseCode} $url")
        return connection.inputStream.use { it.readBytes() }
    } finally {
        connection.disconnect()
    }
}

private fun unzip(bytes: ByteArray, dir: File) {
    val root = dir.canonicalFile
    ZipInputStream(bytes.inputStream()).use { zip ->
        var entry = zip.nextEntry
        while (entry != null) {
            // Canonical paths resolve ".." and links. Appending the separator means a sibling
            // folder such as qrcode_1x cannot pass for qrcode_1.
            val target = File(root, entry.name).canonicalFile
            // 只解压到目标目录里面
            if (!target.path.startsWith(root.path + File.separator)) throw IOException("bad zip entry ${entry.name}")
            if (entry.isDirectory) {
                target.mkdirs()
            } else {
                target.parentFile?.mkdirs()
                // copyTo reads only up to the end of the current entry.
                target.outputStream().use { zip.copyTo(it) }
            }
            entry = zip.nextEntry
        }
    }
}

private fun findImage(dir: File): File? {
    // Hidden files are skipped and paths are sorted, so the same folder always yields the same
    // image.
    return dir.walkTopDown()
        .filter { it.isFile && it.extension.lowercase() in IMAGE_EXTENSIONS && !it.name.startsWith(".") }
        .sortedBy { it.path }
        .firstOrNull()
}
