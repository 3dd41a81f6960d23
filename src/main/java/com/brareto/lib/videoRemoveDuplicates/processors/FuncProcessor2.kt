/*
 * Builds one video from a list of clip files and can add an audio track to it. getVideoPartsBean
 * measures each clip, places the clips end to end on a timeline, fills the shared videoParts list
 * and returns the total length, which processor needs before it sets up the export. The clips are
 * then composed into one MP4 with scale and fade key frames. When oriAudio is given, the audio is
 * speed-adjusted and muxed in. Progress runs from 0 to 0.3 while measuring, 0.3 to 0.4 while
 * adding elements, 0.4 to 0.99 during export (if export reports 0 to 1), and ends at 1.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementScale
import com.brareto.engine.avu.element.ScaleKeyFrame
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.keyframe.FloatKeyFrame
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessor
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.lib.videoremoveduplicates.loadFromVideoPartBean
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

internal class FuncProcessor2 : IRemoveDuplicatesProcessor {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_2
    /**
     * Resolved on first access, which happens only when oriAudio is not empty.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> = runCatching {
        // The first clip's fps sets frame timing for every part. Any exception thrown in this
        // block becomes a failed Result through runCatching.
        val mediaInfo = getVideoInfo(originalVideoPart.first()) ?: throw IllegalArgumentException("获取视频信息失败")
        val fps = mediaInfo.fps
        // Frame length in milliseconds: at 30 fps this is 33.33, so 10 frames come to about 333
        // ms.
        val frameDuration = 1000f/fps
        val videoParts = arrayListOf<VideoPartBean>()
        val durationMs = getVideoPartsBean(originalVideoPart, frameDuration, mediaInfo, videoParts, onProgress)
        // If every clip reads as zero length, there is nothing to export, so the run fails.
        if (durationMs <= 0) {
            throw IllegalArgumentException()
        }
        onProgress?.invoke(0.3f)
        // The timestamp in the name keeps repeated runs from overwriting earlier output.
        val videoComposeOutFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        val exportResult = quickComposeSuspend {
            outputFile = videoComposeOutFile
            outputVideoSize = Size(width, height)
            config {
                canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                canvasConfig.fps = fps
                exportDurationMs = durationMs
            }

            progress {
                onProgress?.invoke(it * 0.59f + 0.4f)
            }

            initElements {
                // These key frames carry over between iterations and are rebuilt only when index %
                // 3 is 0. Each group of three parts therefore shares one zoom from 1 at the
                // group's start toward 1.1. A part skipped because create returned null does not
                // shift the grouping.
                var inKeyFrame = ScaleKeyFrame(AVUElementScale(), 0)
                var outKeyFrame = ScaleKeyFrame(AVUElementScale(), 0)
                videoParts.forEachIndexed { index, bean ->
                    val videoElement = AVUVideoElement.create(bean.filePath) ?: return@forEachIndexed
                    videoElement.loadFromVideoPartBean(bean)
                    when (index % 3) {
                        0 -> {
                            inKeyFrame = ScaleKeyFrame(AVUElementScale(1f, 1f, 1f), bean.inShowTime)
                            outKeyFrame = ScaleKeyFrame(AVUElementScale(1.1f, 1.1f, 1.1f), bean.outShowTime)
                        }
                    }
                    // Moves the shared out key frame's time to the current part's end.
                    outKeyFrame.timeMs = bean.outShowTime
                    videoElement.elementData.apply {
                        addScaleKeyFrame(inKeyFrame)
                        addScaleKeyFrame(outKeyFrame)
                    }
                    if (index % 3 == 2) {
                        // fade out over the last 10 frames of every third part
                        videoElement.elementData.run {
                            // The fade lasts exactly the 10-frame overlap added in
                            // getVideoPartsBean, so this part fades out while the next one is
                            // already playing.
                            addAlphaKeyFrame(FloatKeyFrame(1f, outShowTime - (10 * frameDuration).toLong()))
                            addAlphaKeyFrame(FloatKeyFrame(0f, outShowTime))
                        }
                    }

                    addElement(videoElement)
                    // Suspends until an empty job launched on the render scope has finished,
                    // before the next part is handled.
                    coreRender.suspendRequireScope().launch {  }.join()
                    onProgress?.invoke(index.toFloat()/originalVideoPart.size*0.1f + 0.3f)
                }
                (elements as CopyOnWriteArrayList<AVUElement<*, *>>).reverse()
            }
        }
        onProgress?.invoke(0.99f)
        if (exportResult.isFailure) {
            throw IllegalArgumentException("合成失败")
        }
        // With no audio given, the silent composed file is the result.
        var tempLastFilePath = videoComposeOutFile.absolutePath
        if (oriAudio.isNotEmpty()) {
            val audioDuration = Util.getAudioDurationMs(oriAudio)
            // Ratio of audio length to video length: 12000 ms of audio over 10000 ms of video
            // gives 1.2.
            val speed = audioDuration.toFloat() / durationMs
            val speedAudio = ffmpegProvider.audioSpeedChange(oriAudio, speed) ?: throw IllegalArgumentException()
            tempLastFilePath = ffmpegProvider.addAudio2Video(speedAudio, videoComposeOutFile.absolutePath) ?: throw IllegalArgumentException()
        }
        onProgress?.invoke(1f)
        tempLastFilePath
    }

    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        // Sums only the raw clip lengths, so the 10-frame extensions do not lengthen the export.
        var fixedDuration = 0L
        var tempTime = 0L
        originalVideoPart.forEachIndexed { index, videoPart ->
            val videoPartInfo = getVideoInfo(videoPart) ?: throw IllegalArgumentException("获取视频信息失败")
            // Converts seconds to milliseconds and truncates any fraction.
            val rightDuration = (videoPartInfo.durationS * 1000).toLong()
            val inShowTime = tempTime
            tempTime += rightDuration
            // every third part stays 10 frames longer, overlapping the next one
            var outShowTime = tempTime
            // With 2000 ms clips at 30 fps, part 2 runs from 4000 to 6333 ms, while part 3 starts
            // at 6000 ms.
            if (index % 3 == 2) {
                outShowTime += (10 * frameDuration).toLong()
            }
            val bean = VideoPartBean(
                videoPart, "" ,videoPartInfo.width, videoPartInfo.height, inShowTime, outShowTime, rightDuration
            )
            videoParts.add(bean)
            //视频总时长
            fixedDuration += rightDuration
            // Reports from 0 up to just under 0.3.
            onProgress?.invoke(index.toFloat()/originalVideoPart.size*0.3f)
        }
        return fixedDuration
    }
}
