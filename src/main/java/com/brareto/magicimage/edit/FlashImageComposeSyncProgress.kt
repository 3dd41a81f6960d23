/*
 * Forwards a compose progress value to the Flutter provider, and wraps that call in a suspend
 * block that a coroutine can run. The provider is fetched from ProviderManager while holding a
 * lock on that manager, so lookup, creation and registration happen as one step for callers that
 * take the same lock.
 */
package com.brareto.magicimage.edit

import kotlinx.coroutines.CoroutineScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

private suspend fun flashImageComposeSyncProgress(progress: Float) {
    // Look up the registered provider, creating and initializing it on first use
    val flutterProvider = synchronized(ProviderManager) {
        var found = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (found == null) {
            val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
            if (providerClass != null) {
                found = try {
                    val created = providerClass.newInstance() as FlutterProvider
                    // Registered after init, so later lookups get this same initialised instance.
                    created.init(application.applicationContext)
                    ProviderManager.providers[FlutterProvider::class.java] = created
                    created
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                    null
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
        found
    }
    // The value sent is scaled to 99 percent, so 1.0 becomes 0.99 and 0.5 becomes 0.495.
    flutterProvider?.syncProgress(progress * .99)
}

/**
 * Sends one compose progress value to Flutter (see [flashImageComposeSyncProgress]).
 */
internal class FlashImageFloatBlock(private val progress: Float) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flashImageComposeSyncProgress(progress)
    }
}
