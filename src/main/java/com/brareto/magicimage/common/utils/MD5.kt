/*
 * Computes a file's MD5 digest by streaming it through MessageDigest in 8 KB chunks, so memory use
 * stays fixed whatever the file size.
 */
package com.brareto.magicimage.common.utils

import java.io.File
import java.security.MessageDigest

object MD5 {

    /**
     * 文件内容的 MD5（32 位小写十六进制），读取失败返回 null。
     */
    fun getFileMD5(file: File): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            file.inputStream().use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Each of the 16 digest bytes becomes two hex digits, and a negative byte such as -1
            // prints as ff, giving 32 characters.
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
