/*
 * Rebuilds a video timeline from a list of trimmed source parts, giving each part a new speed, a
 * slight zoom and a random drifting offset. processor picks the output size and frame rate, calls
 * processorTimeline to build the timeline, then composes it to a file. processorTimeline also
 * replaces the caller's part list with the new timings, in milliseconds, so later steps see where
 * each part now sits. When no timeline is passed in, a fresh audio track is stretched to fit the
 * new total length.
 */
package com.brareto.lib.videoremoveduplicates.processors_nv

import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsTimeline
import com.brareto.architecture.base.application
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorNvs
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.yield
import java.io.File
import kotlin.random.Random

class FuncProcessor1_Nv : NvProcessor(), IRemoveDuplicatesProcessorNvs {
    /**
     * Asset id under which the downloaded LUT package is registered with AssetLoader at the end of
     * processorTimeline.
     */
    private val lutId = "0FBCC8A1-C16E-4FEB-BBDE-D04B91D98A40"
    private val lutUrl = "http://lut-host.example/lut_package.zip"

    override val funcType: FuncEnum get() = FuncEnum.FUNC_1

    override suspend fun processorTimeline(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        targetWidth: Int?,
        targetHeight: Int?,
        targetFps: Int?
    ): NvsTimeline {
        val nvsTimeline = setTimeline(outTimeline, targetWidth, targetHeight, targetFps)
        // Reuses the first video track if there is one and appends one otherwise. Its clips are
        // cleared only after processBefore has run.
        val videoTrack = nvsTimeline.getVideoTrackByIndex(0)
            ?: nvsTimeline.appendVideoTrack()
            ?: throw IllegalArgumentException("创建VideoTrack失败")
        processBefore(outTimeline, videoTrack)
        // Only the first part's width and height are read, and they bound the random pan for every
        // clip.
        val videoInfo = originalVideoPart.first().path.getVideoInfo()
            ?: throw IllegalArgumentException("获取视频信息失败")
        videoTrack.removeAllClips()
        var currentTimestamp: Long = 0
        var audioTrack: NvsAudioTrack? = null
        // An audio track is added only for a new timeline, so a timeline passed in keeps its own
        // audio.
        if (outTimeline == null) {
            audioTrack = nvsTimeline.appendAudioTrack()
                ?: throw IllegalArgumentException("创建AudioTrack失败")
        }
        val partResults = mutableListOf<DuplicatesVideoPart>()
        originalVideoPart.forEachIndexed { index, itemData ->
            yield()
            LogUtils.w("${funcType.name}->${index + 1}/${originalVideoPart.size}")
            val filePath = itemData.path
            val sourceStartTime = (itemData.trimIn / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val sourceEndTime = (itemData.trimOut / 1000.0 * ITC_NV_TIMEBASE).toLong()
            val targetStartTime = itemData.startTimeMs / 1000.0
            val targetEndTime = itemData.endTimeMs / 1000.0
            val durationTime = (sourceEndTime - sourceStartTime)
            // Source length divided by target length. For example, trim 0–4000 ms placed at 0–2000
            // ms gives a speed of 2.0.
            val speed: Float =
                durationTime.toFloat() / ((targetEndTime * ITC_NV_TIMEBASE).toLong() - (targetStartTime * ITC_NV_TIMEBASE).toLong())
            // Cuts 3 to 5 frames at 30 fps, which is 0.1 to about 0.167 s, off the end of each
            // source range.
            val shortenedTrimOut = (sourceEndTime - ((3..5).random() * 1f / 30 * ITC_NV_TIMEBASE).toLong())
            val videoClip = videoTrack.addClip(filePath, currentTimestamp, sourceStartTime, shortenedTrimOut)
            videoClip.changeSpeed(speed.toDouble(), true)
            // Length of the clip on the timeline after the speed change. For example, 3.9 s of
            // source at speed 2 gives 1.95 s, and the next clip starts there.
            val inPointNew = ((shortenedTrimOut - sourceStartTime) / speed).toLong()
            partResults.add(
                DuplicatesVideoPart(
                    filePath,
                    sourceStartTime / 1000,
                    shortenedTrimOut / 1000,
                    currentTimestamp / 1000,
                    (currentTimestamp + inPointNew) / 1000
                )
            )
            // 改音量
            videoClip.setVolumeGain(0f, 0f)
            // The gain is zeroed first, so a part with no volumeData entry at its index stays
            // silent.
            volumeData.getOrNull(index)?.let {
                videoClip.setVolumeGain(it.x, it.y)
            }
            videoClip.setImageMotionAnimationEnabled(false)
            val transform2D = videoClip.appendBuiltinFx("Transform 2D")
            // A 1.1 zoom leaves a 5% margin on each side, which matches the ±5% pan bound below.
            transform2D?.setFloatVal("Scale X", 1.1)
            transform2D?.setFloatVal("Scale Y", 1.1)
            // Random start offset anywhere within ±5% of the frame width. The line below does the
            // same for the height.
            val traX = (Random.nextFloat() * 2 - 1) * videoInfo.width * 0.1 * 0.5
            val traY = (Random.nextFloat() * 2 - 1) * videoInfo.height * 0.1 * 0.5
            transform2D?.setFloatVal("Trans X", traX)
            transform2D?.setFloatVal("Trans Y", traY)
            // One axis, chosen at random, is keyframed from its start offset at clip time 0 out to
            // the ±5% edge on the same side by the clip's end.
            if ((0..1).random() == 0) {
                transform2D?.setFloatValAtTime("Trans X", traX, 0)
                transform2D?.setFloatValAtTime(
                    "Trans X", (videoInfo.width * 0.1 * 0.5) * (if (traX < 0) -1 else 1), inPointNew
                )
            } else {
                transform2D?.setFloatValAtTime("Trans Y", traY, 0)
                transform2D?.setFloatValAtTime(
                    "Trans Y", (videoInfo.height * 0.1 * 0.5) * (if (traY < 0) -1 else 1), inPointNew
                )
            }
            currentTimestamp += inPointNew
        }
        audioTrack?.addClip(
            originalVideoPart.firstOrNull()?.path
                ?: throw IllegalArgumentException("视频不存在"), 0
        )?.apply {
            // Stretches the whole first source file to the new total length. For example, a 10 s
            // file over 8 s of timeline gives speed 1.25.
            changeSpeed((trimOut - trimIn).toDouble() / currentTimestamp, true)
        }
        // Replaces the caller's list in place with the shortened, retimed parts.
        originalVideoPart.clear()
        originalVideoPart.addAll(partResults)
        // The LUT is applied only if the download returns a path. It is applied through the
        // listener once the asset has loaded.
        downloadFile(lutUrl)?.let {
            AssetLoader.loadAsset(0, lutId, File(it), assetLoadListener(nvsTimeline, videoTrack))
        }
        processEnd(outTimeline, videoTrack)
        return nvsTimeline
    }

    override suspend fun processor(
        outTimeline: NvsTimeline?,
        originalVideoPart: MutableList<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return try {
            val loadVideoInfo = loadVideoInfo(originalVideoPart.first().path)
            //处理视频时间比例
            val processorVideoFps = if (30 == loadVideoInfo.fps) 25 else 30
            onProgress?.invoke(0.3f)
            // 新的文件输出路径
            val processorVideoOutPath = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )
            // Width is rounded down to a multiple of 4 and height to an even number. For example,
            // 1082×1081 becomes 1080×1080.
            val videoWidth = (loadVideoInfo.width / 4) * 4
            val videoHeight = (loadVideoInfo.height / 2) * 2
            val processorTimeline: NvsTimeline = processorTimeline(
                outTimeline, originalVideoPart, videoWidth, videoHeight, processorVideoFps
            )
            compose(
                processorTimeline,
                processorVideoOutPath.absolutePath,
                videoHeight,
                composeProgressListener(onProgress)
            )
            processorVideoOutPath.absolutePath.apply {
                onProgress?.invoke(1f)
            }.let {
                Result.success(it)
            }
        } catch (e: Throwable) {
            // Any error from the info lookup, timeline building or composing comes back as a
            // failure instead of being thrown.
            Result.failure(e)
        }
    }

    private suspend fun getLutFilePath(): String? {
        return try {
            // Suspends until downloadCallback resumes the continuation with the file's path. Any
            // error yields null.
            suspendCancellableCoroutine { continuation ->
                DownloadRequest.downloadToDir(
                    "http://cube-host.example/lut_cube.cube",
                    File(application.cacheDir, "lutCacheDir").absolutePath
                ).let {
                    Downloader.Builder(it)
                        .useStandardTemplate()
                        .setUiType(UIType.UI_TYPE_NONE)
                        .setDownloadCallback(downloadCallback(continuation))
                        .build()
                }.startDownload(application)
            }
        } catch (e: Throwable) {
            null
        }
    }
}
