/*
 * Callback for (progress, msg) that launches composeResultProgressBody on the given scope. The
 * progress argument is ignored and only msg is forwarded.
 */
package com.brareto.flutter.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ComposeResultProgressLambda(private val scope: CoroutineScope) :
    ((Float, String?) -> Unit) {
    override fun invoke(progress: Float, msg: String?) {
        scope.launch {
            composeResultProgressBody(msg)
        }
    }
}
