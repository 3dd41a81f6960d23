/*
 * Suspend extension on CoroutineScope with no body, so a call returns at once without suspending.
 */
package com.brareto.magicimage.edit

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.resultImageCheckpoint() {
    // Intentionally empty.
}
