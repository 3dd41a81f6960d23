package com.brareto.engine.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

import com.brareto.utils_standard.util.FileUtils

object VideoUtils {

    /**
     * 返回视频的一些基础信息
     */
    fun getVideoInfo(sourcePath: String): VideoInfo {
        val videoInfo = VideoInfo(sourcePath)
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
            // Duration metadata is in milliseconds; for example, 2500 becomes 2.5 seconds.
            videoInfo.durationS = (duration?.toInt() ?: 0) / 1000f
            videoInfo.success = true
        } catch (e: Exception) {
            videoInfo.success = false
            e.printStackTrace()
        } finally {
            // Released on both the success and exception paths.
            retriever.release()
        }

        // Missing dimension metadata falls back to 0, so a file that opens but reports no size is
        // still marked as failed.
        if (videoInfo.width <= 0 || videoInfo.height <= 0) {
            videoInfo.success = false
        }
        return videoInfo
    }

    fun getVideoFrameBitmap(videoPath: String, durationMs: Long): Bitmap? {
        val retriever = MediaMetadataRetriever() //android.media
        // Any exception, such as an unreadable path, yields null instead of throwing.
        return kotlin.runCatching {
            retriever.use {
                it.setDataSource(videoPath)
                // getFrameAtTime takes microseconds; for example, 1500 ms becomes 1,500,000.
                it.getFrameAtTime(durationMs * 1000)
            }
        }.getOrNull()
    }
}
