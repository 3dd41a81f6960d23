/*
 * Reads a video's rotation, encoded size and duration, and grabs a frame at a given time. It tries
 * Android's MediaMetadataRetriever first and falls back to ffprobe or ffmpeg through FFmpegTools.
 * getVideoInfo fills one VideoInfo in place, and probeByFFprobe overwrites it only when ffprobe
 * reports a positive width and height. getVideoFrameBitmap calls frameByFFmpeg when the retriever
 * throws or returns no frame.
 */
package com.brareto.engine.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

import com.brareto.utils_standard.util.FileUtils

object VideoUtils {

    /**
     * 返回视频的一些基础信息
     */
    fun getVideoInfo(sourcePath: String): VideoInfo {
        val videoInfo = VideoInfo(sourcePath)
        // A missing file returns at once with success false, and the ffprobe fallback is not
        // tried.
        if (FileUtils.isFileExists(sourcePath).not()) {
            videoInfo.success = false
            return videoInfo
        }

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(sourcePath);
            val rotation =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

            videoInfo.rotation = rotation?.toInt() ?: 0
            videoInfo.width = width?.toInt() ?: 0
            videoInfo.height = height?.toInt() ?: 0
            // The retriever gives the duration in milliseconds, so "12500" becomes 12.5f. A
            // non-numeric value throws here and is caught below.
            videoInfo.durationS = (duration?.toInt() ?: 0) / 1000f
            videoInfo.success = true
        } catch (e: Exception) {
            videoInfo.success = false
            e.printStackTrace()
        } finally {
            // Release runs in finally, so the retriever is freed even when setDataSource throws.
            retriever.release()
        }

        // A zero or missing size counts as failure even without an exception, so the ffprobe
        // fallback still runs.
        if (videoInfo.width <= 0 || videoInfo.height <= 0) {
            videoInfo.success = false
        }
        // 系统解析器读不出来（如没有媒体框架的 JVM）时用 ffprobe 再读一次
        if (!videoInfo.success) {
            probeByFFprobe(sourcePath, videoInfo)
        }
        return videoInfo
    }

    /**
     * 用 ffprobe 读第一条视频流：编码宽高、旋转角（rotate 标签，或显示矩阵的 rotation 取反）、容器时长。
     */
    private fun probeByFFprobe(sourcePath: String, videoInfo: VideoInfo) {
        val info = FFmpegTools.probe(
            sourcePath, "-select_streams", "v:0",
            "-show_entries", "stream=width,height:stream_tags=rotate:stream_side_data=rotation:format=duration",
        )
        val width = info["width"]?.toIntOrNull() ?: 0
        val height = info["height"]?.toIntOrNull() ?: 0
        // Returns early and leaves success false, so the caller gets whatever the first attempt
        // left behind.
        if (width <= 0 || height <= 0) return
        // The rotate tag is used as is. The display-matrix angle is negated, so a rotation of
        // -90.0 becomes 90.
        val rotation = info["TAG:rotate"]?.toIntOrNull()
            ?: info["rotation"]?.toDoubleOrNull()?.let { -it.toInt() }
            ?: 0
        videoInfo.width = width
        videoInfo.height = height
        // Maps any angle into 0..359. For example, -90 becomes (-90 + 360) % 360 = 270.
        videoInfo.rotation = ((rotation % 360) + 360) % 360
        // The container duration from ffprobe is already in seconds, unlike the retriever's
        // milliseconds.
        videoInfo.durationS = info["duration"]?.toFloatOrNull() ?: 0f
        videoInfo.success = true
    }

    fun getVideoFrameBitmap(videoPath: String, durationMs: Long): Bitmap? {
        val retriever = MediaMetadataRetriever() //android.media
        return kotlin.runCatching {
            retriever.use {
                it.setDataSource(videoPath)
                // getFrameAtTime takes microseconds, so 1500 ms becomes 1500000.
                it.getFrameAtTime(durationMs * 1000)
            }
        }.getOrNull() ?: frameByFFmpeg(videoPath, durationMs)
    }

    // 系统解析器取不到画面时用 ffmpeg 截取该时刻的一帧（已按旋转摆正）
    private fun frameByFFmpeg(videoPath: String, durationMs: Long): Bitmap? {
        if (!FileUtils.isFileExists(videoPath)) return null
        val png = FFmpegTools.run(
            listOf(
                "ffmpeg", "-v", "error", "-nostdin", "-ss", (durationMs.coerceAtLeast(0) / 1000.0).toString(),
                "-i", videoPath, "-frames:v", "1", "-f", "image2pipe", "-vcodec", "png", "pipe:1",
            )
        ) ?: return null
        return BitmapFactory.decodeByteArray(png, 0, png.size)
    }
}
