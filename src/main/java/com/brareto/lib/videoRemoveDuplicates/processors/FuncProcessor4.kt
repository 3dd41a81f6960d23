/*
 * Builds a deduplicated video by trimming a random slice from each input clip, laying the trimmed
 * clips end to end, rendering them into one file, and optionally muxing in a speed-adjusted
 * soundtrack. processor drives the flow: getVideoPartsBean fills a shared list of segments and
 * returns their total length, which then sets both the export duration and the audio speed ratio.
 * Progress is reported in stages: up to 0.30 while measuring clips, 0.30–0.40 while adding
 * elements, 0.40–0.99 while rendering, then 1.0. getLutFilePath turns a callback-based download
 * into a suspending call that yields a file path or null.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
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

class FuncProcessor4 : IRemoveDuplicatesProcessor {

    /**
     * Used only when an audio track is supplied.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_4

    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Any thrown exception, including the require checks and explicit throws below, becomes a
        // failed Result instead of escaping.
        return runCatching {
            // The first clip's fps is used for the whole output; first() throws on an empty list,
            // which ends up as a failure.
            val videoInfo = originalVideoPart.first().getVideoInfo()
            requireNotNull(videoInfo) { "获取视频信息失败" }
            val videoFps = videoInfo.fps
            val videoParts = ArrayList<VideoPartBean>()
            // 1000f / fps is one frame in milliseconds, e.g. 25 fps gives 40 ms, used to trim a
            // few frames from later clips.
            val outputDuration = getVideoPartsBean(
                originalVideoPart, 1000f / videoFps, videoInfo, videoParts, onProgress
            )
            // A non-positive total fails here, since it becomes the export length and the divisor
            // of the audio speed ratio.
            outputDuration.takeIf { it > 0 } ?: throw IllegalArgumentException()
            onProgress?.invoke(0.30f)
            val saveVideo = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val saveVideoResult = quickComposeSuspend {
                outputFile = saveVideo
                outputVideoSize = Size(width, height)
                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = videoFps
                    exportDurationMs = outputDuration
                }
                progress { progress ->
                    onProgress?.invoke(0.40f + 0.59f * progress)
                }
                initElements {
                    videoParts.forEachIndexed { index, bean ->
                        val element = AVUVideoElement.create(bean.filePath) ?: return@forEachIndexed
                        element.loadFromVideoPartBean(bean)
                        addElement(element)
                        // empty job: joining it waits until the render scope has run its pending work
                        suspendRequireScope(coreRender).launch {

                        }.join()
                        // Advances progress within the 0.30–0.40 band as elements are added.
                        onProgress?.invoke(0.30f + 0.1f * index / originalVideoPart.size)
                    }
                }
            }
            onProgress?.invoke(0.99f)
            // The run continues only when the compose result reports success.
            requireNotNull(saveVideoResult.takeIf { result -> result.isSuccess }) { "合成失败" }
            val finalVideo = if (oriAudio.isEmpty()) {
                saveVideo.absolutePath
            } else {
                val audioDurationMs = Util.getAudioDurationMs(oriAudio)
                // The ratio is audio length over output video length, e.g. 12000 ms over 10000 ms
                // gives 1.2.
                val speedChangedAudio =
                    ffmpegProvider.audioSpeedChange(oriAudio, audioDurationMs.toFloat() / outputDuration)
                        ?: throw IllegalArgumentException()
                // A null from either ffmpeg call fails the whole run; otherwise the muxed path is
                // the result.
                ffmpegProvider.addAudio2Video(speedChangedAudio, saveVideo.absolutePath)
                    ?: throw IllegalArgumentException()
            }
            onProgress?.invoke(1.0f)
            finalVideo
        }
    }

    /**
     * 随机裁剪各段视频生成分段信息，返回总时长（毫秒）
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>, frameTime: Float, videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>, onProgress: ((Float) -> Unit)?
    ): Long {
        // end is the timeline offset where the next segment starts; totalDuration accumulates the
        // same sum.
        var totalDuration = 0L
        var end = 0L
        originalVideoPart.forEachIndexed { index, video ->
            val info = video.getVideoInfo()
            requireNotNull(info) { "获取视频信息失败" }
            val videoDuration = (info.durationS * 1000).toLong()
            val startMs: Long
            val duration: Long
            if (index == 0) {
                // Only the first clip loses a random head of up to 10%, e.g. a 20000 ms clip with
                // nextFloat 0.5 starts at 1000 ms and keeps 19000 ms.
                startMs = (0.1f * Random.Default.nextFloat() * videoDuration).toLong()
                duration = videoDuration - startMs
            } else {
                // Later clips keep their start and lose 3 to 5 frames from the tail, since
                // nextInt's upper bound is exclusive; at 40 ms per frame that is 120–200 ms.
                duration = videoDuration - (Random.Default.nextInt(3, 6) * frameTime).toLong()
                startMs = 0L
            }
            val newEnd = end + duration
            // Appends to the caller's list in input order, spanning end to newEnd on the output
            // timeline.
            videoParts.add(VideoPartBean(video, "", info.width, info.height, end, newEnd, videoDuration, startMs))
            end = newEnd
            totalDuration += duration
            // Reports from 0 up to just under 0.30 across the clips.
            onProgress?.invoke(0.30f * index / originalVideoPart.size)
        }
        return totalDuration
    }

    /**
     * Any exception thrown while downloading is turned into a null result.
     */
    private suspend fun getLutFilePath(): String? = runCatching {
        // Success resumes with the first request's downloaded file path; cancel and both failure
        // callbacks resume with null.
        suspendCancellableCoroutine { continuation ->
            Downloader.Builder(
                DownloadRequest.downloadToDir(
                    "http://cdn.example/lut_cube_1.cube",
                    File(application.cacheDir, "lutCacheDir").absolutePath
                )
            ).useStandardTemplate().setUiType(UIType.UI_TYPE_NONE).setDownloadCallback(object : DownloadCallback {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                    // isActive stops a second resume after the coroutine was cancelled or already
                    // resumed.
                    if (continuation.isActive) {
                        continuation.resume(requests?.firstOrNull()?.downloadFile?.absolutePath) { }
                    }
                }

                override fun onCancel() {
                    if (continuation.isActive) {
                        continuation.resume(null) { }
                    }
                }

                override fun onFail() {
                    if (continuation.isActive) {
                        continuation.resume(null) { }
                    }
                }

                override fun onFail(p0: Exception) {
                    if (continuation.isActive) {
                        continuation.resume(null) { }
                    }
                }
            }).build().startDownload(application)
        }
    }.getOrElse { null }

}
