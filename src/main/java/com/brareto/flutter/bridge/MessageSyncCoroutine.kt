/*
 * Sends a text message to the FlutterProvider held in ProviderManager, building and registering
 * that provider first if it is missing. The map is read and filled inside a lock on
 * ProviderManager, so callers running at the same time build at most one instance.
 * MessageSyncLambda launches this once per message. If the provider is missing or cannot be built,
 * the call ends in a NullPointerException rather than dropping the message silently.
 */
package com.brareto.flutter.bridge

import android.content.Context
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

internal class MessageSyncCoroutine {

    suspend fun sync(msg: String?) {
        // Cached provider, or a new one created and registered on first use
        val provider: ModuleProvider? = synchronized(ProviderManager) {
            // The safe cast means an entry of any other type counts as absent, and a new instance
            // then replaces it.
            var found: ModuleProvider? = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
            if (found == null) {
                val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                if (providerClass != null) {
                    var created: ModuleProvider? = null
                    try {
                        val instance: ModuleProvider = providerClass.newInstance() as FlutterProvider
                        // Stored once init has run, so if init throws, this call fails below and
                        // the next call creates and initialises it again.
                        val applicationContext: Context = application.applicationContext
                        instance.init(applicationContext)
                        ProviderManager.providers[FlutterProvider::class.java] = instance
                        created = instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Every caught failure leaves created null, so the check after the lock sees
                    // no provider.
                    found = created
                }
            }
            found
        }
        // Null here means no class is mapped for FlutterProvider, or building it threw; after this
        // check the provider is sent progress 0.0 and msg, with a null msg turned into an empty
        // string by orEmpty.
        if (provider == null) {
            throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
        }
        (provider as FlutterProvider).syncProgress(0.0, msg.orEmpty())
    }

}
