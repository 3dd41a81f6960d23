package com.brareto.magicimage.edit

import com.brareto.engine.avu.engine.AVUProject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Suspends until no project is current any more.
private suspend fun CoroutineScope.waitForCurProject() {
    // Polls every 100 ms and never returns while a project stays current.
    while (AVUProject.curProject != null) {
        delay(100L)
    }
}
