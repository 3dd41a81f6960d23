package com.brareto.lib.videoremoveduplicates

/**
 * 视频信息：帧率、宽高、时长（秒）
 */
data class MediaInfo(
    val fps: Int,
    val width: Int,
    val height: Int,
    val durationS: Double
)

/**
 * 同 [getVideoInfo]，扩展写法
 */
suspend fun String.getVideoInfo(): MediaInfo? = getVideoInfo(this)
