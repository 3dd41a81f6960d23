/*
 * Builds one video from a list of trimmed clips by placing them end to end on a composition
 * timeline, adding scale keyframes per clip and a fade-out on every third clip, then optionally
 * retiming and mixing in an audio track. processor reads the first clip's frame rate and asks
 * getVideoPartsBean to fill a list of VideoPartBean with timeline positions and return the total
 * length. It then renders with quickComposeSuspend and hands the result to the FFmpeg provider for
 * audio. Progress runs 0–0.3 while clips are measured, 0.3–0.4 while elements are added, 0.4–0.99
 * during export, then 1. Every failure is thrown inside runCatching and comes back as a failed
 * Result.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.AVUElementScale
import com.brareto.engine.avu.element.ScaleKeyFrame
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.keyframe.FloatKeyFrame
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
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch

class FuncProcessor2_V3 : IRemoveDuplicatesProcessorV3 {

    override val funcType: FuncEnum get() = FuncEnum.FUNC_2

    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return runCatching {
            val mediaInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val fps = mediaInfo.fps
            // Length of one frame in milliseconds; at 25 fps this is 40 ms, so the ten-frame fade
            // below lasts 400 ms.
            val frameDuration = 1000f / fps
            //计算总时长
            val quickComposeVideoPartList = arrayListOf<VideoPartBean>()
            // Fills quickComposeVideoPartList in place and returns the summed trim lengths, which
            // become the export duration.
            val videoTrimDurationMs = getVideoPartsBean(
                originalVideoPart,
                frameDuration,
                mediaInfo,
                quickComposeVideoPartList,
                onProgress
            )

            // A zero or negative total is rejected because it is used as the export length and as
            // the divisor for the audio speed factor.
            val totalDuration = videoTrimDurationMs.takeIf {
                it > 0L
            } ?: throw IllegalArgumentException()


            onProgress?.invoke(0.3f)

            //合成视频（缩放+透明度效果）
            val onlyVideoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
            val composeR = quickComposeSuspend {
                outputFile = onlyVideoFile
                outputVideoSize = Size(width, height)

                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = fps
                    exportDurationMs = totalDuration
                }

                progress {
                    // Maps export progress 0..1 onto 0.4..0.99, so the export's own 1.0 reports
                    // 0.99.
                    onProgress?.invoke(0.4f + it * 0.59f)
                }

                initElements { project ->
                    var scaleOutFrame = ScaleKeyFrame(AVUElementScale(), 0)//每个素材缩放动画因为与素材时间关联，所以关键帧时间单独定义
                    var scaleInFrame = ScaleKeyFrame(AVUElementScale(), 0)
                    quickComposeVideoPartList.forEachIndexed { index, it ->
                        val videoElement = AVUVideoElement.create(it.filePath) ?: return@forEachIndexed
                        videoElement.loadFromVideoPartBean(it)
                        //缩放动画
                        if (index % 3 == 0) {
                            scaleOutFrame = ScaleKeyFrame(
                                AVUElementScale(1f, 1f, 1f),
                                it.inShowTime
                            )
                            scaleInFrame =
                                ScaleKeyFrame(AVUElementScale(1.1f, 1.1f, 1.1f), it.outShowTime)
                        }
                        // Moves the shared scale-in frame's time to this clip's out time before it
                        // is added, so within a group the zoom ends where the current clip ends.
                        scaleInFrame.timeMs = it.outShowTime
                        videoElement.elementData.addScaleKeyFrame(scaleOutFrame)
                        videoElement.elementData.addScaleKeyFrame(scaleInFrame)
                        //设置透明度关帧
                        if (index % 3 == 2) {
                            // Alpha goes from 1 to 0 over the last ten frames. getVideoPartsBean
                            // lengthened these clips by ten frames, so with 40 ms frames a clip
                            // ending at 3000 ms gets an out time of 3400 ms and fades between 3000
                            // and 3400, over the start of the next clip.
                            val alphaInFrame = FloatKeyFrame(
                                1f,
                                videoElement.elementData.outShowTime - (10 * frameDuration).toLong()
                            )
                            val alphaOutFrame =
                                FloatKeyFrame(0f, videoElement.elementData.outShowTime)
                            videoElement.elementData.addAlphaKeyFrame(alphaInFrame)
                            videoElement.elementData.addAlphaKeyFrame(alphaOutFrame)
                        }


                        project.addElement(videoElement)

                        //在渲染作用域中执行一次空任务并等待其结束
                        project.coreRender.suspendRequireScope().launch { }.join()
                        // Moves progress from 0.3 toward 0.4 by clip index over the input count.
                        onProgress?.invoke(0.3f + 0.1f * (index / originalVideoPart.size.toFloat()))
                    }

                    // The cast assumes the project stores its elements in a CopyOnWriteArrayList;
                    // reversing it in place puts the last-added clip first.
                    val _elements = project.elements as CopyOnWriteArrayList
                    _elements.reverse()
                }
            }
            onProgress?.invoke(0.99f)

            // Turns a failed compose result into an exception so that runCatching returns it as a
            // failure.
            if (composeR.isFailure) {
                throw IllegalArgumentException("合成失败")
            }

            var resultPath = onlyVideoFile.absolutePath
            if (oriAudio.isNotEmpty()) {
                //混合音频
                //1. 对音频进行变速
                val oriAudioDuration = Util.getAudioDurationMs(oriAudio)
                // The factor is audio length over video length; 20000 ms of audio over a 10000 ms
                // video passes 2.0.
                val changedAudio = ffmpegProvider.audioSpeedChange(
                    oriAudio,
                    oriAudioDuration / totalDuration.toFloat()
                ) ?: throw IllegalArgumentException()
                //2. 对音頻進行混合
                resultPath = ffmpegProvider.addAudio2Video(
                    changedAudio,
                    onlyVideoFile.absolutePath
                ) ?: throw IllegalArgumentException()
            }

            onProgress?.invoke(1f)
            resultPath
        }
    }

    /**
     * Walks the parts in order, reading each file's size, and records each part's start and end on
     * a shared timeline. It returns the summed trim length in milliseconds and reports progress
     * from 0 to 0.3.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        mediaInfo: MediaInfo,
        quickComposeVideoPartList: ArrayList<VideoPartBean>,
        progress: ((Float) -> Unit)?
    ): Long {
        //计算分段参数
        var videoTrimDurationMs = 0L
        originalVideoPart.forEachIndexed { index, videoPart ->
            val videoInfo = getVideoInfo(videoPart.path)
                ?: throw IllegalArgumentException("获取视频信息失败")
            val trimDuration = videoPart.trimOut - videoPart.trimIn
            val outShowTime = videoTrimDurationMs + trimDuration
            // Parts at index 2, 5, 8 and so on run ten frames past their slot, while the running
            // total is not extended. The next part therefore still starts at the unextended end
            // and overlaps the fade.
            val realOutShowTime = if (index % 3 == 2) {
                outShowTime + (10 * frameDuration).toLong()
            } else {
                outShowTime
            }
            quickComposeVideoPartList.add(
                VideoPartBean(
                    videoPart.path,
                    "",
                    videoInfo.width,
                    videoInfo.height,
                    videoTrimDurationMs,
                    realOutShowTime,
                    trimDuration,
                    videoPart.trimIn,
                    videoPart.trimOut
                )
            )

            //累计视频时长
            videoTrimDurationMs += trimDuration
            progress?.invoke(0.3f * (index / originalVideoPart.size.toFloat()))
        }
        return videoTrimDurationMs
    }
}
