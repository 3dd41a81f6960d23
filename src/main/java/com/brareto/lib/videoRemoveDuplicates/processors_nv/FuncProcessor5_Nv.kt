/*
 * Rebuilds an Nvs timeline from a list of source segments and can render it to an MP4 file.
 * processor reads the first file's size and frame rate and passes them to processorTimeline.
 * processorTimeline lays each segment on video track 0, zoomed by 1.1 and shifted at random. It
 * trims the start of the first segment and inserts a near-frozen shot after every middle segment.
 * When it creates its own audio track, it speeds the source audio to the total length, then
 * overwrites the caller's segment list with the placed positions. getVideoPartsBean separately
 * computes positions with a 20% head cut and random transition lengths.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.yield
import java.io.File
import kotlin.random.Random

/**
 * 方法5的视频处理处理器
 *
 * 片段放大并随机偏移,
 * 第一个片段裁掉开头,
 * 中间片段之后插入极慢速的空镜片段,
 * 按总时长调整原始音频速度
 */
internal class FuncProcessor5_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    override val funcType: FuncEnum get() = FuncEnum.FUNC_5

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        //设置时间线
        val outputStreamingContext = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)

        //创建轨道
        val videoTrack: NvsVideoTrack =
            outputStreamingContext.run { getVideoTrackByIndex(0) ?: appendVideoTrack() }
                ?: throw IllegalArgumentException("创建VideoTrack失败")

        // The existing clips are removed only after processBefore has seen the track, so the track
        // is always rebuilt from the segment list.
        processBefore(outTimeline, videoTrack)

        videoTrack.removeAllClips()

        // first() throws on an empty segment list; the size read here sets the pan offsets for
        // every clip.
        val videoInfo = getVideoInfo(originalVideoPart.first().path)
            ?: throw IllegalArgumentException("获取视频信息失败")

        //音频轨道
        val audioTrack: NvsAudioTrack?

        if (outTimeline != null) {
            //从已经制作好的视频中获取,无需添加新的片段
            audioTrack = null
        } else {
            // A fresh timeline gets an audio track whose speed is fixed after the loop; a supplied
            // timeline keeps its own audio.
            audioTrack = outputStreamingContext.appendAudioTrack()
                ?: throw IllegalArgumentException("创建AudioTrack失败")
        }

        //时间线上已排布的总时长
        var oriDuration = 0L
        //原始片段的总时长,用作音频变速
        //新的片段 从原始片段中扣出来的,用作音频对齐
        val newVideoPartBeans = ArrayList<DuplicatesVideoPart>()

        originalVideoPart.forEachIndexed { index, part ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val videoPath = part.path
            //片段在原始视频中的入点/出点
            var oriClipTrimIn = (part.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val oriClipTrimOut = (part.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            //片段在时间线上的入点/出点
            var startVideox = (part.startTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val endVideox = (part.endTimeMs / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val clipDuration = oriClipTrimOut - oriClipTrimIn
            val partDuration = endVideox - startVideox
            // Speed maps the source span onto the timeline span, e.g. 4 s of source placed in 2 s
            // gives 2.0.
            val speed = clipDuration.toFloat() / partDuration

            val clipDurationD = clipDuration.toDouble()
            //裁掉0.5秒对应的比例
            val cutRatio = if (clipDurationD / NV_TIME_BASE > 0.5) {
                // For clips longer than 0.5 in NV_TIME_BASE units, the ratio makes the cut equal
                // 0.5 of those units, e.g. a length of 2 gives 0.25; shorter clips lose half their
                // length.
                0.5 / (clipDurationD / NV_TIME_BASE)
            } else {
                0.5
            }

            //第一个片段裁掉开头
            if (index == 0) {
                oriClipTrimIn += (clipDurationD * cutRatio).toLong()
                // The timeline start moves by the same ratio as the source in-point, so the
                // shortened clip keeps the speed computed above.
                startVideox += (partDuration * cutRatio).toLong()
            }

            val finalPartDuration = endVideox - startVideox
            val addClip = videoTrack.addClip(
                videoPath,
                oriDuration,
                oriClipTrimIn,
                oriClipTrimOut
            )

            addClip.changeSpeed(speed.toDouble(), true)
            // The clip is muted first, so an index with no volumeData entry stays silent.
            addClip.setVolumeGain(0F, 0F)
            //获取指定索引的音量，不存在则保持静音
            volumeData.getOrNull(index)?.let {
                addClip.setVolumeGain(it.x, it.y)
            }
            addClip.isImageMotionAnimationEnabled = false

            var nTransform2d: NvsVideoFx? = addClip.appendBuiltinFx("Transform 2D")
            nTransform2d?.setFloatVal("Scale X", 1.1)
            nTransform2d?.setFloatVal("Scale Y", 1.1)
            // Each offset lies in [-1, 1) and is scaled to at most 5% of the frame size, e.g.
            // width 1080 and 0.4 give 21.6. The extra 10% from the zoom leaves room for this
            // shift.
            val translateX = Random.nextFloat() * 2 - 1
            val translateY = Random.nextFloat() * 2 - 1
            nTransform2d?.setFloatVal(
                "Trans X",
                videoInfo.width * translateX * 0.1 * 0.5
            )
            nTransform2d?.setFloatVal(
                "Trans Y",
                videoInfo.height * translateY * 0.1 * 0.5
            )


            //新的片段,用来处理音频对齐的,仅仅记录信息
            newVideoPartBeans.add(
                DuplicatesVideoPart(
                    videoPath,
                    oriClipTrimIn / 1000,
                    oriClipTrimOut / 1000,
                    oriDuration / 1000,
                    (oriDuration + finalPartDuration) / 1000
                )
            )

            //记录一下时间线总时长
            oriDuration += finalPartDuration

            //添加空镜片段,首尾片段不添加
            if (index == 0 || index >= originalVideoPart.size - 1) {
                // The first and last segments get no frozen shot, so with one or two segments none
                // is inserted.
                return@forEachIndexed
            }
            // The pause lasts 3 to 5 thirtieths, i.e. 0.1 to about 0.167.
            val emptyDuration = (3..5).random() * 0.03333333333333333

            val addEmptyClip = videoTrack.addClip(
                videoPath,
                oriDuration,
                oriClipTrimOut,
                oriClipTrimOut + (emptyDuration / 100 * ITC_NV_TIMEBASE).toLong()
            ) ?: return@forEachIndexed // 片段止于文件末尾时截不出空镜
            addEmptyClip.isImageMotionAnimationEnabled = false
            // Only a hundredth of the pause is taken from the source, starting at the segment's
            // out-point. Playing it at 0.01 stretches it back to the full pause, which matches the
            // amount added to oriDuration below. For example, 4/30 reads 0.00133 of the base and
            // fills 0.133 of it.
            addEmptyClip.changeSpeed(0.01)
            var nEmptyTransform2d: NvsVideoFx? = addEmptyClip.appendBuiltinFx("Transform 2D")
            nEmptyTransform2d?.setFloatVal("Scale X", 1.1)
            nEmptyTransform2d?.setFloatVal("Scale Y", 1.1)
            // The offsets reuse the previous clip's translation so the frozen frame sits where
            // that clip ended.
            nEmptyTransform2d?.setFloatVal("Trans X", translateX * videoInfo.width * 0.1 * 0.5)
            nEmptyTransform2d?.setFloatVal("Trans Y", translateY * videoInfo.height * 0.1 * 0.5)
            oriDuration += (ITC_NV_TIMEBASE * emptyDuration).toLong()
        }

        if (audioTrack != null) {
            val audioClip =
                audioTrack.addClip(originalVideoPart.firstOrNull()?.path ?: throw IllegalArgumentException("视频不存在"), 0)
            //改变音频的速度,与视频总时长对齐
            val speedDegree = audioClip.trimLength.toDouble() / oriDuration
            audioClip?.changeSpeed(speedDegree, true)
        }

        originalVideoPart.clear()
        // The caller's list is replaced in place, so later steps read the new positions instead of
        // the source ones.
        originalVideoPart.addAll(newVideoPartBeans)

        for (i in 0 until videoTrack.clipCount) {
            // Each clip boundary gets an empty transition name, so clips cut directly into each
            // other.
            videoTrack.setBuiltinTransition(i, "")
        }
        processEnd(outTimeline, videoTrack)
        return outputStreamingContext
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Any exception, including a failed probe or compose, comes back as Result.failure instead
        // of being thrown.
        return kotlin.runCatching {
            //输出视频属性
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")

            val targetFps = videoInfo.fps
            onProgress?.invoke(.3F)

            // The width is rounded down to a multiple of 4 and the height to a multiple of 2, e.g.
            // 1082x1921 gives 1080x1920.
            val targetWidth = videoInfo.width / 4 * 4
            val targetHeight = videoInfo.height / 2 * 2

            val outputDir = Util.cacheComposeVideoDir
            val destPath = File(outputDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            val outputStreamingContext = processorTimeline(
                outTimeline,
                originalVideoPart,
                targetWidth,
                targetHeight,
                targetFps
            )
            // Compose progress from 0 to 100 is mapped onto 0.3 to 0.99 of the overall progress.
            compose(
                outputStreamingContext,
                destPath.absolutePath,
                targetHeight
            ) { progress: Int ->
                onProgress?.invoke(.3F + progress / 100F * .69F)
            }
            onProgress?.invoke(.99F)
            val fullResultPath = destPath.absolutePath
            onProgress?.invoke(1f)
            Result.success(fullResultPath)
        }.getOrElse {
            Result.failure(it)
        }
    }


    /**
     *  计算各片段在时间轴上的位置,返回总时长
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        newAudioVideoPartBeans: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        //音频总时长
        var audioDuration = 0L

        //时间轴上已排布的总时长
        var placedDuration = 0L

        originalVideoPart.forEachIndexed { index, part ->
            val oneVideoPartBean = loadVideoInfo(part.path)
            val trimIn = part.trimIn
            val trimOut = part.trimOut

            // nextInt excludes 6, so the transition spans 2 to 5 frame durations.
            val videoTransferDuration = (Random.nextInt(2, 6) * frameDuration).toLong()
            //片段时长
            val partTrimDuration = trimOut - trimIn

            //第一个片段从入点裁掉的时长
            val outToNextInDuration =
                if (index == 0) (partTrimDuration * .2).toLong() else 0L

            //每个片段的时长,非首个片段包含转场时长
            val totalPartDuration = if (index == 0) {
                // For a segment from 1000 to 6000 the head cut is 1000, so it occupies 4000 and
                // its in-point is recorded as 2000.
                partTrimDuration - outToNextInDuration
            } else {
                // Later segments are lengthened by their transition instead of being trimmed.
                videoTransferDuration + partTrimDuration
            }

            newAudioVideoPartBeans.add(
                VideoPartBean(
                    part.path,
                    "",
                    oneVideoPartBean.width,
                    oneVideoPartBean.height,
                    placedDuration,
                    placedDuration + totalPartDuration,
                    partTrimDuration,
                    outToNextInDuration + trimIn,
                    trimOut
                )
            )

            audioDuration += totalPartDuration
            // Progress reaches at most (size-1)/size of 0.3 here.
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * .3F)
            placedDuration += totalPartDuration
        }
        // audioDuration and placedDuration grow by the same amounts, so the result equals the end
        // of the last placed segment.
        return audioDuration
    }
}
