package com.brareto.magicimage.digitalman.vm

import java.security.MessageDigest

/**
 * Hashes the UTF-8 bytes; two lowercase hex digits per byte give 32 characters.
 */
fun String.toMD5(): String {
    val digest = MessageDigest.getInstance("MD5")
    return digest.digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
