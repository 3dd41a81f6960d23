/*
 * Declares a private suspend extension on CoroutineScope whose body is empty.
 */
package com.brareto.magicimage.videoedit.compose

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.createTalkerLayerBackgroundSuspendLambda() {
}
