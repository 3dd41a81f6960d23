/*
 * Resumes the held continuation with the success flag; resuming a second time throws, so it must
 * be invoked only once.
 */
package com.brareto.magicimage.edit

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

private class FlashImageResultCallback(private val c: CancellableContinuation<Boolean>) :
    (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        c.resume(isSuccess)
    }
}
