/*
 * Forwards each Float to syncFloatProgress in a coroutine on handle's lifecycleScope, skipped when
 * that scope is null.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

internal class ComposeProgressHandler(private val handle: ComposeHandle) : (Float) -> Unit {
    override fun invoke(it: Float) {
        handle.lifecycleScope?.launch { it.syncFloatProgress() }
    }
}
