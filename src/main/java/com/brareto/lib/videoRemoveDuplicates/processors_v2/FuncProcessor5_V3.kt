/*
 * Rebuilds a list of video parts into one new video: the parts are laid end to end on a timeline,
 * the first part loses the start of its trimmed span, and every later part's display window is
 * stretched by a random two to five frames. processor reads the first part's media info and has
 * getVideoPartsBean fill the part list and return the total length. It then composes the parts,
 * giving each element a 1.1 scale and a random offset. If an audio path is given, the audio is
 * speed-adjusted against the video length and added through the FFmpeg provider.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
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
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.launch

class FuncProcessor5_V3 : IRemoveDuplicatesProcessorV3 {

    /**
     * Resolved only on the first read of ffmpegProvider, which happens only when audio is added.
     */
    private val ffmpegProviderLazy = ModuleProviderLazy(
        FFmpegProvider::class.java
    )
    private val ffmpegProvider: FFmpegProvider
        get() = ffmpegProviderLazy.value

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_5

    /**
     * Any thrown exception, including first() on an empty part list, comes back as a failed
     * Result; on success the value is the path of the final file.
     */
    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            // The fps and dimensions of the first part are used for every part.
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val videoFps = videoInfo.fps
            val videoParts = ArrayList<VideoPartBean>()
            // At 30 fps one frame lasts 1000 / 30 ≈ 33.3 ms.
            val totalTime = getVideoPartsBean(originalVideoPart, 1000f / videoFps, videoInfo, videoParts, onProgress)
            // A zero-length timeline fails the whole call before any composing starts.
            if (totalTime <= 0L) throw IllegalArgumentException()
            onProgress?.invoke(0.3f)
            val videoComposeOutFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val result = quickComposeSuspend {
                outputFile = videoComposeOutFile
                outputVideoSize = Size(width, height)
                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = videoFps
                    exportDurationMs = totalTime
                }
                // Progress runs from 0 to 0.3 while parts are built and from 0.3 to 0.4 while
                // elements are added; composing maps to 0.4 to 0.99.
                progress { progress ->
                    onProgress?.invoke(0.4f + progress * 0.59f)
                }
                initElements { avu ->
                    videoParts.forEachIndexed { index, part ->
                        val element = AVUVideoElement.create(part.filePath) ?: return@forEachIndexed
                        element.loadFromVideoPartBean(part)
                        element.elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        val maxRangeX = videoInfo.width * 0.1f
                        val maxRangeY = videoInfo.height * 0.1f
                        // both ranges are measured in units of 1/15 of the video width
                        val perWidth = videoInfo.width / 15f
                        // Random.nextFloat is in [0, 1), so the offset is centred on zero; for a
                        // 1080 px wide video the ratio is 108 / 72 = 1.5, giving offsetX in
                        // [-0.75, 0.75).
                        val randomOffsetX = (maxRangeX / perWidth) * Random.nextFloat() - (maxRangeX / perWidth) / 2f
                        // For a 1080 x 1920 video the ratio is 192 / 72 ≈ 2.67, so offsetY falls
                        // in about [-1.33, 1.33).
                        val randomOffsetY = (maxRangeY / perWidth) * Random.nextFloat() - (maxRangeY / perWidth) / 2f
                        element.elementData.updateOffsetData {
                            offsetX = randomOffsetX
                            offsetY = randomOffsetY
                        }
                        avu.addElement(element)
                        // Launches an empty coroutine on the render scope and waits for it, so the
                        // next element is added only after that scope has run it.
                        avu.coreRender.suspendRequireScope().launch { }.join()
                        onProgress?.invoke((index.toFloat()/ originalVideoPart.size) * 0.1f + 0.3f)
                    }
                }
            }
            onProgress?.invoke(0.99f)
            if (result.isFailure) throw IllegalArgumentException("合成失败")
            var resultPath = videoComposeOutFile.absolutePath
            if (oriAudio.isNotEmpty()) {
                val audioDuration = Util.getAudioDurationMs(oriAudio)
                // The factor is audio length over video length; for example, 12000 ms over 10000
                // ms gives 1.2.
                val newAudio = ffmpegProvider.audioSpeedChange(oriAudio, audioDuration.toFloat() / totalTime)
                    ?: throw IllegalArgumentException()
                resultPath = ffmpegProvider.addAudio2Video(newAudio, videoComposeOutFile.absolutePath) ?: throw IllegalArgumentException()
            }
            onProgress?.invoke(1f)
            resultPath
        }
    }


    /**
     * Appends one VideoPartBean per input part to videoParts, placed back to back from time zero,
     * and returns the summed display length in milliseconds; a part whose info cannot be read
     * aborts with an exception.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        // startTime and totalTime grow by the same amount, so each part's inShowTime equals the
        // length of all parts before it.
        var startTime = 0L
        var totalTime = 0L
        originalVideoPart.forEachIndexed { index, videoPart ->
            val partVideoInfo = getVideoInfo(videoPart.path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val randomDupFrames = Random.nextInt(2, 6)//要增加多少帧
            // Random.nextInt(2, 6) yields 2 to 5; at 33.3 ms per frame, 3 frames give 99 ms after
            // truncation to Long.
            val duplicate = (randomDupFrames * frameDuration).toLong()
            val videoTrimLen = videoPart.trimOut - videoPart.trimIn
            val videoTrimFirstLen = if (index == 0) (videoTrimLen * 0.2).toLong() else 0L //第1片去掉开头20%
            // With trimIn 0 and trimOut 5000, the first part shows 4000 ms from trimIn 1000; a
            // later part with the same trim shows 5000 ms plus the random extra, such as 5099 ms.
            val videoTimeLen = if (index == 0) videoTrimLen - videoTrimFirstLen else duplicate + videoTrimLen
            videoParts.add(
                VideoPartBean(
                    filePath = videoPart.path,
                    audioPath = "",
                    width = partVideoInfo.width,
                    height = partVideoInfo.height,
                    inShowTime = startTime,
                    outShowTime = startTime + videoTimeLen,
                    durationBeforeCut = videoTrimLen,
                    trimIn = videoTrimFirstLen + videoPart.trimIn,
                    trimOut = videoPart.trimOut
                )
            )
            startTime += videoTimeLen
            totalTime += videoTimeLen
            // Uses the index before the current part is counted, so this stage reports at most
            // (size - 1) / size of 0.3.
            onProgress?.invoke(index / originalVideoPart.size.toFloat() * 0.3f)
        }
        return totalTime
    }
}
