/*
 * Separates the voice track from the video at the "path" argument through the FFmpegProvider and
 * replies with the path of the produced file. It replies with error code "-1" when the argument is
 * missing or no output is produced. The provider is fetched from ProviderManager, or created,
 * initialised and cached under a lock on ProviderManager on first use.
 */
package com.brareto.flutter.bridge

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.flutter.tools.getArgMap
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 视频人声分离。
 * 解析入参、分发到原生能力并把结果回传给 Flutter。
 */
internal class VideoVoiceSeparateAction(
    private val call: MethodCall,
    private val result: MethodChannel.Result,
) {

    suspend fun execute() {
        // Any non-null value is turned into a string, so a number passes this check. Only a
        // missing key or a null value is rejected.
        val path = call.getArgMap()["path"]?.toString()
        if (path == null) {
            result.error("-1", "视频文件路径错误", "")
            return
        }
        // 从 ProviderManager 取实现，未创建时实例化、缓存并初始化
        val ffmpegProvider = synchronized(ProviderManager) {
            var cached = ProviderManager.providers[FFmpegProvider::class.java] as? FFmpegProvider
            if (cached == null) {
                val providerClass = ProviderManager.providerClassMap[FFmpegProvider::class.java]
                if (providerClass != null) {
                    cached = try {
                        val instance = providerClass.newInstance() as FFmpegProvider
                        // The instance is cached once init has run. If init throws, it is not
                        // cached, and this call gets null.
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
        val outPath = ffmpegProvider.videoVoiceSeparate(path)
        // A null or empty output path means extraction failed.
        if (outPath.isNullOrEmpty()) {
            result.error("-1", "提取失败", null)
        } else {
            result.success(outPath)
        }
    }
}
