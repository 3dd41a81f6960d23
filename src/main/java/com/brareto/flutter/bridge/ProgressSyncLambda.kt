/*
 * Launches ProgressSyncCoroutine for each (progress, msg) callback on the handle's lifecycle
 * scope.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

internal class ProgressSyncLambda(private val handle: ComposeHandle) : Function2<Float, String, Unit> {

    override fun invoke(progress: Float, msg: String) {
        // sync takes msg first, and a null scope drops the update.
        handle.lifecycleScope?.launch(block = {
            ProgressSyncCoroutine().sync(msg, progress)
        })
    }
}
