/*
 * Fetches the duplicate function list from the VideoEditProvider and sends it to Flutter as a JSON
 * string built with the bridge's Gson. The action reads no arguments from the method call. The
 * provider comes from ProviderManager and is created, initialised and cached on first use under a
 * lock on ProviderManager, so it is shared with other callers.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import io.flutter.plugin.common.MethodChannel

/**
 * 获取重复功能列表，以 JSON 回传给 Flutter。
 */
internal class DuplicateFunListAction(
    private val bridge: DefaultFlutterBridge,
    private val result: MethodChannel.Result,
) {

    suspend fun execute() {
        // 从 ProviderManager 取实现，未创建时实例化、缓存并初始化
        val videoEditProvider = synchronized(ProviderManager) {
            var cached = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
            if (cached == null) {
                val providerClass = ProviderManager.providerClassMap[VideoEditProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        val instance = providerClass.newInstance() as VideoEditProvider
                        // The instance is cached once init has run. If init throws, it is not
                        // cached and this call gets null.
                        instance.init(application.applicationContext)
                        ProviderManager.providers[VideoEditProvider::class.java] = instance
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
            cached
        } ?: throw NullPointerException("not found provider impl : VideoEditProvider , please check @Provider")
        val duplicateFunList = videoEditProvider.getDuplicateFunList()
        // The settings of the bridge's Gson instance decide the shape of the JSON.
        result.success(bridge.gson.toJson(duplicateFunList))
    }
}
