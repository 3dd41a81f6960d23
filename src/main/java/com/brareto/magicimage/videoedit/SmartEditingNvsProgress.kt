/*
 * Forwards compose messages to onProgress and sends a fixed label when the message is null.
 */
package com.brareto.magicimage.videoedit

internal class SmartEditingNvsProgress(private val onProgress: ((String) -> Unit)?) : (String?) -> Unit {
    override fun invoke(message: String?) {
        onProgress?.invoke(message ?: "合成中")

    }

}
