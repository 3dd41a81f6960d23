/*
 * Reads a video file's width, height, rotation and duration into a VideoInfo using
 * MediaMetadataRetriever. success is false when the file is missing, when reading throws, or when
 * either dimension is not positive. For rotations of 90 or 270, width and height are swapped to
 * give the displayed size.
 */
package com.brareto.magicimage.videoedit.utils

import android.media.MediaMetadataRetriever
import com.brareto.engine.utils.VideoInfo
import com.brareto.utils_standard.util.FileUtils
import java.io.IOException

object VideoUtil {

    /**
     * 获取视频信息
     */
    @Throws(IOException::class)
    fun getVideoInfo(sourcePath: String): VideoInfo {
        val videoInfo = VideoInfo(sourcePath)
        if (!FileUtils.isFileExists(sourcePath)) {
            //文件不存在
            videoInfo.success = false
            return videoInfo
        }
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(sourcePath)
            // A missing key comes back null and is treated as 0. Text that is not a number throws,
            // and the catch below handles it.
            val rotate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
            val width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            val height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            videoInfo.rotation = rotate?.toInt() ?: 0
            // Rotation 90 or 270 swaps the sides, so a 1920x1080 frame with rotation 90 is
            // reported as 1080x1920.
            if (videoInfo.rotation % 180 == 90) {
                //视频旋转了一定角度，需要交换长宽
                videoInfo.width = height?.toInt() ?: 0
                videoInfo.height = width?.toInt() ?: 0
            } else {
                videoInfo.width = width?.toInt() ?: 0
                videoInfo.height = height?.toInt() ?: 0
            }
            // Converts milliseconds to seconds, e.g. 12345 gives 12.345.
            val durationS = (duration?.toInt() ?: 0) / 1000F
            videoInfo.durationS = durationS
            videoInfo.success = true
        } catch (e: Exception){
            videoInfo.success = false
            e.printStackTrace()
        } finally {
            mmr.release()
        }
        // This can override a success set above, for example when width or height metadata was
        // absent and defaulted to 0.
        if (videoInfo.width <= 0 || videoInfo.height <=0) {
            videoInfo.success = false
        }
        return videoInfo
    }

}
