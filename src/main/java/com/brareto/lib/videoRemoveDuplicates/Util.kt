/*
 * Gives the composed-video folder under the app cache, created on every access, and an audio
 * duration in milliseconds from probeMedia, truncated, or 0 on failure.
 */
package com.brareto.lib.videoremoveduplicates

import com.brareto.architecture.base.application
import java.io.File

object Util {

    /**
     * 合成输出目录（缓存目录下，不存在时创建）
     */
    val cacheComposeVideoDir: File
        get() = File(application.cacheDir, "composeVideo").apply { mkdirs() }

    /**
     * 音频时长（ms），读取失败为 0
     */
    suspend fun getAudioDurationMs(path: String): Int = (probeMedia(path)?.durationS?.times(1000))?.toInt() ?: 0
}
