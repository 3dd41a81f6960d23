/*
 * Builds a two-layer video timeline from a list of parts and renders it to a new MP4 file.
 * processor reads the first part's video info, aligns the size, calls processorTimeline and then
 * compose, and reports progress 0.3 before rendering and render progress over the rest up to 1.
 * processorTimeline places each part twice at the same timeline offset: a blurred, enlarged copy
 * on track 0 and a shrunken copy on a second track whose position drifts between random offsets.
 * It lays parts end to end, adds the first part's file as audio only when no timeline was passed
 * in, and rewrites the caller's part list with the new positions.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import android.graphics.PointF
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor7_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    override val funcType: FuncEnum get() = FuncEnum.FUNC_7

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timelineBuilder = setTimeline(
            outTimeline, targetWidth, targetHeight, targetFps
        )
        // Reuses track 0 if the built timeline already has one; otherwise it appends a track, and
        // it throws if neither gives a track.
        val videoTrack1 = timelineBuilder.getVideoTrackByIndex(0) ?: timelineBuilder.appendVideoTrack()
        ?: throw IllegalArgumentException("创建VideoTrack失败")

        processBefore(outTimeline, videoTrack1)
        // The track is cleared only after processBefore has seen it, so the clips added in the
        // loop below land on an empty track 0.
        videoTrack1.removeAllClips()
        // This track is appended after track 0, so its clips sit above the blurred ones.
        val videoTrack2 = timelineBuilder.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")

        // Only the first part's size sets the drift range; first() throws when the list is empty.
        val videoInfo = getVideoInfo(
            originalVideoPart.first().path
        ) ?: throw IllegalArgumentException("获取视频信息失败")

        // 时间偏移
        var timelineOffset = 0L
        val transOffsets: ArrayList<PointF> = arrayListOf()
        // 偏移的距离
        val maxOffsetWidth = videoInfo.width * 0.1 * 0.5        // 中心距离边缘10%的距离,横向能偏移 视频宽度*0.1 * 0.5  即可以偏移宽度的10%
        val maxOffsetHeight = videoInfo.height * 0.1 * 0.5      // 中心距离边缘10%的距离,纵向能偏移 视频高度*0.1 * 0.5  即可以偏移高度的10%
        // One offset per part, with each axis drawn in [-max, max). Example: width 1920 gives
        // maxOffsetWidth 96, so Trans X falls between -96 and 96.
        repeat(originalVideoPart.size) {
            transOffsets.add(
                PointF(
                    (2 * Math.random() - 1).times(maxOffsetWidth).toFloat(),
                    (2 * Math.random() - 1).times(maxOffsetHeight).toFloat()
                )
            )
        }

        // An audio track is created only for a fresh timeline; with a supplied timeline audioTrack
        // stays null and the audio clip after the loop is skipped.
        val audioTrack = if (outTimeline == null) {
            timelineBuilder.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else null
        var clipSourceTotal = 0L

        val newVideoPart: MutableList<DuplicatesVideoPart> = mutableListOf()
        // 设置进入列表
        for ((index, part) in originalVideoPart.withIndex()) {
            // A suspension point per part lets a cancelled coroutine stop between clips.
            yield()
            LogUtils.w(funcType.name + "->" + (index + 1) + "/" + originalVideoPart.size)

            val path = part.path
            // Millisecond trims are scaled to timeline units by ITC_NV_TIMEBASE; the on-screen
            // span comes from startTimeMs/endTimeMs instead, so source length and timeline length
            // can differ.
            val clipTrimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val clipTrimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()

            val clipSourceDuration = clipTrimOut - clipTrimIn
            val timelineDuration =
                (part.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong() - (part.startTimeMs / 1000.0 *
                    ITC_NV_TIMEBASE
                ).toLong()
            // The speed makes the source segment fill the timeline span: trimIn 0 and trimOut 4000
            // ms against a 2000 ms span gives 2.0, so the segment plays twice as fast.
            val inTimeSpeed = clipSourceDuration.toDouble().div(timelineDuration)

            clipSourceTotal += clipSourceDuration

            /**--------------------底层clip-------------------------------*/
            val videoClip1 = videoTrack1.addClip(
                path, timelineOffset, clipTrimIn, clipTrimOut
            ) ?: throw IllegalArgumentException("创建VideoTrack失败")
            // 增加变速
            videoClip1.changeSpeed(inTimeSpeed, true)
            // The clip is muted first and then given volumeData's pair for this index if one
            // exists, so parts without an entry stay silent.
            videoClip1.setVolumeGain(0f, 0f)
            volumeData.getOrNull(index)?.let { videoClip1.setVolumeGain(it.x, it.y) }
            videoClip1.setImageMotionAnimationEnabled(false)
            // 设置高斯
            videoClip1.appendBuiltinFx("Gaussian Blur")?.let { fx: NvsVideoFx -> fx.setFloatVal("Radius", 50.0) }
            // 扩大
            videoClip1.appendBuiltinFx("Transform 2D")?.let { fx ->
                fx.setFloatVal("Scale X", 1.1)
                fx.setFloatVal("Scale Y", 1.1)
            }


            /**--------------------上层clip-------------------------------*/
            val videoClip2 = videoTrack2.addClip(
                path, timelineOffset, clipTrimIn, clipTrimOut
            ) ?: throw IllegalArgumentException("创建VideoTrack失败")
            // 增加变速
            videoClip2.changeSpeed(inTimeSpeed, true)
            videoClip2.setVolumeGain(0f, 0f)
            videoClip2.setImageMotionAnimationEnabled(false)
            // 缩小
            videoClip2.appendBuiltinFx("Transform 2D")?.let { fx ->
                fx.setFloatVal("Scale X", 0.9)
                fx.setFloatVal("Scale Y", 0.9)

                // Keyframes slide the top layer from this part's offset to the next part's, which
                // is exactly where the next clip's keyframes start, so its position carries on
                // across the cut; the last part slides back to the first offset.
                val oriOffset = transOffsets[index]
                fx.setFloatVal("Trans X", oriOffset.x.toDouble())
                fx.setFloatVal("Trans Y", oriOffset.y.toDouble())

                if (transOffsets.size > index + 1) {
                    val targetOffset = transOffsets[index + 1]

                    fx.setFloatValAtTime("Trans X", oriOffset.x.toDouble(), 0L)
                    fx.setFloatValAtTime("Trans X", targetOffset.x.toDouble(), timelineDuration)
                    fx.setFloatValAtTime("Trans Y", oriOffset.y.toDouble(), 0L)
                    fx.setFloatValAtTime("Trans Y", targetOffset.y.toDouble(), timelineDuration)
                } else {
                    val targetOffset = transOffsets[0]
                    fx.setFloatValAtTime("Trans X", oriOffset.x.toDouble(), 0L)
                    fx.setFloatValAtTime("Trans X", targetOffset.x.toDouble(), timelineDuration)
                    fx.setFloatValAtTime("Trans Y", oriOffset.y.toDouble(), 0L)
                    fx.setFloatValAtTime("Trans Y", targetOffset.y.toDouble(), timelineDuration)
                }
            }

            // The stored trim and timeline values are divided by 1000, and the timeline start and
            // end come from the running offset, not from the input's start and end times.
            newVideoPart.add(
                DuplicatesVideoPart(
                    path,
                    clipTrimIn / 1000,
                    clipTrimOut / 1000,
                    timelineOffset / 1000,
                    (timelineOffset + timelineDuration) / 1000
                )
            )

            // Parts are laid end to end; after the loop timelineOffset holds the total timeline
            // length that sets the audio speed.
            timelineOffset += timelineDuration
        }
        // Only the first part's file supplies audio. Speed is that file's length over total
        // timeline length, so the audio clip ends where the video does.
        audioTrack?.addClip(
            (originalVideoPart.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在")),
            0
        )?.run { changeSpeed((trimOut - trimIn).toDouble().div(timelineOffset), true) }

        // 同步修改视频片段数据
        originalVideoPart.clear()
        // The caller's list is replaced in place, so afterwards it describes the built timeline
        // instead of the input.
        originalVideoPart.addAll(newVideoPart)
        processEnd(outTimeline, videoTrack1)

        return timelineBuilder
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Any exception thrown below, including the one from an empty part list, becomes a failed
        // Result instead of propagating.
        return kotlin.runCatching {
            val videoInfo = getVideoInfo(
                originalVideoPart.first().path
            ) ?: throw IllegalArgumentException("获取视频信息失败")
            // The source fps is passed as the target fps, so the output keeps the first part's
            // frame rate.
            val fps = videoInfo.fps
            onProgress?.invoke(0.3f)

            // The timestamp gives each render its own file name unless two renders start in the
            // same millisecond.
            val targetFile = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_" + System.currentTimeMillis() + ".mp4"
            )
            // 宽对齐到4的倍数,高对齐到2的倍数
            Pair(
                videoInfo.width / 4 * 4, videoInfo.height / 2 * 2
            ).let {
                processorTimeline(
                    outTimeline, originalVideoPart, it.first, it.second, fps
                ).run {
                    // Render progress 0..100 maps onto 0.3..1.0: 50 gives 0.3 + 0.5 × 0.7 = 0.65.
                    compose(
                        this, targetFile.absolutePath, it.second, { progress: Int ->
                            onProgress?.invoke(0.3f + progress / 100f * 0.7f)
                        }
                    )
                }
            }
            // The output path is the success value; progress 1 is reported only after compose
            // returns.
            targetFile.absolutePath.apply {
                onProgress?.invoke(1f)
            }
        }
    }
}
