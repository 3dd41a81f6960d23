/*
 * Returns the source path unchanged unless a trim window, a size cap or forceTrim asks for
 * re-encoding. Otherwise it shrinks the frame to fit maxSize, builds a 30 fps timeline with one
 * clip, and waits on doTrimVideo for the output path. Any error becomes a failed Result, and the
 * context helper is released and stopped once the runCatching block ends.
 */
package com.brareto.magicimage.videoedit

import android.graphics.Point
import com.meicam.sdk.NvsStreamingContext
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.magicimage.providers.videoedit.VideoTrim
import com.brareto.magicimage.videoedit.utils.VideoUtil
import kotlinx.coroutines.yield

suspend fun VideoEditProviderImpl.trimVideoInternal(trimBean: VideoTrim, onProgress: ((String) -> Unit)?): Result<String> {
    if (trimBean.trimIn == null && trimBean.trimOut == null && trimBean.maxSize == null && trimBean.forceTrim != true) {
        return Result.success(trimBean.path)
    }
    return runCatching {
        val trim = trimBean
        val videoInfo = VideoUtil.getVideoInfo(trim.path)
        val videoFps = 30
        var fixScale = false
        val videoSize = Point(videoInfo.width, videoInfo.height)
        //输入源尺寸
        val maxSize = trim.maxSize ?: 0
        if (maxSize>0){
            // Scales so the shorter side equals maxSize, and never upscales: 1920x1080 with
            // maxSize 720 gives 0.667 and 1280x720.
            val scale =
                if(videoInfo.width > videoInfo.height) (maxSize.toFloat()/videoInfo.height)
                else (maxSize.toFloat()/videoInfo.width)
            if (scale < 1f) {
                videoSize.x = (videoInfo.width*scale).toInt()
                videoSize.y = (videoInfo.height*scale).toInt()
                fixScale = true
            }
        }
        if (!fixScale && trim.trimIn == null && trim.trimOut == null && trim.forceTrim != true) {
            return@runCatching trim.path
        }
        MeisheContextHelper.init()
        //创建时间线
        videoSize.x = videoSize.x / 4 * 4
        videoSize.y = videoSize.y / 2 * 2
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(videoSize.y)
        val timeline = TimelineHelper.createTimeline(videoSize.x, videoSize.y, videoFps)
        val videoTrack = timeline.appendVideoTrack()
        // Trim points are multiplied by 1000, and a missing trimOut falls back to the full
        // duration.
        videoTrack.appendClip(trim.path, (trim.trimIn ?: 0)*1000, (trim.trimOut ?: (videoInfo.durationS*1000).toLong())*1000)
        yield()
        val outVideoPath = doTrimVideo(timeline,"视频处理中", onProgress) ?: throw java.lang.IllegalArgumentException()
        return@runCatching outVideoPath
    }.onFailure {
        it.printStackTrace()
    }.apply {
        MeisheContextHelper.release()
        MeisheContextHelper.stop()
    }
}
