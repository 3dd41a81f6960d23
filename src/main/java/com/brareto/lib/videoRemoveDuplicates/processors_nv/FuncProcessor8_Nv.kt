/*
 * Builds a video from a list of parts with two stacked copies of each clip and a tiled watermark,
 * then exports it and optionally adds a separate audio track. processor is the entry point: it
 * checks the parts, sizes the output from the first part, calls processorTimeline, composes the
 * result to an mp4 and, if given, speeds up and muxes external audio. processorTimeline fills a
 * main track and a faded second track with speed-adjusted clips. It adds a keyed, scaled watermark
 * track copied from assets and rewrites the caller's part list with timeline positions. Progress
 * is reported as 0–0.3 for preparation, 0.3–1.0 for composing, then 1.0.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.yield

/**
 *  加水印 + 画中画
 */
class FuncProcessor8_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {

    /**
     * Resolved lazily and only used when processor receives a non-empty oriAudio.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_8

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?,
    ): NvsTimeline {
        val timeline: NvsTimeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // Reuses track 0 when the timeline already has one. The second track is always newly
        // appended, so it gets the next index.
        val videoTrack: NvsVideoTrack = timeline.getVideoTrackByIndex(0)
            ?: timeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        val videoTrack2: NvsVideoTrack = timeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)
        // Existing clips on the main track are dropped so parts are laid out from time 0.
        videoTrack.removeAllClips()
        var time = 0L
        // An audio track for the first part's file is only created when the caller passed no
        // timeline of its own.
        val renderAudioTrack: NvsAudioTrack? = if (outTimeline == null) {
            timeline.appendAudioTrack() ?: throw IllegalArgumentException("创建AudioTrack失败")
        } else {
            null
        }
        var duration = 0L
        val firstPath = originalVideoPart.firstOrNull()?.path
            ?: throw IllegalArgumentException("视频不存在")

        val newVideoParts = mutableListOf<DuplicatesVideoPart>()
        val totalPartCount = originalVideoPart.size
        for (index in 0 until totalPartCount) {
            yield()
            LogUtils.w(funcType.name + "->" + (index + 1) + "/" + originalVideoPart.size)
            val videoPart: DuplicatesVideoPart = originalVideoPart[index]
            val videoPath = videoPart.path

            // Milliseconds are turned into timeline units as seconds times ITC_NV_TIMEBASE, e.g.
            // trimIn 1500 ms gives 1.5 × ITC_NV_TIMEBASE.
            val trimInUs = ((videoPart.trimIn) / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val trimOutUs = ((videoPart.trimOut) / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val start = (videoPart.startTimeMs) / 1000.0 * ITC_NV_TIMEBASE
            val end = (videoPart.endTimeMs) / 1000.0 * ITC_NV_TIMEBASE
            val trim = trimOutUs - trimInUs
            val diff = end.toLong() - start.toLong()
            // Speed is source length over target slot length, e.g. a 4 s trim placed in a 2 s slot
            // plays at 2.0 so it fills the slot exactly.
            val speed = trim / diff.toDouble()
            duration += trim

            val nvsVideoClip = videoTrack.addClip(
                videoPath,
                time,
                trimInUs,
                trimOutUs,
            )
            nvsVideoClip.changeSpeed(speed, true)
            // The clip is muted first, so a part with no entry in volumeData stays silent; an
            // entry restores its own left/right gains.
            nvsVideoClip.setVolumeGain(0f, 0f)
            val volumeGain = volumeData.getOrNull(index)
            if (volumeGain != null) {
                nvsVideoClip.setVolumeGain(volumeGain.x, volumeGain.y)
            }

            // Two frames at 30 fps, expressed in NV_TIME_BASE units.
            var transInUs = NV_TIME_BASE * (2.0 / 30.0)
            var transOutUs = NV_TIME_BASE * (2.0 / 30.0)

            // The second track starts two 30 fps frames earlier in the source. When that would go
            // below zero, it is clamped to 0 and the clip is placed transOutUs later on the
            // timeline instead, so the two frame offset between the tracks is kept.
            var clipIn = (trimInUs - transInUs).toLong()
            if (clipIn < 0) {
                clipIn = 0L
            }
            // The out point moves back by the same two frames. When clipIn is not clamped, the
            // copy covers the same source length, shifted two frames earlier.
            var clipOut = (trimOutUs - transOutUs).toLong()

            val nvsVideoClip2 = videoTrack2.addClip(
                videoPath,
                if (clipIn == 0L) {
                    (time + transOutUs).toLong()
                } else time,
                clipIn,
                clipOut,
            )
            nvsVideoClip2.changeSpeed(speed)
            nvsVideoClip2.setVolumeGain(0f, 0f) //清除音频

            // The effect may be null, so opacity is only applied when it was created.
            val customVideoFx: NvsVideoFx? =
                nvsVideoClip2.appendBuiltinFx("Transform 2D")


            customVideoFx?.setFloatVal("Opacity",  0.3) // 透明度

            // Converted back by dividing by 1000 to match the millisecond fields of
            // DuplicatesVideoPart.
            val trimInMs = trimInUs / 1000
            val trimOutMs = trimOutUs / 1000

            // The new part records where the clip sits on the timeline (time to time + slot
            // length) rather than its original target times.
            newVideoParts.add(
                DuplicatesVideoPart(
                    videoPath,
                    trimInMs,
                    trimOutMs,
                    time / 1000,
                    (time + diff) / 1000
                )
            )
            // The cursor advances by the slot length, not the trim, so clips sit back to back at
            // their sped-up lengths.
            time += diff
        }

        // One Fade transition goes between each pair of neighbouring clips, so n clips get n − 1
        // transitions and a single clip gets none.
        for (j in 0 until videoTrack.clipCount - 1) {
            yield()
            videoTrack.setBuiltinTransition(j, "Fade")
        }

        val filePath = getSubtitleFilePath()
        // A null path means the asset copy failed, and the watermark track is skipped.
        if (filePath != null) {
            val videoTrack3 = timeline.appendVideoTrack()
            val videoInfo = getVideoInfo(filePath)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val durationUs = (videoInfo.durationS * NV_TIME_BASE).toLong()
            // The watermark is tiled to cover the whole timeline, e.g. a 25 s timeline with a 10 s
            // watermark gives 3 clips at 0, 10 and 20 s.
            val partCount = Math.ceil(time / durationUs.toDouble()).toInt()
            var startCount = 0L
            for (i in 0 until partCount) {
                yield()
                val pathFile = filePath
                // Each tile starts at the file's beginning. The last one is cut so it ends exactly
                // at the timeline end, 5 s in the example.
                val nvsClip = videoTrack3.addClip(
                    pathFile,
                    startCount,
                    0,
                    if (startCount + durationUs > time) time - startCount else durationUs
                )
                nvsClip.setVolumeGain(0f, 0f)
                nvsClip.setImageMotionAnimationEnabled(false)
                val customVideoFx: NvsVideoFx? =
                    nvsClip.appendBuiltinFx("Master Keyer")
                if (customVideoFx != null) {
                    // The same colour is used as the keyed colour and as the clip's source
                    // background colour.
                    val defColor = NvsColor(0.516f, 0.992f, 0.296f, 1f)
                    nvsClip.sourceBackgroundColor = defColor
                    customVideoFx.setColorVal("Key Color", defColor)

                    customVideoFx.setBooleanVal("Spill Removal", true)
                    customVideoFx.setFloatVal("Spill Removal Intensity", 0.0)
                    customVideoFx.setFloatVal("Shrink Intensity", 1.0)
                }

                //缩放和位置
                val videoRes = timeline.getVideoRes()
                val fixMosaicWidth = videoRes.imageWidth
                val fixMosaicHeight = videoRes.imageHeight

                val customVideoFx2: NvsVideoFx? =
                    nvsClip.appendBuiltinFx("Transform 2D")
                // Both axes use one factor so the watermark keeps its aspect ratio. E.g. timeline
                // width 720 and watermark width 1080 give s ≈ 0.667 and a scale of 0.5.
                val s = fixMosaicWidth.toDouble() / videoInfo.width.toDouble()
                val xScale = s * 0.75
                val yScale = s * 0.75

                customVideoFx2?.setFloatVal("Scale X", xScale)
                customVideoFx2?.setFloatVal("Scale Y", yScale)
                customVideoFx2?.setFloatVal("Opacity", 0.5)

                // Each offset is half the timeline size minus half the scaled watermark size,
                // negated, so the scaled clip is pushed against one edge on each axis. In the
                // example, −(360 − 270) = −90. fixMosaicWidth / 2 is integer division.
                val xPos = -(fixMosaicWidth / 2 - (videoInfo.width.toDouble() * xScale / 2.0))
                val yPos = -(fixMosaicHeight / 2 - (videoInfo.height.toDouble() * yScale / 2.0))

                customVideoFx2?.setFloatVal("Trans X", xPos)
                customVideoFx2?.setFloatVal("Trans Y", yPos)

                // Advances by the full file length even for the shortened last tile; the loop ends
                // there anyway.
                startCount += durationUs
            }
        }
        if (renderAudioTrack != null) {
            val s =
                renderAudioTrack.addClip(firstPath, 0)
            // The audio of the first part's file is stretched by its length over timeline
            // length, so it ends with the video.
            val audioSpeed = s.trimLength.toDouble() / time.toDouble()
            s?.changeSpeed(audioSpeed, true)
        }

        // The caller's list is replaced in place. processor relies on this when it sums the new
        // part lengths to time the external audio.
        originalVideoPart.clear()
        originalVideoPart.addAll(newVideoParts)
        processEnd(outTimeline, videoTrack)
        return timeline
    }

    /**
     * Every failure, including an empty part list making first() throw, is caught by runCatching,
     * logged, toasted and returned as a failed Result.
     */
    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((progress: Float) -> Unit)?
    ): Result<String> = runCatching {

        val videoInfo = getVideoInfo(originalVideoPart.first().path)
            ?: throw IllegalArgumentException("获取视频信息失败")
        val frameRate = videoInfo.fps

        val newVideoParts = ArrayList<VideoPartBean>()
        // Frame duration is passed in milliseconds, e.g. 25 fps gives 40 ms.
        val videoDuration = getVideoPartsBean(
            originalVideoPart,
            1000f / frameRate, videoInfo, newVideoParts, onProgress
        )
        // Stops early when the summed trim lengths are zero or negative.
        if (videoDuration <= 0) throw IllegalArgumentException()
        onProgress?.invoke(0.3f)

        // 创建输出视频文件
        val outputFile = File(
            Util.cacheComposeVideoDir,
            "onlyVideo_${System.currentTimeMillis()}.mp4"
        )

        // Width is rounded down to a multiple of 4 and height to a multiple of 2, e.g. 1082×607
        // becomes 1080×606.
        val resolutionWidth = videoInfo.width / 4 * 4
        val resolutionHeight = videoInfo.height / 2 * 2

        val timeline = processorTimeline(
            outTimeline,
            originalVideoPart,
            resolutionWidth,
            resolutionHeight,
            frameRate
        )

        // Compose progress 0–100 is mapped onto 0.3–1.0, e.g. 50 reports 0.65.
        compose(
            timeline,
            outputFile.absolutePath,
            resolutionHeight
        ) { p: Int ->
            onProgress?.invoke(p / 100f * 0.7f + 0.3f)
        }
        onProgress?.invoke(0.99f)

        var resultVideo = outputFile.absolutePath
        if (oriAudio.isNotEmpty()) {
            val audioDuration = Util.getAudioDurationMs(oriAudio)
            // After processorTimeline this sums the timeline slot lengths in ms, i.e. the output
            // video length.
            val outputDurationMs = originalVideoPart.sumOf { it.endTimeMs - it.startTimeMs }
            // The audio is sped up by its length over the video's, e.g. 30 s of audio over a 20 s
            // video gives 1.5, so both end together.
            val audioFile = ffmpegProvider.audioSpeedChange(
                oriAudio,
                audioDuration.toFloat() / outputDurationMs
            ) ?: throw IllegalArgumentException()

            resultVideo = ffmpegProvider.addAudio2Video(
                audioFile,
                outputFile.absolutePath
            ) ?: throw IllegalArgumentException()
        }
        onProgress?.invoke(1.0f)

        resultVideo
    }.onFailure {
        logD("去重8失败:${it.message}")
        dToast("去重8失败:${it.message}")
    }

    /**
     * Lays parts end to end by trim length and returns the total trim. Each bean's end is padded
     * by four frames while the next start only advances by the trim, so neighbours overlap by four
     * frames, e.g. 160 ms at 40 ms per frame. Progress is reported after each part as index / size
     * × 0.3.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDur: Float,
        videoInfo: MediaInfo,
        newVideoParts: ArrayList<VideoPartBean>,
        onProgress: ((progress: Float) -> Unit)?
    ): Long {
        var videoDuration = 0L
        var startTime = 0L
        originalVideoPart.forEachIndexed { index, updateVideoPart ->
            updateVideoPart.let { duplicatesVideoPart ->
                val loadVideoInfo = loadVideoInfo(duplicatesVideoPart.path)

                val trim = duplicatesVideoPart.trimOut - duplicatesVideoPart.trimIn

                newVideoParts.add(
                    VideoPartBean(
                        duplicatesVideoPart.path,
                        "",
                        loadVideoInfo.width,
                        loadVideoInfo.height,
                        startTime,
                        startTime + trim + (4 * frameDur).toLong(),
                        trim,
                        duplicatesVideoPart.trimIn,
                        duplicatesVideoPart.trimOut
                    )
                )

                videoDuration += trim

                val progress = index.toFloat() / originalVideoPart.size.toFloat()
                onProgress?.invoke(progress * 0.3f)

                startTime += trim
            }
        }
        return videoDuration
    }

    private fun getSubtitleFilePath(): String? {
        return copyAssetToCache("waterMark1.mp4")
    }

    /**
     * Copies the asset into subtitleCacheDir in 1 KB chunks and returns the copy's absolute path.
     * An existing file is overwritten on every call, and otherwise created first through
     * FileUtils. On IOException it prints the trace and returns null; both streams are closed in
     * finally either way.
     */
    private fun copyAssetToCache(assetFileName: String): String? {
        val assetManager = application.assets
        val outFileDir =
            File(application.cacheDir, "subtitleCacheDir")

        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            inputStream = assetManager.open(assetFileName)
            val outFileName =
                File(outFileDir, assetFileName)
            outputStream = if (outFileName.exists()) {
                FileOutputStream(outFileName)
            } else {
                FileUtils.createOrExistsFile(outFileName)
                FileOutputStream(outFileName)
            }
            val buffer = ByteArray(1024)
            var length: Int
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            return outFileName.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
        return null
    }
}
