/*
 * Rebuilds an NvsTimeline from a list of video parts, cutting a random 5 to 10 percent from each
 * part and speeding up each clip so it fills its shortened slot. processor reads the size and
 * frame rate from the first part's file and calls processorTimeline. It then composes the result
 * to a cache file while reporting progress. processorTimeline lays the clips end to end on the
 * first video track and may add one sped-up audio clip. Last, it overwrites the caller's part list
 * with the trimmed ranges.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsTimeline
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils

import java.io.File

import kotlinx.coroutines.yield

class FuncProcessor4_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_4

    //功能4：每段随机裁掉5%~10%（首段裁开头，其余裁结尾），并按原时长比例变速
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val realTimeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // The existing first track is reused; a track is appended only when there is none, and the
        // call throws if both fail.
        val videoTrack = realTimeline.getVideoTrackByIndex(0) ?: realTimeline.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")
        // processBefore still sees the track's old clips, because they are removed only after it
        // runs.
        processBefore(outTimeline, videoTrack)
        videoTrack.removeAllClips()

        //剪辑音轨
        val audioTrack = if (null == outTimeline) realTimeline.appendAudioTrack()
            ?: throw IllegalArgumentException("创建AudioTrack失败") else null

        var targetInPoint = 0L  // 当前片段开始时间
        var newDuration = 0L  //倍速后的视频长度
        val newVideoPart = mutableListOf<DuplicatesVideoPart>()
        originalVideoPart.forEachIndexed { index, info ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val videoPath = info.path
            var trimInUs = (info.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            var trimOutUs = (info.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            var startTimeUs = (info.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            var endTimeUs = (info.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val partRealDuration = trimOutUs - trimInUs
            val partNewDuration = endTimeUs - startTimeUs
            // Speed comes from the uncut lengths, and both ranges are cut by the same fraction, so
            // the clip still fills its slot. Example: 10 s of source for an 8 s slot gives 1.25; a
            // 10 percent cut leaves 9 s at 1.25, which is 7.2 s.
            val speed = partRealDuration / partNewDuration.toDouble()
            val cutDuration = (5..10).random() / 100f
            // Only the first part loses its start; every later part loses its end.
            if (index == 0) {
                trimInUs += (partRealDuration * cutDuration).toLong()
                startTimeUs += (partNewDuration * cutDuration).toLong()
            } else {
                trimOutUs -= (partRealDuration * cutDuration).toLong()
                endTimeUs -= (partNewDuration * cutDuration).toLong()
            }
            val newRealDuration = endTimeUs - startTimeUs

            // If addClip returns null, the !! throws, and runCatching in processor turns that into
            // a failed Result.
            videoTrack.addClip(videoPath, targetInPoint, trimInUs, trimOutUs)!!.run {
                changeSpeed(speed, true)
                // Each clip is muted first, and regains sound only if volumeData has an entry at
                // its index.
                setVolumeGain(0.0f, 0.0f)
                volumeData.getOrNull(index)?.also {
                    setVolumeGain(it.x, it.y)
                }
                setImageMotionAnimationEnabled(false)
            }
            newVideoPart.add(
                DuplicatesVideoPart(
                    videoPath,
                    trimInUs / 1000,
                    trimOutUs / 1000,
                    targetInPoint / 1000,
                    (targetInPoint + newRealDuration) / 1000
                )
            )

            newDuration += newRealDuration
            // Parts are placed back to back, so each clip starts where the previous shortened one
            // ended.
            targetInPoint += newRealDuration
        }

        audioTrack?.run {
            // The audio speed uses the first file's length against all trimmed timeline time.
            // Example: 20 s of file into 17 s gives about 1.18.
            val videoPath = originalVideoPart.firstOrNull()?.path
                ?: throw IllegalArgumentException("视频不存在")
            addClip(videoPath, 0)?.run { changeSpeed((trimOut - trimIn) / newDuration.toDouble(), true) }
        }

        // The list is changed in place, so the caller sees the trimmed ranges converted back by
        // dividing by 1000.
        originalVideoPart.clear()
        originalVideoPart.addAll(newVideoPart)
        processEnd(outTimeline, videoTrack)
        return realTimeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ) = runCatching {
        // Only the first part's file sets the output size and frame rate.
        val videoInfo = originalVideoPart.first().path.getVideoInfo()
            ?: throw IllegalArgumentException("获取视频信息失败")
        val realFps = videoInfo.fps
        onProgress?.invoke(0.3f)
        // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 1922 by 1081
        // becomes 1920 by 1080.
        val outWidth = videoInfo.width / 4 * 4
        val outHeight = videoInfo.height / 2 * 2
        val outFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        val realTimeline = processorTimeline(
            outTimeline,
            originalVideoPart,
            outWidth,
            outHeight,
            realFps
        )
        // Compose progress of 50 maps to 0.65.
        compose(
            realTimeline,
            outFile.absolutePath,
            outHeight
        ) { progress: Int ->
            onProgress?.invoke(0.3f + progress / 100f * 0.7f)
        }
        // The output path becomes the success value of the Result.
        outFile.absolutePath.also {
            onProgress?.invoke(1f)
        }
    }
}
