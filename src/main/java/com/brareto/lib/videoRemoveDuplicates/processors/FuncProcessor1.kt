/*
 * Joins a list of video clips into one re-encoded video, with an optional LUT colour filter, a
 * zoom-and-drift motion on longer clips and an optional speed-matched audio track. processor first
 * runs getVideoPartsBean, which trims 3 to 5 frames off the end of each clip and places the clips
 * back to back on one timeline. The summed length of the trimmed clips becomes the export
 * duration. The clips are then added to a group element inside quickComposeSuspend, and
 * getLutFilePath supplies a LUT downloaded at run time, if the download succeeds. When an audio
 * path is given, ffmpegProvider changes its speed by the ratio of its length to the export
 * duration and adds it to the composed file, with progress reported on one 0 to 1 scale across
 * every stage.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessor
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.lib.videoremoveduplicates.loadFromVideoPartBean
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FuncProcessor1 : IRemoveDuplicatesProcessor {

    override val funcType: FuncEnum = FuncEnum.FUNC_1

    /**
     * Resolved through the ModuleProviderLazy delegate and used only in the audio step, so it is
     * not touched when oriAudio is empty.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    /**
     * Any exception thrown inside, including the IllegalArgumentExceptions below, becomes a failed
     * Result instead of propagating.
     */
    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> = runCatching {
        // The first clip's info sets the output frame rate and, in the motion step, the offset
        // scale for every clip. A 30 fps source gives 25 fps output, so factor is 40 ms per frame.
        // Any other source rate gives 30 fps, so factor is about 33.3 ms.
        val videoInfo = getVideoInfo(originalVideoPart.first()) ?: throw IllegalArgumentException("获取视频信息失败")
        //factor 每帧多少毫秒，25帧 30帧
        val factor = (1000f / (if (videoInfo.fps == 30) 25 else 30))
        val videoPartsBean = ArrayList<VideoPartBean>()
        // Progress runs from 0 to 0.3 while the clips are measured. A total of zero or less aborts
        // the run.
        val exportDurationMs = getVideoPartsBean(originalVideoPart, factor, videoInfo, videoPartsBean, onProgress).takeIf { it > 0 } ?: throw IllegalArgumentException()
        onProgress?.invoke(0.3f)
        val videoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        val result = quickComposeSuspend {
            outputFile = videoFile
            outputVideoSize = Size(width, height)
            buildFakeJYParams()
            config {
                canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                // Must use the same rule as factor, so that the trimmed frame counts match the
                // export frame rate.
                canvasConfig.fps = if (videoInfo.fps == 30) 25 else 30
                this.exportDurationMs = exportDurationMs
            }
            progress {
                // Composition fills the progress range from 0.4 to 0.99.
                onProgress?.invoke(0.4f + it * 0.59f)
            }
            initElements { project ->
                val groupElement = AVUGroupElement()
                project.addElement(groupElement)
                // Launches an empty job on the render scope and waits for it to finish before any
                // further elements are added; the same step follows each addition below.
                project.coreRender.suspendRequireScope().launch { }.join()
                //加lut效果
                getLutFilePath()?.also { courseFilePath ->
                    val effect = LutEffect().also {
                        it.lookupTexture = courseFilePath
                        it.lutStrength = 1f
                    }
                    groupElement.addEffect(effect)
                    project.coreRender.suspendRequireScope().launch { }.join()
                }

                //加视频片段
                videoPartsBean.forEachIndexed { index, value ->
                    val videoElement = AVUVideoElement.create(value.filePath) ?: return@forEachIndexed
                    videoElement.loadFromVideoPartBean(value)
                    // Only clips shown for more than one second get the 1.1 zoom and the offset
                    // animation.
                    if (value.outShowTime - value.inShowTime > 1000) {
                        videoElement.elementData.updateScaleData {
                            this.scaleX = 1.1f
                            this.scaleY = 1.1f
                            this.scaleZ = 1.1f
                        }
                        // 偏移量以视频宽度的 1/15 为单位
                        val offsetUnit = videoInfo.width / 15f
                        // xS is always 1.5 offset units, and yS is 1.5 times height over width.
                        // For a 1280x720 source, the unit is about 85.3 px and yS is 0.84375. The
                        // start point is random within ±half of each span, for example x in
                        // [-0.75, 0.75).
                        val xS = videoInfo.width * 0.1f / offsetUnit
                        val yS = videoInfo.height * 0.1f / offsetUnit
                        val xFrom = Random.nextFloat() * xS - xS / 2f
                        val yFrom = Random.nextFloat() * yS - yS / 2f
                        val xTo: Float
                        val yTo: Float
                        // Picks one of four directions. The end point moves to the left,
                        // bottom-edge, right or top-edge limit of the range on one axis and keeps
                        // the start value on the other axis, so the clip drifts toward one side
                        // during its time on screen.
                        when (Random.nextInt(4)) {
                            0 -> {
                                xTo = -xS / 2f
                                yTo = yFrom
                            }

                            1 -> {
                                xTo = xFrom
                                yTo = yS / 2f
                            }

                            2 -> {
                                xTo = xS / 2f
                                yTo = yFrom
                            }

                            else -> {
                                xTo = xFrom
                                yTo = -yS / 2f
                            }
                        }
                        // The keyframes sit at the clip's own timeline start and end, so the drift
                        // spans exactly its shown time.
                        val keyFrom = OffsetKeyFrame(AVUElementOffset(xFrom, yFrom, 0f), value.inShowTime)
                        val keyTo = OffsetKeyFrame(AVUElementOffset(xTo, yTo, 0f), value.outShowTime)
                        videoElement.elementData.addOffsetKeyFrame(keyFrom)
                        videoElement.elementData.addOffsetKeyFrame(keyTo)
                    }
                    groupElement.addElement(videoElement)
                    project.coreRender.suspendRequireScope().launch { }.join()

                    // Adding the elements moves progress from 0.3 toward 0.4, using the position
                    // of the clip in the input list.
                    onProgress?.invoke(0.3f + index.toFloat() / originalVideoPart.size * 0.1f)
                }
            }
        }
        onProgress?.invoke(0.99f)
        if (result.isFailure) {
            // A failed composition is turned into an exception, which the outer runCatching
            // returns as a failure.
            throw IllegalArgumentException("合成失败")
        }
        //音频处理
        var finalPath = videoFile.absolutePath
        if (oriAudio.isNotEmpty()) {
            // Audio is optional; an empty path returns the video-only file.
            val audioDuration = Util.getAudioDurationMs(oriAudio)
            // The speed ratio is the audio length over the export length. For example, 60000 ms of
            // audio against 58000 ms of video passes about 1.034. A null result from either ffmpeg
            // call fails the whole run.
            val audioFinalPath =
                ffmpegProvider.audioSpeedChange(oriAudio, audioDuration.toFloat() / exportDurationMs) ?: throw IllegalArgumentException()
            finalPath =
                ffmpegProvider.addAudio2Video(audioFinalPath, videoFile.absolutePath)
                    ?: throw IllegalArgumentException()
        }
        onProgress?.invoke(1f)
        finalPath
    }

    /**
     * Fills videoPartsBean in input order and returns the total trimmed duration in ms, which
     * equals the last clip's outShowTime. For example, at factor 40, a 5.0 s clip cut by 3 frames
     * spans 0 to 4880, and a 3.2 s clip cut by 5 frames spans 4880 to 7880. The function then
     * returns 7880. A clip whose info cannot be read throws.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>,
        factor: Float,
        videoInfo: MediaInfo,
        videoPartsBean: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var exportDurationMs: Long = 0
        var lastOutTime = 0L
        originalVideoPart.forEachIndexed { index, value ->
            val curVideoInfo = getVideoInfo(value) ?: throw IllegalArgumentException("获取视频信息失败")
            //每段末尾随机裁掉3~5帧
            val needCutEndMs = factor * Random.nextInt(3, 6)
            //原视频时长
            val curVideoDurationMs = (curVideoInfo.durationS * 1000L).toLong()
            // The cut is truncated to whole ms, so at about 33.3 ms per frame, 4 frames gives 133.
            // Each clip starts where the previous one ended.
            val endTime = lastOutTime + curVideoDurationMs - needCutEndMs.toLong()
            videoPartsBean.add(
                VideoPartBean(
                    filePath = value,
                    audioPath = "",
                    width = curVideoInfo.width,
                    height = curVideoInfo.height,
                    inShowTime = lastOutTime,
                    outShowTime = endTime,
                    durationBeforeCut = curVideoDurationMs
                )
            )
            // Reports progress from 0 toward 0.3 by clip index.
            exportDurationMs += curVideoDurationMs - needCutEndMs.toLong()
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
            lastOutTime = endTime
        }
        return exportDurationMs
    }

    /**
     * Wraps the callback-based download in a suspending call. It returns the downloaded file's
     * absolute path, or null on failure, cancellation, an empty result or any thrown exception,
     * and a null result makes the LUT step skip the effect.
     */
    private suspend fun getLutFilePath(): String? {
        return runCatching {
            suspendCancellableCoroutine<String?> { continuation ->
                Downloader.Builder(
                    DownloadRequest.downloadToDir(
                        "http://lut.example/lut_cube_1.cube",
                        File(application.cacheDir, "lutCacheDir").absolutePath
                    )
                )
                    .useStandardTemplate()
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(object : DownloadCallback {
                        override fun onProgress(progress: Int) {
                        }

                        override fun onFail() {
                            // Each callback resumes only while the continuation is still active,
                            // so a late or second callback does not resume it again.
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }

                        override fun onFail(e: Exception) {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }

                        override fun onSuccess(result: List<DownloadRequest>?) {
                            if (continuation.isActive) {
                                // Only the first downloaded request's file is used.
                                continuation.resume(result?.firstOrNull()?.downloadFile?.absolutePath) {}
                            }
                        }

                        override fun onCancel() {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }
                    }).build().startDownload(application)
            }
        }.getOrNull()
    }
}
