/*
 * Forwards a result message to the FlutterProvider with progress fixed at 0.0. It uses the same
 * locked lookup-or-create of the cached provider in ProviderManager. If no provider is available,
 * it throws a NullPointerException.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider

internal suspend fun composeResultProgressBody(msg: String?) {
    // 通过缓存找到对象
    val provider = synchronized(ProviderManager) {
        var instance = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
        if (instance == null) {
            val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
            // Without a registered class nothing is created, and the function ends in the
            // exception below.
            if (providerClass != null) {
                instance = try {
                    // The instance is cached once init has run; any creation or init exception is
                    // printed and yields null.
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
    // Unlike composeMessageBody, msg is passed on as it is, null included.
    provider.syncProgress(0.0, msg)
}
