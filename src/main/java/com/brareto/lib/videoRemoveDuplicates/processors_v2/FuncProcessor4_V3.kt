/*
 * Builds a new video from a list of source clips, with each clip trimmed by a small random amount.
 * getVideoPartsBean cuts up to 10% off the head of the first clip and 3 to 5 frames off the tail
 * of each later clip. It lays the clips end to end on one timeline, fills the caller's list with
 * their placement and returns the total length. processor composes those beans into a video-only
 * MP4 at the first clip's frame rate. If an audio path is given, it rescales that audio by the
 * ratio of its length to the video length and muxes it in. Any exception ends up as a failed
 * Result. getLutFilePath turns a callback-based download into a suspend call that yields the file
 * path or null.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.content.Context
import android.util.Size
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorV3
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
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FuncProcessor4_V3 : IRemoveDuplicatesProcessorV3 {
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_4

    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            // An empty clip list throws here from first(), which runCatching turns into a failure.
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = videoInfo.fps
            val videoParts = arrayListOf<VideoPartBean>()
            // One frame in ms is 1000 / fps, so at 30 fps the tail cut is 100, 133 or 166 ms.
            val videoDuration = getVideoPartsBean(
                originalVideoPart,
                1000f / fps,
                videoInfo,
                videoParts,
                onProgress
            ).takeIf {
                // A total of zero or less, for example when the trims eat every clip, fails the
                // whole run.
                it > 0
            } ?: throw IllegalArgumentException()
            // Progress so far spans 0 to 0.3, element loading spans 0.3 to 0.4 and export maps to
            // 0.4 to 0.99.
            onProgress?.invoke(0.3f)
            val videoComposeOutFile =
                File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val videoComposeResult = quickComposeSuspend {
                outputFile = videoComposeOutFile
                outputVideoSize = Size(width, height)
                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = fps
                    exportDurationMs = videoDuration
                }
                progress {
                    onProgress?.invoke(it * 0.59f + 0.4f)
                }
                initElements {
                    videoParts.forEachIndexed { index, bean ->
                        val videoElement = AVUVideoElement.create(bean.filePath) ?: return@forEachIndexed
                        videoElement.loadFromVideoPartBean(bean)
                        addElement(videoElement)
                        //等待加载
                        suspendRequireScope(coreRender)
                            .launch {  }
                            .join()
                        // With 4 clips, index 2 reports 2 / 4 * 0.1 + 0.3 = 0.35.
                        onProgress?.invoke(index / originalVideoPart.size.toFloat() * 0.1f + 0.3f)
                    }
                }
            }
            onProgress?.invoke(0.99f)
            // Throwing turns a compose failure into a failed Result rather than returning a path
            // to a bad file.
            if ( videoComposeResult.isFailure) {
                throw IllegalArgumentException("合成失败")
            }
            var result =videoComposeOutFile.absolutePath

            // With an empty audio path, the video-only file is the result.
            if(oriAudio.isNotEmpty()){
                val audioDuration_oriAudio: Int = Util.getAudioDurationMs(oriAudio)
                // The factor is audio length over video length: 20000 ms of audio on a 19000 ms
                // video gives about 1.053.
                val audio = ffmpegProvider.audioSpeedChange(
                    oriAudio,
                    audioDuration_oriAudio.toFloat() / videoDuration
                ) ?: throw IllegalArgumentException()
                result = ffmpegProvider.addAudio2Video(
                    audio,
                    videoComposeOutFile.absolutePath
                ) ?: throw IllegalArgumentException()
            }
            onProgress?.invoke(1f)
            result
        }
    }

    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        avgFrameAs_MS: Float,
        videoInfo: MediaInfo,
        list: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var videoDuration = 0L
        var startInTimeline = 0L
        originalVideoPart.forEachIndexed { index, videoPart ->
            val videoPartInfo = getVideoInfo(videoPart.path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            // Both the length and the random cuts come from the caller's trim window, not the
            // file's full length.
            val duration = videoPart.trimOut - videoPart.trimIn
            var originalVideoPartTrimIn = 0L
            // The first clip loses a random head cut of 0 to 10% of its length. For 10000 ms and a
            // draw of 0.5, 500 ms is cut and 9500 ms is shown.
            val duration2Add = if (index == 0) {
                //第一段只裁剪掉头部，且掐头不能超过duration的10%，以保证业务裁剪后还能保留大部分
                originalVideoPartTrimIn = (Random.nextFloat() * 0.1f * duration).toLong()
                duration - originalVideoPartTrimIn
            } else {
                //其余段从尾部裁掉3~5帧
                duration - (Random.nextInt(3, 6) * avgFrameAs_MS).toLong()
            }
            // Later clips keep their trimIn and trimOut as given; only their timeline span
            // (outShowTime minus inShowTime) is shorter.
            val startTmp = startInTimeline
            val endTmp = startTmp + duration2Add
            list.add(
                VideoPartBean(
                    filePath = videoPart.path,
                    audioPath = "",
                    width = videoPartInfo.width,
                    height = videoPartInfo.height,
                    trimIn = originalVideoPartTrimIn + videoPart.trimIn,
                    trimOut = videoPart.trimOut,
                    durationBeforeCut = duration,
                    inShowTime = startTmp,
                    outShowTime = endTmp
                )
            )
            videoDuration += duration2Add
            // Reports 0 to 0.3 scaled by clip index, before the clip's own work is counted.
            onProgress?.invoke((index / originalVideoPart.size.toFloat()) * 0.3f)
            // Each clip begins exactly where the previous one ends, so the timeline has no gaps or
            // overlaps.
            startInTimeline = endTmp
        }
        return videoDuration
    }

    private suspend fun getLutFilePath(): String? {
        return runCatching {
            // The coroutine suspends until one of the download callbacks resumes it.
            suspendCancellableCoroutine<String?> { continuation ->
                val downloadRequest = DownloadRequest.downloadToDir(
                    "http://cdn.example/lut_cube_1.cube",
                    File(application.cacheDir, "lutCacheDir").absolutePath
                )

                val downloader = Downloader.Builder(downloadRequest)
                    .useStandardTemplate()
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(object : DownloadCallback {
                        override fun onSuccess(data: List<DownloadRequest>?) {
                            // The isActive check stops a second resume after cancellation or an
                            // earlier callback.
                            if (continuation.isActive) {
                                // A success with no returned request yields null, the same as a
                                // failure.
                                continuation.resume(data?.firstOrNull()?.downloadFile?.absolutePath) {}
                            }
                        }

                        override fun onFail() {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }

                        override fun onFail(e: Exception) {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }

                        // Download progress is ignored, so the caller only sees the final outcome.
                        override fun onProgress(progress: Int) {
                        }

                        override fun onCancel() {
                            if (continuation.isActive) {
                                continuation.resume(null) {}
                            }
                        }
                    })
                    .build()
                // The download starts only after the callback is attached, so an early result
                // still reaches the continuation.
                downloader.startDownload(
                    application as Context
                )
            }
        }.getOrNull()
    }
}
