/*
 * Suspending CoroutineScope extension whose body is empty, so it returns at once.
 */
package com.brareto.magicimage.videoedit

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadElementsStep2(){
}
