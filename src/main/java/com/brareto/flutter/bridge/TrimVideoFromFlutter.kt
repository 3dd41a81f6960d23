/*
 * Trims a video for Flutter. The call arguments are turned into a VideoTrim through gson, the
 * VideoEditProvider is fetched or created under the ProviderManager lock, and trimVideo runs with
 * a progress callback. Each progress value launches a coroutine on lifecycleScope, which resolves
 * FlutterProvider the same way and forwards the value through syncProgress. The returned path, or
 * null from getOrNull, decides between result.success(path) and result.error with code "-1".
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.magicimage.providers.videoedit.VideoTrim
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.launch

suspend fun DefaultFlutterBridge.trimVideoFromFlutter(call: MethodCall, result: MethodChannel.Result) {
    // Writing call.arguments to JSON and parsing it back maps the channel's map onto VideoTrim
    // fields by name, and gson drops keys with no matching field.
    val videoTrim = gson.fromJson(gson.toJson(call.arguments), VideoTrim::class.java)
    // Reuse the registered provider, or create, register and initialise it on first use
    val provider = synchronized(ProviderManager) {
        var cached = ProviderManager.providers[VideoEditProvider::class.java] as? VideoEditProvider
        if (cached == null) {
            val providerClass = ProviderManager.providerClassMap[VideoEditProvider::class.java]
            if (providerClass != null) {
                cached = try {
                    val instance = providerClass.newInstance() as VideoEditProvider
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
    // getOrNull() turns a failed trim into null, which the check below treats like an empty path.
    val path = provider.trimVideo(videoTrim!!) { progress ->
        lifecycleScope?.launch {
            // This lookup and the throw after it run inside the launched coroutine, so a failure
            // here does not reach trimVideoFromFlutter or its result.
            val flutterProvider = synchronized(ProviderManager) {
                var cached = ProviderManager.providers[FlutterProvider::class.java] as? FlutterProvider
                if (cached == null) {
                    val providerClass = ProviderManager.providerClassMap[FlutterProvider::class.java]
                    if (providerClass != null) {
                        cached = try {
                            val instance = providerClass.newInstance() as FlutterProvider
                            instance.init(application.applicationContext)
                            ProviderManager.providers[FlutterProvider::class.java] = instance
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
            } ?: throw NullPointerException("not found provider impl : FlutterProvider , please check @Provider")
            // A null progress is sent as an empty string, and the first argument is always 0.0.
            flutterProvider.syncProgress(0.0, progress ?: "")
        }
    }.getOrNull()
    // Both a null path and "" go to the error branch.
    if (path.isNullOrEmpty()) {
        result.error("-1", "时长裁剪失败", "")
    } else {
        result.success(path)
    }
}
