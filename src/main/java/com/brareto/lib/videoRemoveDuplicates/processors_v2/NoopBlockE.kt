/*
 * Suspending CoroutineScope block that returns at once and does nothing. It is private to this
 * file.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import kotlinx.coroutines.CoroutineScope

private class NoopBlockE : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
