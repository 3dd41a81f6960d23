/*
 * Declares a suspending CoroutineScope extension with an empty body, so calling it does nothing.
 */
package com.brareto.magicimage.videoedit.compose

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.talkerLayerStart() {
}
