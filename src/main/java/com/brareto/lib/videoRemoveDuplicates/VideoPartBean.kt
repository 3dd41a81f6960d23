/*
 * Holds clip timing data in milliseconds, copies it onto a video element, and reads media facts by
 * running ffmpeg with only an input and parsing the log it prints. getVideoInfo wraps probeMedia
 * and returns null unless width and height are both positive, so files with no parsed video size
 * are rejected.
 */
package com.brareto.lib.videoremoveduplicates

import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.provider.center.ffmpeg.FFmpegProvider

private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

/**
 * 合成用的视频片段，时间单位 ms。inShowTime/outShowTime 为在合成结果中的位置，trimIn/trimOut 为源视频中的截取范围，
 * durationBeforeCut 为片段裁切前的时长。
 */
data class VideoPartBean(
    val filePath: String,
    val audioPath: String,
    val width: Int,
    val height: Int,
    val inShowTime: Long,
    val outShowTime: Long,
    val durationBeforeCut: Long,
    val trimIn: Long = 0,
    val trimOut: Long = durationBeforeCut
)

/**
 * Copies only the timing fields; the path, audio and size in the bean are not used here.
 */
suspend fun AVUVideoElement.loadFromVideoPartBean(videoPartBean: VideoPartBean) {
    elementData.inShowTime = videoPartBean.inShowTime
    elementData.outShowTime = videoPartBean.outShowTime
    elementData.trimIn = videoPartBean.trimIn
    elementData.trimOut = videoPartBean.trimOut
}

/**
 * 读取视频信息（帧率、宽高、时长），失败返回 null
 */
suspend fun getVideoInfo(path: String): MediaInfo? {
    val info = probeMedia(path) ?: return null
    if (info.width <= 0 || info.height <= 0) return null
    return info
}

/**
 * 用 ffmpeg 读取媒体文件头（只读不转码）并从日志中解析时长、首个视频流的宽高和帧率；没有视频流时宽高帧率为 0。
 * 读不到时长时返回 null
 */
internal suspend fun probeMedia(path: String): MediaInfo? {
    val log = StringBuilder()
    // 只给输入不给输出，ffmpeg 打印完文件信息后以失败结束
    ffmpegProvider.execute(arrayOf("-hide_banner", "-i", path), null) { log.append(it).append('\n') }
    val text = log.toString()
    // Converts the time to seconds as a double, so 00:01:02.50 gives 62.5; with no Duration line
    // the result is null.
    val duration = Regex("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)").find(text)?.destructured?.let { (h, m, s) ->
        h.toInt() * 3600 + m.toInt() * 60 + s.toDouble()
    } ?: return null
    val videoLine = text.lines().firstOrNull { it.contains("Stream #") && it.contains("Video:") }
    // Matches two to five digits on each side of the x after a comma, such as ", 1920x1080".
    val size = videoLine?.let { Regex(", (\\d{2,5})x(\\d{2,5})").find(it) }
    // Takes the first number before fps or tbr, so 29.97 rounds to 30.
    val fps = videoLine?.let { Regex("([0-9.]+) (?:fps|tbr)").find(it) }?.groupValues?.get(1)?.toDoubleOrNull()
    return MediaInfo(
        fps = fps?.let { Math.round(it).toInt() } ?: 0,
        width = size?.groupValues?.get(1)?.toInt() ?: 0,
        height = size?.groupValues?.get(2)?.toInt() ?: 0,
        durationS = duration
    )
}
