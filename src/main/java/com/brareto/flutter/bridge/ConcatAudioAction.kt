/*
 * Joins the audio files listed under the "files" argument into one output through the
 * FFmpegProvider, then replies on the channel result with the output path or with error code "-1".
 * The provider is looked up in ProviderManager under its lock and is created, initialised and
 * cached on first use, so later actions reuse the same instance.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 音频拼接。
 * 解析入参、分发到原生能力并把结果回传给 Flutter。
 */
internal class ConcatAudioAction(
    private val call: MethodCall,
    private val result: MethodChannel.Result,
) {

    suspend fun execute() {
        // A missing "files" key, or a value that is not a List, gives null here and then falls
        // back to an empty list below.
        val pathsAny = call.getArgMap()["files"] as? List<*>
        val paths =
            pathsAny
                ?.filterIsInstance<String>()
                ?: mutableListOf()
        if (paths.isEmpty()) {
            result.error("-1", "列表为空", null)
            return
        }
        val filePathList = ArrayList<String>()
        for (path in paths) {
            filePathList.add(path)
        }
        // 从 ProviderManager 取实现，未创建时实例化、缓存并初始化
        val ffmpegProvider = synchronized(ProviderManager) {
            var cached = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
            if (cached == null) {
                val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        val instance = providerClass.newInstance() as FFmpegProvider
                        // The instance is cached after init. If init throws, it is not cached,
                        // and this call gets null.
                        instance.init(application.applicationContext)
                        ProviderManager.providers[FFmpegProvider::class.java] = instance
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
        } ?: throw NullPointerException("not found provider impl : FFmpegProvider , please check @Provider")
        val outPath = ffmpegProvider.concatAudio(filePathList)
        // A null or empty output path counts as a failed concat.
        if (outPath.isNullOrEmpty()) {
            result.error("-1", "合成失败：音频为空", null)
        } else {
            result.success(outPath)
        }
    }
}
