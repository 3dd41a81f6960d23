/*
 * Launches syncMessageProgress3 for each nullable message on handle's lifecycleScope; a null scope
 * means the message is dropped.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

internal class MessageProgressHandler3(private val handle: ComposeHandle) : (String?) -> Unit {

    override fun invoke(msg: String?) {
        handle.lifecycleScope?.launch {
            msg.syncMessageProgress3()
        }
    }
}
