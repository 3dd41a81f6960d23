/*
 * Reads a video's width, height and duration through CacheUtils and rejects missing files and
 * non-positive sizes.
 */
package com.brareto.de_duplicate.util

import java.io.File

/**
 * 视频的宽高（已按旋转交换）与时长
 */
data class MediaInfo(val width: Int, val height: Int, val durationMs: Long)

/**
 * 文件不存在或读不到视频流时返回 null
 */
fun parseVideoMediaInfo(path: String): MediaInfo? {
    if (!File(path).isFile) return null
    val info = CacheUtils.getVideoInfo(path) ?: return null
    if (info.width <= 0 || info.height <= 0) return null
    return MediaInfo(info.width, info.height, info.mDurationMills)
}
