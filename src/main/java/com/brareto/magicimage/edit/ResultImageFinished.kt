/*
 * Suspend extension on CoroutineScope whose body does nothing, so awaiting it completes
 * immediately.
 */
package com.brareto.magicimage.edit

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.resultImageFinished() {
    // Intentionally empty.
}
