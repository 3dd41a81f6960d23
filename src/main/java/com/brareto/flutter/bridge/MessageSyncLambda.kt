/*
 * Turns each one-argument callback into a launched coroutine that forwards the message.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

internal class MessageSyncLambda(private val handle: ComposeHandle) : Function1<String?, Unit> {

    override fun invoke(msg: String?) {
        // A null scope drops the message without any error.
        handle.lifecycleScope?.launch(block = {
            MessageSyncCoroutine().sync(msg)
        })
    }
}
