/*
 * Builds a two-layer composition from a list of video clips, then optionally muxes a time-aligned
 * audio track onto it. processor first measures every clip through getVideoPartsBean, which lays
 * the clips end to end on one timeline, and then hands that timeline to quickComposeSuspend.
 * Inside the compose block, each clip is loaded twice, into an enlarged group carrying a dynamic
 * effect and a shrunken group without it. Both groups get random offset keyframes about every
 * three seconds. Progress runs 0–0.3 while measuring clips, 0.3–0.4 while loading elements,
 * 0.4–0.99 while composing, and 1.0 at the end.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.group.AVUGroupElement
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
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * 功能7处理器：背景层放大并加动态效果，前景层缩小，两层约每3s随机偏移一次
 */
class FuncProcessor7 : IRemoveDuplicatesProcessor {
    /**
     * Resolved lazily on first access, which is only on the audio branch, so a run without audio
     * never touches the provider.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_7

    /**
     * The returned path is either the silent composed file or the file returned by addAudio2Video;
     * width and height set the output video size.
     */
    override suspend fun processor(originalVideoPart: List<String>,
                                   oriAudio: String,
                                   width: Int,
                                   height: Int,
                                   onProgress: ((progress: Float) -> Unit)?
    ): Result<String> {
        // Every thrown exception becomes a failed Result, including NoSuchElementException from
        // first() on an empty list.
        return runCatching {
            // The first clip's fps and size drive the whole composition: the canvas fps, the frame
            // duration and the offset ranges.
            val mediaInfo = originalVideoPart.first().getVideoInfo()
                ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = mediaInfo.fps
            val videoPartsBean = ArrayList<VideoPartBean>()
            // A total of zero or less is rejected before any composing starts, for example when
            // every clip reports a zero duration.
            val duration = getVideoPartsBean(
                originalVideoPart,
                1000f / fps,
                mediaInfo,
                videoPartsBean,
                onProgress
            ).takeIf { it > 0 }
                ?: throw IllegalArgumentException()

            onProgress?.invoke(0.3f)
            // The timestamp keeps each run's output name distinct within the cache directory.
            val onlyVideoFile =
                File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            // The element-building block suspends, so each element load can wait on the render
            // scope before the next step.
            val composeResutlt = quickComposeSuspend {
                outputFile = onlyVideoFile
                outputVideoSize = Size(width, height)
                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = fps
                    exportDurationMs = duration
                }
                progress {
                    // Maps the composer's progress onto the 0.4–0.99 band, so 0.5 reports 0.695.
                    onProgress?.invoke(it * 0.59f + 0.4f)
                }
                initElements {
                    // The normalized x range always works out to 1.5, since 0.1·w divided by w/15
                    // cancels the width; for 1280×720, y is 0.1·720·15/1280 = 0.84375.
                    val xOffsetRange = mediaInfo.width * 0.1f
                    val yOffsetRange = mediaInfo.height * 0.1f
                    val nomalRate = mediaInfo.width / 15f
                    val xOffsetRangeNormalize = xOffsetRange / nomalRate
                    val yOffsetRangeNormalize = yOffsetRange / nomalRate
                    // The enlarged layer sits behind and carries the effect; its keyframe at 0 ms
                    // gives it a starting offset before any clip-driven movement.
                    val mainGroupElement = AVUGroupElement().also {
                        it.elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        // Centers the random value on zero, so with a range of 1.5 the offset
                        // falls in [-0.75, 0.75).
                        val randomXOffset =
                            Random.nextFloat() * xOffsetRangeNormalize - xOffsetRangeNormalize / 2
                        val randomYOffset =
                            Random.nextFloat() * yOffsetRangeNormalize - yOffsetRangeNormalize / 2
                        it.elementData.addOffsetKeyFrame(
                            OffsetKeyFrame(
                                offset = AVUElementOffset(randomXOffset, randomYOffset),
                                timeStampMS = 0L
                            )
                        )
                        it.addEffect(DynamicParameterEffect(302))
                        addElement(it)
                        //在渲染作用域中排入一个空任务并等待其完成
                        coreRender.suspendRequireScope().launch { }.join()
                    }
                    // Added after the enlarged group, so this 0.9-scaled layer is the second child
                    // and has its own independent random start offset.
                    val secGroupElement = AVUGroupElement().also {
                        it.elementData.updateScaleData {
                            scaleX = 0.9f
                            scaleY = 0.9f
                            scaleZ = 0.9f
                        }
                        val randomXOffset =
                            Random.nextFloat() * xOffsetRangeNormalize - xOffsetRangeNormalize / 2
                        val randomYOffset =
                            Random.nextFloat() * yOffsetRangeNormalize - yOffsetRangeNormalize / 2
                        it.elementData.addOffsetKeyFrame(
                            OffsetKeyFrame(
                                offset = AVUElementOffset(randomXOffset, randomYOffset),
                                timeStampMS = 0L
                            )
                        )
                        addElement(it)
                        coreRender.suspendRequireScope().launch { }.join()
                    }
                    // Accumulates clip time since the last keyframe and is reset after each
                    // keyframe, so movements are spaced by at least 3000 ms of clips.
                    var tempDuration = 0L
                    // Both groups receive their own element for the same clip, because one element
                    // instance is added to only one group here.
                    videoPartsBean.forEachIndexed { index, value ->
                        //添加主视频
                        AVUVideoElement.create(value.filePath)?.let {
                            it.loadFromVideoPartBean(value)
                            mainGroupElement.addElement(it)
                            coreRender.suspendRequireScope().launch { }.join()
                        }
                        //添加主视频之外
                        AVUVideoElement.create(value.filePath)?.let {
                            it.loadFromVideoPartBean(value)
                            secGroupElement.addElement(it)
                            coreRender.suspendRequireScope().launch { }.join()
                        }
                        // For clips of 1200 ms each, the sum reaches 3600 on the third clip, so a
                        // keyframe lands at that clip's outShowTime of 3600. The last clip always
                        // gets a keyframe, even below 3000.
                        tempDuration += (value.outShowTime - value.inShowTime)
                        //每3s增加一次运动
                        if (tempDuration >= 3_000 || index == videoPartsBean.size - 1) {
                            val offsetX = Random.nextFloat() * xOffsetRangeNormalize - xOffsetRangeNormalize / 2
                            val offsetY = Random.nextFloat() * yOffsetRangeNormalize - yOffsetRangeNormalize / 2
                            //主视频
                            mainGroupElement.elementData.addOffsetKeyFrame(
                                OffsetKeyFrame(
                                    offset = AVUElementOffset(offsetX, offsetY),
                                    timeStampMS = value.outShowTime
                                )
                            )
                            //次级视频
                            val randomXOffset =
                                Random.nextFloat() * xOffsetRangeNormalize - xOffsetRangeNormalize / 2
                            val randomYOffset =
                                Random.nextFloat() * yOffsetRangeNormalize - yOffsetRangeNormalize / 2
                            //把关键帧加进去，确保每个video的最后一个关键帧的时候次级视频也会动
                            secGroupElement.elementData.addOffsetKeyFrame(
                                OffsetKeyFrame(
                                    offset = AVUElementOffset(randomXOffset, randomYOffset),
                                    timeStampMS = value.outShowTime
                                )
                            )
                            tempDuration = 0
                        }
                        // Adds up to 0.1 on top of 0.3 while elements load; with 4 clips, index 2
                        // reports 0.35.
                        onProgress?.invoke(index / originalVideoPart.size.toFloat() * 0.1f + 0.3f)
                    }
                }

            }
            onProgress?.invoke(0.99f)

            // A failed compose is turned into an exception so runCatching returns a failure
            // instead of a path.
            if (composeResutlt.isFailure) {
                throw IllegalArgumentException("合成失败")
            }
            // When oriAudio is empty, the silent composed file is returned as is, and no FFmpeg
            // call is made.
            val outputPath = if (oriAudio.isEmpty()) {
                onlyVideoFile.absolutePath
            } else {
                //对齐时间
                val audioDuration = Util.getAudioDurationMs(oriAudio)
                // This is the audio length divided by the video length, for example 12000 / 10000
                // = 1.2. The ratio is passed to audioSpeedChange so the audio is fitted to the
                // video duration, and a null result from either FFmpeg call fails the run.
                val factor = audioDuration.toFloat() / duration
                //修改原始音频时间
                ffmpegProvider.audioSpeedChange(oriAudio, factor)
                    ?.let {
                        //添加音频
                        ffmpegProvider.addAudio2Video(it, onlyVideoFile.absolutePath)
                    } ?: throw IllegalArgumentException()


            }
            onProgress?.invoke(1.0f)
            outputPath
        }
    }


    /**
     * Fills videoParts in the order of the input paths and returns their summed duration in ms.
     * Clips are placed back to back, so 2.5 s and 4 s clips become [0, 2500] and [2500, 6500] with
     * a total of 6500.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((progress: Float) -> Unit)?
    ): Long {
        var timeCursor = 0L
        var totalDuration = 0L
        originalVideoPart.forEachIndexed { index, s ->
            val partInfo = s.getVideoInfo() ?: throw IllegalArgumentException("获取视频信息失败")
            // Truncates to whole milliseconds, so 2.0005 s becomes 2000 ms, and the next clip
            // starts exactly where this one ends.
            val time = (partInfo.durationS * 1000).toLong()
            val inShowTime = timeCursor
            val outShowTime = timeCursor + time
            videoParts.add(
                VideoPartBean(
                    s,
                    "",
                    partInfo.width,
                    partInfo.height,
                    inShowTime,
                    outShowTime,
                    time
                )
            )
            // Moving the cursor to this clip's end keeps the timeline gap-free and equal to
            // totalDuration.
            timeCursor = outShowTime
            totalDuration += time
            onProgress?.invoke(index / originalVideoPart.size.toFloat() * 0.3f)

        }
        return totalDuration
    }
}
