/*
 * Answers a Flutter method-channel call with the remove-duplicates function list. It looks up the
 * VideoRemoveDuplicatesProvider in ProviderManager, and creates and initialises it under a lock on
 * ProviderManager if it is missing. It then serialises the provider's list with the bridge's gson
 * and hands the JSON string to result.success.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import io.flutter.plugin.common.MethodChannel

suspend fun DefaultFlutterBridge.fetchRemoveDuplicatesFunList(result: MethodChannel.Result) {
    // Reuse the registered provider, or create, register and initialise it on first use
    val provider = synchronized(ProviderManager) {
        // The as? cast gives null when nothing is stored or the stored object has another type,
        // and in both cases the creation path runs and overwrites the entry.
        var cached = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
        if (cached == null) {
            val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
            if (providerClass != null) {
                cached = try {
                    val instance = providerClass.newInstance() as VideoRemoveDuplicatesProvider
                    // init runs before the instance is stored, so callers that take the
                    // ProviderManager lock never see an uninitialised provider, and if init throws
                    // nothing is stored.
                    instance.init(application.applicationContext)
                    ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = instance
                    instance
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
        // Null here means no class was mapped or construction failed, and the elvis after the
        // block then throws before result is called.
        cached
    } ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
    val json = gson.toJson(provider.getRemoveDuplicatesFunList())
    result.success(json)
}
