/*
 * Builds one video by placing every trimmed clip twice on a canvas: once in an enlarged group that
 * carries a DynamicParameterEffect, and once in a shrunk group on top. Each group gets a small
 * random offset that moves to a new random value about every three seconds of content. processor
 * reads the first clip's info for the fps and the offset scale, and calls getVideoPartsBean to lay
 * the parts end to end and get the total duration. It then composes for exactly that duration and,
 * if an audio path is given, speed-matches that audio and muxes it in through the FFmpeg provider.
 * Progress runs 0–0.3 while building parts, 0.3–0.4 while adding elements, 0.4–0.99 while
 * composing, then 1, and any exception becomes a failed Result.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.group.AVUGroupElement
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
import kotlinx.coroutines.launch
import java.io.File
import kotlin.random.Random

/**
 * 移画面轨处理器
 */
class FuncProcessor7_V3 : IRemoveDuplicatesProcessorV3 {
    /**
     * Resolved lazily through ModuleProviderLazy and used only for the audio speed change and the
     * audio muxing at the end.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)
    override val funcType = FuncEnum.FUNC_7
    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        return kotlin.runCatching {
            // An empty part list makes first() throw, which runCatching turns into a failure; the
            // first clip's fps and size stand for all clips.
            val singleVideoInfo = originalVideoPart.first().path.getVideoInfo()
                ?: throw IllegalArgumentException("获取视频信息失败")
            val originalFps = singleVideoInfo.fps
            val videoPartBeanList = arrayListOf<VideoPartBean>()
            val totalDuration =
                getVideoPartsBean(
                    originalVideoPart,
                    frameDuration = 1000f / originalFps,
                    singleVideoInfo,
                    videoPartBeanList,
                    onProgress
                )
            // A total of zero or less aborts before composing, for example when every part has
            // trimOut equal to trimIn.
            if (totalDuration <= 0) throw IllegalArgumentException()
            onProgress?.invoke(0.3f)
            // 输出文件
            val outputFile = File(
                Util.cacheComposeVideoDir,
                "onlyVideo_${System.currentTimeMillis()}.mp4"
            )
            // 合成事件
            val composeResult = quickComposeSuspend {
                // The millisecond timestamp in the name keeps runs from overwriting each other's
                // output unless two start in the same millisecond.
                this.outputFile = outputFile // 输出文件
                this.outputVideoSize = Size(width, height)  // 输出尺寸
                // 合成规则配置
                this.config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution =
                        AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = originalFps
                    // Export length equals the summed trimmed durations, so the output ends
                    // exactly where the last part ends.
                    this.exportDurationMs = totalDuration
                }
                // 进度回调
                this.progress { progress ->
                    onProgress?.invoke(0.4f + progress * 0.59f)
                }
                // 初始化需要合成的元素
                this.initElements { project ->
                    val halfOffset = singleVideoInfo.let {
                        // The first entry reduces to 1.5 for any nonzero width, and the second to
                        // 1.5 × height / width. For 1920×1080 this gives [1.5, 0.84375], so
                        // offsets are drawn from [-0.75, 0.75) and [-0.42, 0.42).
                        listOf(
                            0.1f * it.width / (it.width / 15f),
                            0.1f * it.height / (it.width / 15f)
                        )
                    }
                    val bgGroupElement = AVUGroupElement().apply {
                        elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        // This keyframe at time 0 sets the starting offset before any clip is
                        // added.
                        elementData.addOffsetKeyFrame(
                            OffsetKeyFrame(
                                AVUElementOffset(
                                    Random.nextFloat() * halfOffset[0] - halfOffset[0] / 2f,
                                    Random.nextFloat() * halfOffset[1] - halfOffset[1] / 2f
                                ),
                                0L
                            )
                        )
                        addEffect(
                            DynamicParameterEffect(302)
                        )
                    }
                    addElement(bgGroupElement)
                    // Launching and joining an empty job on the coreRender scope suspends until
                    // that scope has dispatched and finished it. The next element is only added
                    // after that pass.
                    suspendRequireScope(coreRender).launch {
                    }.join()
                    val videoGroupElement = AVUGroupElement().apply {
                        elementData.updateScaleData {
                            scaleX = 0.9f
                            scaleY = 0.9f
                            scaleZ = 0.9f
                        }
                        elementData.addOffsetKeyFrame(
                            OffsetKeyFrame(
                                AVUElementOffset(
                                    Random.nextFloat() * halfOffset[0] - halfOffset[0] / 2f,
                                    Random.nextFloat() * halfOffset[1] - halfOffset[1] / 2f
                                ),
                                0L
                            )
                        )
                    }
                    addElement(videoGroupElement)
                    suspendRequireScope(coreRender).launch {
                    }.join()
                    // Milliseconds of content added since the groups last got a new offset
                    // keyframe.
                    var currentWaySetTime = 0L
                    // Each group gets its own element instance built from the same part. When
                    // create returns null, that copy is skipped, but the part's time still counts
                    // toward the next keyframe.
                    videoPartBeanList.forEachIndexed { index, element ->
                        AVUVideoElement.create(element.filePath)?.apply {
                            this.loadFromVideoPartBean(element)
                            bgGroupElement.addElement(this)
                            suspendRequireScope(project.coreRender).launch {
                            }.join()
                        }
                        AVUVideoElement.create(element.filePath)?.apply {
                            this.loadFromVideoPartBean(element)
                            videoGroupElement.addElement(this)
                            suspendRequireScope(project.coreRender).launch {
                            }.join()
                        }
                        currentWaySetTime += element.outShowTime - element.inShowTime
                        // For parts of 1200 ms each, the total reaches 3600 on the third part, so
                        // both groups get keyframes at that part's outShowTime of 3600 and the
                        // counter resets. The last part always gets a keyframe, so the motion ends
                        // on a set offset.
                        if (currentWaySetTime >= 3000 || index == videoPartBeanList.lastIndex) {
                            bgGroupElement.elementData.addOffsetKeyFrame(
                                OffsetKeyFrame(
                                    AVUElementOffset(
                                        Random.nextFloat() * halfOffset[0] - halfOffset[0] / 2f,
                                        Random.nextFloat() * halfOffset[1] - halfOffset[1] / 2f
                                    ),
                                    element.outShowTime
                                )
                            )
                            videoGroupElement.elementData.addOffsetKeyFrame(
                                OffsetKeyFrame(
                                    AVUElementOffset(
                                        Random.nextFloat() * halfOffset[0] - halfOffset[0] / 2f,
                                        Random.nextFloat() * halfOffset[1] - halfOffset[1] / 2f
                                    ),
                                    element.outShowTime
                                )
                            )
                            currentWaySetTime = 0
                        }
                        // One bean exists per original part, so this runs over 0.3 to just under
                        // 0.4. With four parts it reports 0.3, 0.325, 0.35 and 0.375.
                        onProgress?.invoke(0.3f + index * 1f / originalVideoPart.size * 0.1f)
                    }
                }
            }
            onProgress?.invoke(0.99f)
            // A failed compose becomes an exception, so the caller gets a failed Result instead of
            // a path to a missing file.
            if (composeResult.isFailure) {
                throw IllegalArgumentException("合成失败")
            }
            var videoPath = if (oriAudio.isNotEmpty()) {
                val audioDuration = Util.getAudioDurationMs(oriAudio)
                // For 12000 ms of audio against 10000 ms of video, rate is 1.2, and it drops below
                // 1 when the audio is shorter. A null from either FFmpeg call aborts the run.
                val rate = audioDuration * 1f / totalDuration
                val changedAudioSpeedPath = ffmpegProvider.audioSpeedChange(oriAudio, rate)
                    ?: throw IllegalArgumentException()
                ffmpegProvider.addAudio2Video(
                    changedAudioSpeedPath,
                    outputFile.absolutePath
                ) ?: throw IllegalArgumentException()
            } else {
                outputFile.absolutePath
            }
            onProgress?.invoke(1f)
            videoPath
        }
    }

    /**
     * 构建视频片段列表并返回总时长
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        // startTime is the timeline cursor: each part starts where the previous one ended. For
        // trims [500, 2500] and [0, 1000], the parts span 0–2000 and 2000–3000, and the total is
        // 3000.
        var startTime = 0L
        var totalDuration = 0L
        originalVideoPart.forEachIndexed { index, video ->
            val videoInfo = video.path.getVideoInfo() ?: throw IllegalArgumentException("获取视频信息失败")
            val duration = video.trimOut - video.trimIn
            val endTime = startTime + duration
            val videoPartBean = VideoPartBean(
                video.path,
                "",
                videoInfo.width,
                videoInfo.height,
                startTime,
                endTime,
                duration,
                video.trimIn,
                video.trimOut
            )
            videoParts.add(videoPartBean)
            totalDuration += duration
            startTime = endTime
            // Reports from 0 up to just under 0.3, one step per part before it is processed.
            onProgress?.invoke(index * 1f / originalVideoPart.size * 0.3f)
        }
        return totalDuration
    }
}
