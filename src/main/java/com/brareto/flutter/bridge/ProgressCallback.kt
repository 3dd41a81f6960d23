/*
 * Launches syncProgress for each progress value on the bridge's lifecycle scope, dropping it if
 * duration or scope is null.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.launch

class ProgressCallback(private val durationS: Double?, private val bridge: DefaultFlutterBridge) :
    (Float) -> Unit {
    override fun invoke(value: Float) {
        durationS?.let {
            bridge.lifecycleScope?.launch {
                syncProgress(value, durationS)
            }
        }
    }
}
