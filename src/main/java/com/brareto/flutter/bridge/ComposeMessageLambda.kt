/*
 * Callback that runs composeMessageBody in a coroutine on the handle's lifecycleScope. The message
 * is dropped when that scope is null.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

internal class ComposeMessageLambda(private val handle: ComposeHandle) : ((String?) -> Unit) {
    override fun invoke(message: String?) {
        handle.lifecycleScope?.launch {
            composeMessageBody(message)
        }
    }
}
