package com.brareto.magicimage.edit.vm

import kotlinx.coroutines.CoroutineScope

/**
 * Invoking it never suspends and it holds no state, so any instance behaves the same.
 */
internal class SaveImageBitmapCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs no work; it only completes.
    }
}
