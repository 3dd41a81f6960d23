/*
 * Sends a status message to the FlutterProvider with progress fixed at 0.0; a null receiver goes
 * out as an empty string, and "saving" becomes syncProgress(0.0, "saving"). A lock on
 * ProviderManager guards the provider lookup. On a miss, it also guards reflective creation,
 * initialisation with the application context and caching, so only one instance is registered.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

internal suspend fun String?.syncMessageProgress2() {
    // Uses the cached FlutterProvider, creating and registering it on first use
    val provider: ModuleProvider? = synchronized(ProviderManager) {
        // The as? cast treats a missing entry and an entry of another type alike, and both lead to
        // creating and storing a new instance.
        var found: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (found == null) {
            val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
            if (providerClass != null) {
                var created: ModuleProvider? = null
                try {
                    val instance = providerClass.newInstance() as FlutterProvider
                    instance.init(application.applicationContext)
                    ProviderManager.providers[FlutterProvider::class.java] = instance
                    created = instance
                } catch (e: InstantiationException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                found = created
            }
        }
        found
    }
    // Also taken when providerClassMap has no class for FlutterProvider.
    if (provider == null) {
        throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    }
    (provider as FlutterProvider).syncProgress(0.0, this ?: "")
}
