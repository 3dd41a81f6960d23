/*
 * Joins trimmed source clips end to end into one silent video. It can then fit an original audio
 * track to that video's length and add the track to it. processor first reads the first clip's
 * frame rate and builds the timeline with getVideoPartsBean, which reports progress up to 0.3. It
 * then composes through quickComposeSuspend with ComposeConfigBlock, and finally changes the audio
 * speed and adds it through the FFmpeg provider. Every failure, thrown or returned as null, ends
 * up as a failed Result because the whole body runs inside runCatching. A separate helper
 * downloads one file into the cache and returns its path or null.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessorV3
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

class FuncProcessor8_V3 : IRemoveDuplicatesProcessorV3 {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_8

    /**
     * Resolved lazily on first access, which in processor happens only when an audio path is
     * given.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?,
    ): Result<String> {
        //准备工作
        return runCatching {
            // The first clip sets the frame rate for the whole output; an empty list makes first()
            // throw, and runCatching reports that as a failure.
            val firstVideoInfo =
                getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = firstVideoInfo.fps
            // One frame's length in milliseconds, for example 1000 / 30 ≈ 33.3 at 30 fps.
            val step = 1000f / fps
            val videoPartBeanList = ArrayList<VideoPartBean>()
            val totalDuration =
                getVideoPartsBean(originalVideoPart, step, firstVideoInfo, videoPartBeanList, onProgress)
            // A total of zero or less, for example when every trimOut is at or before its trimIn,
            // stops the work before composing.
            if (totalDuration <= 0) {
                throw IllegalArgumentException()
            }
            onProgress?.invoke(0.3f)

            //组合
            val outputFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val composed = quickComposeSuspend {
                ComposeConfigBlock(
                    outputFile, width, height, fps, totalDuration, onProgress,
                    firstVideoInfo, videoPartBeanList, this@FuncProcessor8_V3, originalVideoPart, step
                ).invoke(this)
            }
            onProgress?.invoke(0.99f)
            if (composed.isFailure) {
                throw IllegalArgumentException("合成失败")
            }
            //处理音频速度变化
            val finalOutputPath = if (oriAudio.isNotEmpty()) {
                val audioDurationMs = Util.getAudioDurationMs(oriAudio)
                // Ratio of audio length to video length, for example 20000 ms of audio over 10000
                // ms of video passes 2.0 to audioSpeedChange.
                val speed = audioDurationMs.toFloat() / totalDuration
                // A null result from either FFmpeg step is turned into an exception, so the Result
                // fails.
                val audioPath = ffmpegProvider.audioSpeedChange(oriAudio, speed) ?: throw IllegalArgumentException()
                ffmpegProvider.addAudio2Video(audioPath, outputFile.absolutePath) ?: throw IllegalArgumentException()
            } else {
                outputFile.absolutePath
            }
            onProgress?.invoke(1f)
            finalOutputPath
        }
    }


    internal suspend fun getSubtitleFilePath(): String? {
        return runCatching {
            // Suspends until a download callback resumes it; each callback checks isActive so a
            // cancelled or already resumed continuation is not resumed again.
            suspendCancellableCoroutine<String?> { cor ->
                val request = DownloadRequest.downloadToDir(
                    "http://media.example/video/AIfuzhi.mp4",
                    File(application.cacheDir, "subtitleCacheDir").absolutePath
                )
                val downloader = Downloader.Builder(request)
                    .useStandardTemplate()
                    .setUiType(UIType.UI_TYPE_NONE)
                    .setDownloadCallback(object : DownloadCallback {
                        override fun onSuccess(list: List<DownloadRequest>?) {
                            if (cor.isActive) {
                                // Returns the first downloaded file's path, or null when the list
                                // is null or empty.
                                cor.resume(list?.firstOrNull()?.downloadFile?.absolutePath) {}
                            }
                        }

                        override fun onProgress(i: Int) {}

                        // Cancel and both failure callbacks resume with null, and getOrNull also
                        // turns any exception into null.
                        override fun onCancel() {
                            if (cor.isActive) {
                                cor.resume(null) {}
                            }
                        }

                        override fun onFail() {
                            if (cor.isActive) {
                                cor.resume(null) {}
                            }
                        }

                        override fun onFail(e: Exception) {
                            if (cor.isActive) {
                                cor.resume(null) {}
                            }
                        }
                    }).build()
                downloader.startDownload(application)
            }
        }.getOrNull()
    }

    //准备工作
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        step: Float,
        firstVideoInfo: MediaInfo,
        videoPartBeanList: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ) : Long {
        var duration: Long = 0
        // Clips are placed one after another, each starting where the previous ended: trims
        // 1000–4000 and 0–2000 become 0–3000 and 3000–5000.
        var startMs = 0L
        originalVideoPart.forEachIndexed { i, part ->
            val videoInfo = getVideoInfo(part.path) ?: throw IllegalArgumentException("获取视频信息失败")
            val availableDurationMs = part.trimOut - part.trimIn
            val endMs = startMs + availableDurationMs
            videoPartBeanList.add(
                VideoPartBean(
                    filePath = part.path,
                    audioPath = "",
                    width = videoInfo.width,
                    height = videoInfo.height,
                    inShowTime = startMs,
                    outShowTime = endMs + (step * 4).toLong(),
                    durationBeforeCut = availableDurationMs,
                    trimIn = part.trimIn,
                    trimOut = part.trimOut,
                )
            )
            duration += availableDurationMs
            // Reports i/size of 0.3, so the last clip reports (n−1)/n × 0.3, and processor then
            // sets exactly 0.3.
            onProgress?.invoke((i.toFloat() / originalVideoPart.size) * 0.3f)
            startMs = endMs
        }
        return duration
    }
}
