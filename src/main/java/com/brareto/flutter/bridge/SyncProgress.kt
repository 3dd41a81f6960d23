/*
 * Sends progress as a fraction of the duration to the FlutterProvider, obtained from
 * ProviderManager's cache or created reflectively from its registered class.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

suspend fun syncProgress(value: Float, durationS: Double) {
    // Looks up the registered provider, creating and initializing it on first use
    val provider = synchronized(ProviderManager) {
        // The lock on ProviderManager keeps concurrent callers from creating and caching two
        // instances.
        var instance: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (instance == null) {
            val clazz = ProviderManager.providerClassMap[FlutterProvider::class.java] as Class<*>?
            if (clazz != null) {
                instance = try {
                    val created = clazz.newInstance() as FlutterProvider
                    // Caching happens only after init succeeds, so a failed init leaves nothing
                    // cached and the next call tries again.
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
                    // Every failure is printed and yields null, which the elvis below turns into a
                    // NullPointerException.
                    e.printStackTrace()
                    null
                }
            }
        }
        instance as FlutterProvider?
    } ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    // Example: value 15f with durationS 60.0 sends 0.25.
    provider.syncProgress(value / durationS)
}
