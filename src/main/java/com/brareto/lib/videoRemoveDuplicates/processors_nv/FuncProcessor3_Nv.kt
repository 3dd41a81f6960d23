/*
 * Builds a layered effect timeline from a list of trimmed source parts and can export it as a
 * finished video. Each part is placed twice: on the main track, re-timed to fill its target span,
 * and on a second track with a small random shift at 5% opacity. A downloaded packaged effect is
 * then laid over the main track. processorTimeline builds the timeline and rewrites the caller's
 * part list into timeline time. processor scans the parts, builds the timeline, composes it to a
 * video-only file and can merge a speed-matched external audio track through the FFmpeg provider.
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
 * 蒙幻
 */
class FuncProcessor3_Nv : NvProcessor(),IRemoveDuplicatesProcessorNvs {

    /**
     * The provider is looked up lazily, on first access, which only happens when processor is
     * given a non-empty external audio path.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum get() = FuncEnum.FUNC_3

    // 返回处理后的时间轴
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ):NvsTimeline {
        val timeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // Track 0 is reused if present, so a caller-supplied timeline keeps its main track;
        // processBefore gets this track before its clips are cleared.
        val videoTrack = (timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack())
        ?: throw IllegalArgumentException("创建VideoTrack失败")

        // 执行处理前的操作
        processBefore(outTimeline, videoTrack)

        // 清空源素材
        videoTrack.removeAllClips()

        // 默认所有视频的分辨率大小一致
        val videoInfo = originalVideoPart.first().path.getVideoInfo()
            ?: throw IllegalArgumentException("获取视频信息失败")

        // This track is appended after the main one, so its clips stack above it as the faint
        // offset overlay.
        val videoTrack2 = timeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")

        // An audio track is only created for a fresh timeline; with a caller-supplied timeline
        // this stays null and the audio stretching below is skipped.
        val audioTrack2 =
            if (outTimeline == null) {
                timeline.appendAudioTrack()
                    ?: throw IllegalArgumentException("创建AudioTrack失败")
            } else null

        // Running cursor in timeline units; each part starts where the previous span ended, and
        // after the loop it holds the total timeline length.
        var startTimeUs = 0L
        val videoParts = arrayListOf<DuplicatesVideoPart>()
        originalVideoPart.forEachIndexed { index, part ->
            yield()
            LogUtils.w(funcType.name + "->" + (index + 1) + "/" + originalVideoPart.size)
            val source = part.path
            // Milliseconds are divided by 1000 and scaled by ITC_NV_TIMEBASE to get timeline
            // units; the same conversion is used for all four part times.
            val trimInUs = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOutUs = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val clipDurationUs = trimOutUs - trimInUs

            val partStartUs = (part.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val partEndUs = (part.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            // Trimmed source length over target span: a 4000 ms trim placed into a 2000 ms span
            // gives 2.0, so the clip plays twice as fast and ends exactly at the span's end.
            val speed = (clipDurationUs.toFloat() / (partEndUs - partStartUs)).toDouble()
            // 处理片段统计时长
            val videoClip = videoTrack.addClip(source, startTimeUs, trimInUs, trimOutUs)
            videoClip.changeSpeed(speed, true)
            // Audio is muted by default and only raised again when volumeData has an entry at this
            // part's index.
            videoClip.setVolumeGain(0f, 0f)
            // 处理片段本身音量
            volumeData.getOrNull(index)?.let {
                videoClip.setVolumeGain(it.x, it.y)
            }

            // 第二轨道：随机偏移的半透明叠加层
            val videoClip2 = videoTrack2.addClip(source, startTimeUs, trimInUs, trimOutUs)
            videoClip2.changeSpeed(speed, true)
            // A fully transparent background means that only the shifted image shows through, not
            // a filled border.
            videoClip2.setSourceBackgroundColor(NvsColor(0f, 0f, 0f, 0f))
            videoClip2.setVolumeGain(0f, 0f)
            // 这个属性是为了解决图片有默认图片的动画效果
            videoClip2.setImageMotionAnimationEnabled(false)
            val fx = videoClip2.appendBuiltinFx("Transform 2D")
            // A random integer in -50..50 times 0.001 gives an offset of at most 5% of the frame
            // size; for example, width 1080 and a draw of 20 give 21.6.
            val x = videoInfo.width * (-50..50).random() * 0.001
            val y = videoInfo.height * (-50..50).random() * 0.001
            fx?.setFloatVal("Trans X", x)
            fx?.setFloatVal("Trans Y", y)
            fx?.setFloatVal("Opacity", 0.05)

            /** 重新组装数据 */
            val outTrimIn = trimInUs / 1000L
            val outTrimOut = trimOutUs / 1000
            val outStartTimeMs = startTimeUs / 1000
            // Trim points stay in source time, while start and end are moved to the cursor and
            // keep the original span length, so the rebuilt parts tile the timeline without gaps.
            val outEndTimeMs = (startTimeUs + partEndUs - partStartUs) / 1000
            val newPart =
                DuplicatesVideoPart(
                    source,
                    outTrimIn,
                    outTrimOut,
                    outStartTimeMs,
                    outEndTimeMs
                )
            videoParts.add(newPart)

            // The cursor advances by the target span, not by the trimmed length, because the speed
            // change has already fitted the clip into that span.
            startTimeUs += partEndUs - partStartUs
        }

        // If the download yields null, the packaged effect is simply not added.
        val media = downloadFile(FuncSecondSort.MengHuan_0.sourceUrl)

        media?.let {
            AssetLoader.loadAsset(
                targetTrackIndex = 0,
                assetId = FuncSecondSort.MengHuan_0.sourceSeId,
                assetDir = File(it),
                listener = object : AssetLoader.OnAssetLoadListener {
                    override fun onAssetLoaded(packageId: String) {
                        // Added in the load callback, starting at 0 and running for the main
                        // track's full duration.
                        timeline.addPackagedTimelineVideoFx(0, videoTrack.duration, packageId)
                    }
                }
            )
        }

        if (audioTrack2!=null){
            // 需要延长音轨
            val audioSource = originalVideoPart.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在")
            val audioClip = audioTrack2.addClip(audioSource,0)
            // The first source's audio is stretched to the whole timeline: its length over the
            // final timeline length.
            val speed = audioClip.trimLength.toDouble() / startTimeUs.toDouble()
            audioClip?.changeSpeed(speed, true)
        }

        // The caller's list is replaced in place; processor later sums these rewritten parts to
        // get the composed length.
        originalVideoPart.clear()
        originalVideoPart.addAll(videoParts)

        processEnd(outTimeline, videoTrack)
        return timeline
    }

    // 返回处理后的视频成品路径
    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ):Result<String> {
        try {
            // 默认所有视频的分辨率大小一致
            val videoInfo = originalVideoPart.first().path.getVideoInfo()
                ?: throw IllegalArgumentException("获取视频信息失败")
            val targetFps = videoInfo.fps
            val videoParts = arrayListOf<VideoPartBean>()
            val videoTotalTime = getVideoPartsBean(originalVideoPart, videoInfo, videoParts, onProgress)
            // A zero total means there is nothing to compose.
            if (videoTotalTime <= 0) throw IllegalArgumentException()

            onProgress?.invoke(0.3f)
            // 合成 专用
            val videoWidth = videoInfo.width / 4 * 4
            val height = videoInfo.height / 2 * 2

            val onlyVideoPath = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )

            val timeline =
                processorTimeline(
                    outTimeline, originalVideoPart,
                    videoWidth, height, targetFps
                )

            // Compose progress from 0 to 100 is mapped onto 0.3 to 0.99; for example, 50 reports
            // 0.645.
            compose(
                timeline, onlyVideoPath.absolutePath, height
            ) { progress: Int ->
                onProgress?.invoke(0.3f + progress / 100f * 0.69f)
            }

            onProgress?.invoke(0.99f)
            val finalPath = if (oriAudio.isNotEmpty()) {
                // The audio speed factor is the audio length over the composed length; 30000 ms of
                // audio over 15000 ms of video gives 2.0.
                val duration = Util.getAudioDurationMs(oriAudio)
                // The list now holds parts in timeline time, so this is the composed length in ms.
                val composedTime = originalVideoPart.sumOf { it.endTimeMs - it.startTimeMs }
                // 变速处理
                val changeSpeedAudio = ffmpegProvider.audioSpeedChange(
                    oriAudio, (duration.toFloat() / composedTime)
                ) ?: throw IllegalArgumentException()

                // 音视频合成
                ffmpegProvider.addAudio2Video(
                    changeSpeedAudio,
                    onlyVideoPath.absolutePath
                ) ?: throw IllegalArgumentException()

            } else {
                onlyVideoPath.absolutePath
            }
            onProgress?.invoke(1f)

            return Result.success(finalPath)

        }catch (e:Throwable){
            // Any throwable from any step is returned as a failed Result instead of propagating.
            return Result.failure(e)
        }
    }

    /**
     * Lays the parts end to end by their trimmed length, fills videoParts with their positions and
     * source sizes, and returns the summed trimmed length in milliseconds.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var videoTotalTime = 0L
        // 视频处理
        var startTime = 0L
        originalVideoPart.forEachIndexed { index, part ->
            val videoInfo2 = loadVideoInfo(part.path)
            val duration = part.trimOut - part.trimIn
            val endTime = startTime + duration
            val videoPart = VideoPartBean(
                filePath = part.path, audioPath = "", width = videoInfo2.width,
                height = videoInfo2.height, inShowTime = startTime, outShowTime = endTime,
                durationBeforeCut = duration, trimIn = part.trimIn, trimOut = part.trimOut
            )
            videoParts.add(videoPart)
            videoTotalTime += duration
            startTime = endTime
            // Scanning takes up the first 30% of progress; the third of four parts (index 2)
            // reports 0.15.
            onProgress?.invoke((index.toFloat() / originalVideoPart.size.toFloat()) * 0.3f)
        }
        return videoTotalTime
    }
}
