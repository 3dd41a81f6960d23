/*
 * Sends a text message to the FlutterProvider with progress fixed at 0.0. The provider is looked
 * up or lazily created in ProviderManager's cache under its lock. A provider that cannot be found
 * or built ends in a NullPointerException, which propagates to the caller's coroutine.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

internal suspend fun composeMessageBody(message: String?) {
    // 通过缓存找到对象
    val provider = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (instance == null) {
            // When no class is registered, instance stays null and the exception below is thrown.
            val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
            if (providerClass != null) {
                instance = try {
                    // The instance is cached once init has run; creation or init exceptions are
                    // printed and yield null.
                    val created = providerClass.newInstance() as FlutterProvider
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
        instance
    }
    if (provider == null) {
        throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
    }
    // A null message is sent as an empty string, so the provider never receives null here.
    provider.syncProgress(0.0, message ?: "")
}
