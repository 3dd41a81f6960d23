/*
 * Suspends, checking every 100 ms, until AVUProject.curProject becomes null.
 */
package com.brareto.magicimage.edit

import com.brareto.engine.avu.engine.AVUProject
import kotlinx.coroutines.delay

private suspend fun flashImageComposeWait() {
    while (AVUProject.curProject != null) {
        delay(100)
    }
}
