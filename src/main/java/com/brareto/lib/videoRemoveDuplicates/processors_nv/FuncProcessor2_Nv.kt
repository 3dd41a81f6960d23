/*
 * Builds an NvsTimeline that replays a list of video parts, each with a slowly rising zoom and a
 * short fading overlay at each cut, then renders it and can re-time and add a separate audio file.
 * processor is the entry point: it reads the first part's media info, totals the part lengths,
 * calls processorTimeline, composes the timeline to an mp4 in the cache directory and passes audio
 * work to the FFmpeg provider. processorTimeline rewrites the caller's part list in place to
 * timeline positions, and processor reads that rewritten list afterwards, so the timeline must be
 * built before the audio length is computed.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlinx.coroutines.yield

/**
 * Processor for FuncEnum.FUNC_2, built on the shared timeline helpers of NvProcessor.
 */
class FuncProcessor2_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    /**
     * Resolved lazily through ModuleProviderLazy and used only when an original audio path is
     * given.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_2


    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        // Track 0 is reused if the timeline already has one, so an outside timeline keeps its main
        // track and has only its clips replaced.
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)

        val videoTrack =
            timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)
        // Second track for the transition overlays, laid above the main clips.
        val extraTrack =
            timeline.appendVideoTrack()
                ?: throw IllegalArgumentException("创建VideoTrack失败")

        videoTrack.removeAllClips()

        // A timeline supplied from outside gets no audio track here, so the audio block after the
        // loop runs only for a newly created timeline.
        val audioTrack = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }
        var videoTrackDuration = 0L
        // 原始片段在源视频中的总时长，用于计算音频变速
        val newOriginalVideoPart = arrayListOf<DuplicatesVideoPart>()
        originalVideoPart.forEachIndexed { index, videoPart ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val videoPath = videoPart.path

            // trimIn and trimOut are read as milliseconds and scaled to timeline units; they
            // select the span taken from the file.
            val itcStartTime =
                (videoPart.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val itcEndTime =
                (videoPart.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val sourceDuration = itcEndTime - itcStartTime
            // The slot on the track comes from startTimeMs and endTimeMs, which can differ from
            // the trimmed source span.
            val clipDuration =
                (videoPart.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong() -
                        (videoPart.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()

            val nvClip = videoTrack.addClip(
                videoPath,
                videoTrackDuration,
                itcStartTime,
                itcEndTime
            )
            // Stretches the source span to fill the slot; for example, 4000 ms of source in a 2000
            // ms slot gives speed 2.0.
            nvClip.changeSpeed((sourceDuration.toFloat() / clipDuration).toDouble(), true)
            // Mutes the clip first, so parts without an entry in volumeData stay silent.
            nvClip.setVolumeGain(0f, 0f)
            volumeData.getOrNull(index)?.let {
                nvClip.setVolumeGain(it.x, it.y)
            }

            // Records the part in timeline coordinates, with each value divided by 1000, so the
            // list handed back describes the built timeline rather than the input.
            newOriginalVideoPart.add(
                DuplicatesVideoPart(
                    videoPath,
                    itcStartTime / 1000,
                    itcEndTime / 1000,
                    videoTrackDuration / 1000,
                    (videoTrackDuration + clipDuration) / 1000
                )
            )
            nvClip.setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
            nvClip.setImageMotionAnimationEnabled(false)
            val clipFx = nvClip.appendBuiltinFx("Transform 2D") //2D变换特效
            // The zoom repeats every three parts. Part 4 gives cycle 1, so it scales from 1.0333
            // at its start to 1.0667 at its end; part 3 drops back to 1.0 to 1.0333.
            val cycle = index % 3
            val value1 = 1 + cycle.toDouble() * (1.toDouble() / 30)
            val value2 = 1 + (cycle + 1).toDouble() * (1.toDouble() / 30)
            clipFx?.setFloatValAtTime("Scale X", value1, 0)
            clipFx?.setFloatValAtTime("Scale Y", value1, 0)
            clipFx?.setFloatValAtTime("Scale X", value2, clipDuration)
            clipFx?.setFloatValAtTime("Scale Y", value2, clipDuration)

            // Only the main clip advances the track position; overlays do not change where the
            // next part starts.
            videoTrackDuration += clipDuration

            //处理过渡效果
            if (index < (originalVideoPart.size - 1)) {
                // The overlay takes source just past this part's trimOut, 1/300 of ITC_NV_TIMEBASE
                // long, and is placed where the next part begins.
                val extraItcEndTime = itcEndTime + ((2.toDouble() / 6) / 100 * ITC_NV_TIMEBASE).toLong()
                // A null clip ends only this iteration; the next part is still processed.
                val extraNvClip = extraTrack.addClip(
                    videoPath,
                    videoTrackDuration,
                    itcEndTime,
                    extraItcEndTime
                ) ?: return@forEachIndexed // 片段止于文件末尾时截不出过渡片段
                // At speed 0.01 the overlay occupies 100 times its source span on the track.
                extraNvClip.changeSpeed(0.01)

                val extraClipFx =
                    extraNvClip.appendBuiltinFx("Transform 2D")
                extraNvClip?.setImageMotionAnimationEnabled(false)
                // A fixed scale equal to the main clip's end scale, so the overlay matches the
                // frame it follows.
                extraClipFx?.setFloatVal("Scale X", value2)
                extraClipFx?.setFloatVal("Scale Y", value2)
                extraClipFx?.setFloatValAtTime("Opacity", 1.0, 0)
                extraClipFx?.setFloatValAtTime("Opacity", 1.0, 0)
                // Opacity drops from 1.0 at the overlay start to 0.0 at a third of NV_TIME_BASE,
                // fading the held frame into the next part.
                extraClipFx?.setFloatValAtTime(
                    "Opacity",
                    0.0,
                    (2.toDouble() / 6 * NV_TIME_BASE).toLong()
                )
                extraClipFx?.setFloatValAtTime(
                    "Opacity",
                    0.0,
                    (2.toDouble() / 6 * NV_TIME_BASE).toLong()
                )
            }

        }
        audioTrack?.let {
            val oriAudioPath = originalVideoPart.firstOrNull()?.path
                ?: throw IllegalArgumentException("视频不存在")
            val nvCip = it.addClip(oriAudioPath, 0L)
            // The first part's file audio is sped up by the ratio of its length to track time.
            // For example, a 10 s file on an 8 s track gives 1.25.
            nvCip?.changeSpeed(nvCip.trimLength.toDouble() / videoTrackDuration, true)
        }
        // Replaces the caller's list in place; processor later sums these entries to get the
        // composed length.
        originalVideoPart.clear()
        originalVideoPart.addAll(newOriginalVideoPart)
        processEnd(outTimeline, videoTrack)
        return timeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Any exception below, including first() on an empty list, becomes a failed Result instead
        // of being thrown.
        return kotlin.runCatching {
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")

            // Milliseconds per frame, for example 33.3 at 30 fps.
            val frameDuration = 1000f / videoInfo.fps
            val videoParts = arrayListOf<VideoPartBean>()

            val totalDuration =
                getVideoPartsBean(
                    originalVideoPart,
                    frameDuration,
                    videoInfo,
                    videoParts,
                    onProgress
                )

            // A zero or negative total means no usable source span, so the run fails before
            // anything is composed.
            if (totalDuration <= 0) {
                throw IllegalArgumentException()
            }

            onProgress?.invoke(0.3f)

            // Width is rounded down to a multiple of 4 and height to a multiple of 2, so 1082x721
            // becomes 1080x720.
            val videoWidth = videoInfo.width / 4 * 4
            val videoHeight = videoInfo.height / 2 * 2
            val outputVideoFile = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )

            val timeline = processorTimeline(outTimeline, originalVideoPart, videoWidth, videoHeight, videoInfo.fps)
            // Compose progress from 0 to 100 maps into the 0.3 to 0.9 band; 50 reports 0.6.
            compose(timeline, outputVideoFile.absolutePath, videoHeight) { progress ->
                onProgress?.invoke(0.3f + 0.6f * progress / 100f)
            }


            onProgress?.invoke(0.99f)
            // Stays the video-only file when no original audio is given.
            var withAudioPath = outputVideoFile.absolutePath
            if (oriAudio.isNotEmpty()) {
                // 如果有原音频 做声音处理

                val audioDuration = Util.getAudioDurationMs(oriAudio)
                // The list now holds parts in timeline time, so this is the composed length in ms.
                val composedTime = originalVideoPart.sumOf { it.endTimeMs - it.startTimeMs }
                //调整音乐
                withAudioPath =
                    (ffmpegProvider.audioSpeedChange(
                        oriAudio, audioDuration.toFloat() / composedTime
                    ) ?: throw IllegalArgumentException())
                //将调整后音乐和视频合成
                    .let {
                        // A null result from either FFmpeg step throws, so the Result fails rather
                        // than returning a path without audio.
                        ffmpegProvider.addAudio2Video(
                            it,
                            outputVideoFile.absolutePath
                        )
                    } ?: throw IllegalArgumentException()
            }

            onProgress?.invoke(1.0f)
            withAudioPath
        }

    }

    /**
     * Builds one VideoPartBean per part into videoParts and returns the summed trimmed length in
     * milliseconds, reporting progress in the 0 to 0.3 band.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>, frameDuration: Float, videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>, onProgress: ((Float) -> Unit)?
    ): Long {
        var totalDuration = 0L
        var clipStartTime = 0L
        originalVideoPart.forEachIndexed { index, videoPart ->
            val tempVideoInfo = loadVideoInfo(videoPart.path)
            val clipDuration = (videoPart.trimOut - videoPart.trimIn)
            // Every third part (index 2, 5, ...) gets an end ten frames later; at 30 fps that adds
            // 333 ms. clipStartTime still advances by the plain length, so that end overlaps the
            // next part's start.
            val endTime = if (index % 3 == 2) {
                clipStartTime + clipDuration + (frameDuration * 10).toLong()
            }else {
                clipStartTime + clipDuration
            }
            val videoPartBean =
                VideoPartBean(
                    videoPart.path,
                    "",
                    tempVideoInfo.width,
                    tempVideoInfo.height,
                    clipStartTime,
                    endTime,
                    clipDuration,
                    videoPart.trimIn,
                    videoPart.trimOut
                )
            videoParts.add(videoPartBean)

            clipStartTime += clipDuration
            totalDuration += clipDuration

            // Reports progress before counting this part, so the last value is (n-1)/n of 0.3, and
            // processor then reports 0.3 itself.
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
        }
        return totalDuration

    }


}
