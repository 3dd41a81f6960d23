/*
 * Renders a list of video parts into one MP4 in the cache directory by way of an NvsTimeline.
 * processor first measures the parts in getVideoPartsBean and rejects a zero total, then calls
 * processorTimeline. That lays every part end to end on the main track and repeats it on a second
 * track, zoomed, randomly shifted and, on some parts, masked. It then passes the timeline to
 * compose. processorTimeline also replaces the caller's part list with the new positions, so the
 * list passed in is changed after a run. Progress runs from 0 to 0.3 while measuring and from 0.3
 * to 1 while composing.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import kotlinx.coroutines.yield

class FuncProcessor6_Nv: NvProcessor(), IRemoveDuplicatesProcessorNvs {


    override val funcType: FuncEnum get() = FuncEnum.FUNC_6

    /**构建timeLine*/
    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val timeline = setTimeline( outTimeline,targetWidth, targetHeight, targetFps)
        // Track 0 is reused when the timeline already has one, and all of its clips are removed
        // below so each run rebuilds it from scratch.
        val videoTrack = timeline.getVideoTrackByIndex(0) ?: timeline.appendVideoTrack()
        this.processBefore(outTimeline,videoTrack)
        videoTrack.removeAllClips()
        // Only the first part's frame size is read; it sets the random shift range for every part.
        val oriVideoInfo = getVideoInfo(originalVideoPart.first().path)
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        val viceVideoTrack =
            timeline.appendVideoTrack() ?: throw IllegalArgumentException("创建VideoTrack失败")
        // An audio track is added only when no timeline was passed in.
        val audioTrack = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }
        var currentDuration = 0L
        val finalPart = mutableListOf<DuplicatesVideoPart>()
        var finalDuration = 0L
        originalVideoPart.forEachIndexed { index, oriVideoPart ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val mediaPath = oriVideoPart.path
            // Millisecond values become timeline units: dividing by 1000.0 gives seconds, which
            // are multiplied by ITC_NV_TIMEBASE.
            val trimIn =
                (oriVideoPart.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOut =
                (oriVideoPart.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val durationRang = ((oriVideoPart.startTimeMs / 1000.0) * ITC_NV_TIMEBASE).toLong()
            val durationRangEnd = (oriVideoPart.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val oriDuration = trimOut - trimIn // 原始视频段时长
            val needDuration = durationRangEnd - durationRang // 生成的转场要求时长
            // Source length over target length; e.g. 10 s of source for a 5 s slot gives speed 2.
            // needDuration must be nonzero, or the float division yields Infinity or NaN.
            val speed = oriDuration / needDuration.toFloat()
            var realDurationIn = trimIn
            val realDurationOut = trimOut
            var realDurationStart = durationRang
            // 如果是第一段，修正其实时间
            if (index == 0) {
                // With those numbers the first part starts 1 s later (20% of 5 s) and reads from 2
                // s further in (20% of 10 s), so 8 s of source at speed 2 fills the remaining 4 s.
                realDurationStart += (needDuration * 0.2f).toLong()
                realDurationIn += (oriDuration * 0.2f).toLong()
            }
            val realDurationEnd = durationRangEnd
            val realDuration = realDurationEnd - realDurationStart
            // Clips go at currentDuration, not at startTimeMs, so parts are packed with no gaps.
            val videoClip = videoTrack.addClip(
                mediaPath,
                currentDuration,
                realDurationIn,
                realDurationOut
            )
            // Muted first; a volumeData entry with the same index then overrides it, so parts with
            // no entry stay silent.
            videoClip.setVolumeGain(0.0f, 0.0f)
            volumeData.getOrNull(index)?.apply {
                videoClip.setVolumeGain(x, y)
            }
            videoClip.changeSpeed(speed.toDouble(), true)
            val videoClip2 =
                viceVideoTrack.addClip(
                    mediaPath,
                    currentDuration,
                    realDurationIn,
                    realDurationOut
                ) ?: throw IllegalArgumentException("创建VideoTrack失败")
            videoClip2.changeSpeed(speed.toDouble(), true)
            // The second track is fully transparent outside its frame and muted, so the main track
            // shows through and supplies the only video sound.
            videoClip2.sourceBackgroundColor = NvsColor(0f, 0f, 0f, 0f)
            videoClip2.setVolumeGain(0.0f, 0.0f)
            videoClip2.imageMotionAnimationEnabled = false
            val fx = videoClip2.appendBuiltinFx(
                "Transform 2D"
            )
            fx.setFloatVal("Scale X", 1.1)
            fx.setFloatVal("Scale Y", 1.1)
            // Shift of up to ±5% of the frame size per axis, e.g. a 1080‑wide video gives a Trans
            // X in [-54, 54).
            val translateX = (Math.random() * 2 - 1) * oriVideoInfo.width * 0.1 * 0.5
            val translateY = (Math.random() * 2 - 1) * oriVideoInfo.height * 0.1 * 0.5
            fx.setFloatVal("Trans X", translateX)
            fx.setFloatVal("Trans Y", translateY)
            // The recorded in-point, out-point and timeline span are the timeline-unit values
            // divided by 1000, with the first part's 20% trim already applied.
            finalPart.add(
                DuplicatesVideoPart(
                    mediaPath,
                    realDurationIn / 1000,
                    realDurationOut / 1000,
                    currentDuration / 1000,
                    (currentDuration + realDuration) / 1000
                )
            )
            // Only parts at odd indexes whose packed length is over one second get the mask.
            if (index % 2 == 1 && realDuration > (ITC_NV_TIMEBASE * 1.0).toLong()) {
                // Apply "Maid" fx and set region info
                val fx2: NvsVideoFx? = videoClip2.appendBuiltinFx("Maid")
                val region1 = NvsMaskRegionInfo.RegionInfo(0)
                // A square from -1.5 to 1.5 on both axes, rotated by -45 degrees and feathered by
                // 10, used as the mask's starting shape.
                region1.setPoints(
                    listOf(
                        NvsPosition2D(-1.5f, 1.5f),
                        NvsPosition2D(1.5f, 1.5f),
                        NvsPosition2D(1.5f, -1.5f),
                        NvsPosition2D(-1.5f, -1.5f)
                    )
                )
                val transform21 = NvsMaskRegionInfo.Transform2D(
                    NvsPosition2D(0f, 0f),
                    NvsPosition2D(1f, 1f),
                    -45f,
                    NvsPosition2D(0f, 0f)
                ) // Rotate by -45 degrees
                region1.setTransform2D(transform21)
                val region21 = NvsMaskRegionInfo().apply {
                    regionInfoArray.addAll(listOf(region1))
                }
                fx2?.setRegionInfo(region21)
                fx2?.setRegional(true)
                fx2?.setIgnoreBackground(true)
                fx2?.regionalFeatherWidth = 10f
                fx2?.setInverseRegion(false)

                // Prepare the second set of region info
                val region2 = NvsMaskRegionInfo.RegionInfo(0)
                // Every point lies on y = -1.5, so this region is a flat line along the bottom
                // edge.
                region2.setPoints(
                    listOf(
                        NvsPosition2D(-1.5f, -1.5f),
                        NvsPosition2D(1.5f, -1.5f),
                        NvsPosition2D(1.5f, -1.5f),
                        NvsPosition2D(-1.5f, -1.5f)
                    )
                )
                val transform22 =
                    NvsMaskRegionInfo.Transform2D(
                        NvsPosition2D(0f, 0f),
                        NvsPosition2D(1f, 1f),
                        -45f,
                        NvsPosition2D(0f, 0f)
                    )
                region2.setTransform2D(transform22)
                val regionInfoArray =
                    NvsMaskRegionInfo().apply { getRegionInfoArray().addAll(listOf(region2)) }
                // Set custom region info at calculated time
                fx2?.setRegionInfoAtTime(region21, realDuration - (ITC_NV_TIMEBASE * 1.0).toLong())
                fx2?.setRegionInfoAtTime(regionInfoArray, realDuration)

            }
            // Advancing by the packed length keeps the next part flush against this one and gives
            // the audio stretch below its total.
            currentDuration += realDuration
            finalDuration += realDuration
        }
        audioTrack?.apply {
            val mediaPath = originalVideoPart.firstOrNull()?.path
                ?: throw IllegalArgumentException("视频不存在")
            // Only the first part's file is used for the whole soundtrack.
            val videoClip3 = addClip(mediaPath, 0)
            // One clip from the first part's file is stretched to the packed timeline length. For
            // example, a 30 s clip over 20 s of timeline gives 1.5.
            val speed2 = videoClip3.trimLength.toDouble() / currentDuration
            videoClip3?.changeSpeed(
                speed2,
                true
            )
        }
        // The caller's list now holds the packed positions instead of the input ranges.
        originalVideoPart.clear()
        originalVideoPart.addAll(finalPart)
        this.processEnd(outTimeline, videoTrack)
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
        // Any exception, including the IllegalArgumentExceptions thrown here and in
        // processorTimeline, is returned as a failed Result rather than thrown.
        return kotlin.runCatching {
            val oriVideoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")


            val targetFrameRate = oriVideoInfo.fps
            // Milliseconds per frame; 30 fps gives about 33.3.
            val frameDuration = 1000f / targetFrameRate
            val videoParts = ArrayList<VideoPartBean>();
            val finalDuration = this.getVideoPartsBean(originalVideoPart, frameDuration, oriVideoInfo, videoParts, onProgress)
            // A zero or negative total, e.g. from an empty list or zero-length trims, fails the
            // run before anything is built.
            if (finalDuration <= 0) throw IllegalArgumentException()
            onProgress?.invoke(0.3f)
            // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g.
            // 1082×721 becomes 1080×720.
            val fixWidth = oriVideoInfo.width / 4 * 4
            val fixHeight = oriVideoInfo.height / 2 * 2
            val outputPath = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )
            val timeline = processorTimeline(
                outTimeline,
                originalVideoPart,
                fixWidth,
                fixHeight,
                targetFrameRate
            )
            // Compose progress from 0 to 100 is scaled into 0.3–1.0, so 50 reports 0.65.
            this.compose(timeline, outputPath.absolutePath, fixHeight) { progress ->
                // Composing covers the remaining 70% of the overall progress
                onProgress?.invoke(0.3f + progress / 100f * 0.7f)
            }
            onProgress?.invoke(1f)
            outputPath.absolutePath
        }

    }

    /**按片段计算时长，返回总时长*/
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var finalDuration = 0L
        var currentStart = 0L
        // Works in milliseconds from trimIn and trimOut alone; startTimeMs and endTimeMs play no
        // part in this total.
        originalVideoPart.forEachIndexed { index, oriVideoPart ->
            val partInfo = loadVideoInfo(oriVideoPart.path)
            val oriDuration = oriVideoPart.trimOut - oriVideoPart.trimIn
            // 第一段去掉开头的20%
            val cutDuration = if (index == 0) {
                (oriDuration * 0.2).toLong()
            } else {
                0L
            }
            val realDuration = oriDuration - cutDuration
            // Parts are chained, so each one starts where the previous one ended; 10000 ms and
            // 5000 ms parts give spans of 0–8000 and 8000–13000.
            val currentEnd = currentStart + realDuration
            videoParts.add(
                VideoPartBean(
                    oriVideoPart.path,
                    "",
                    partInfo.width,
                    partInfo.height,
                    currentStart,
                    currentEnd,
                    oriDuration,
                    cutDuration + oriVideoPart.trimIn,
                    oriVideoPart.trimOut
                )
            )
            finalDuration += realDuration
            // Reports the share done before this part, scaled to 0.3; with two parts that is 0 and
            // then 0.15.
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
            currentStart = currentEnd
        }
        return finalDuration
    }

}
