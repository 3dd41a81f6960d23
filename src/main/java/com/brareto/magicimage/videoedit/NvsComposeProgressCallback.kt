/*
 * Acts as a string progress callback that forwards each message to the Flutter provider on the
 * main dispatcher. If no Flutter provider is registered yet, it creates one reflectively,
 * initializes it and registers it before use.
 */
package com.brareto.magicimage.videoedit

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Being a function object, it can be passed wherever a (String?) -> Unit progress callback is
 * expected.
 */
internal object NvsComposeProgressCallback : (String?) -> Unit {
    override fun invoke(message: String?) {
        MainScope().launch {
            // Look up the registered Flutter provider, creating and registering it on first use
            val flutter: FlutterProvider? =
                synchronized(ProviderManager) {
                    // The lock makes the lookup, creation and registration one step for all code
                    // that synchronizes on ProviderManager, so two such callers cannot both
                    // register an instance.
                    ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                        ?: ProviderManager.providerClassMap[FlutterProvider::class.java]?.let { cls ->
                            try {
                                val provider = cls.newInstance() as FlutterProvider
                                // Registered after init, so if init throws, the instance is not
                                // kept and this call gets null.
                                provider.init(application.applicationContext)
                                ProviderManager.providers[FlutterProvider::class.java] = provider
                                provider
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
            // The numeric progress is always sent as 0.0, and a null message becomes an empty
            // string.
            flutter?.syncProgress(0.0, message ?: "")
        }
    }
}
