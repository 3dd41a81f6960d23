/*
 * Turns a list of trimmed clips into one deduplicated video with optional audio. The clips are
 * first laid end to end on a single timeline, and the first clip loses 20% of its start. Each clip
 * is then enlarged and nudged by a random offset. Some clips also get a wipe effect over a
 * duplicate copy. The result is composed into a silent MP4, and the original audio, if given, is
 * resampled by the length ratio and muxed in. Progress runs from 0 to 0.3 while building parts, up
 * to 0.4 while adding elements, up to 0.99 while composing, and reaches 1 at the end.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffectRender
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.keyframe.AVUKeyFrame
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

/**
 * Registered as FuncEnum.FUNC_6 and driven only through the processor entry point; it keeps no
 * state between calls apart from the provider.
 */
class FuncProcessor6_V3 : IRemoveDuplicatesProcessorV3 {

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_6
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    /**
     * Any exception, including first() on an empty list or a failed compose or audio step, ends up
     * as a failed Result from runCatching instead of escaping.
     */
    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?,
    ) = runCatching {
        // 首个视频片段的视频信息
        val videoInfo = getVideoInfo(originalVideoPart.first().path)
            ?: throw IllegalArgumentException("获取视频信息失败")
        val frameDuration = 1000f / videoInfo.fps
        // 加工视频片段
        val mutableVideoParts = ArrayList<VideoPartBean>()
        // Fills mutableVideoParts in place and returns the summed timeline length, which later
        // sets both the export length and the audio speed ratio.
        val durationMs = getVideoPartsBean(
            originalVideoPart,
            frameDuration,
            videoInfo,
            mutableVideoParts,
            onProgress
        )
        if (durationMs <= 0) throw IllegalArgumentException()
        onProgress?.invoke(0.3f)
        // 合成无音频视频
        val outVideoFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        // Canvas fps comes from the first clip only, so clips with other frame rates are exported
        // at that rate.
        val composeResult = quickComposeSuspend { config ->
            config.outputFile = outVideoFile
            config.outputVideoSize = Size(width, height)
            config.config {
                this.canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                this.canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                this.canvasConfig.fps = videoInfo.fps
                this.exportDurationMs = durationMs
            }
            config.progress {
                // Maps compose progress 0..1 onto 0.4..0.99, which leaves room for the final audio
                // step.
                onProgress?.invoke(0.4f + (it * 0.59f))
            }

            // 根据片段信息创建时间线
            config.initElements { project ->
                // 累计时长达到2秒时插入擦除片段，初始值让首个符合条件的片段即可插入
                val maxLongTimeMs = 1000L*3
                // Starts above the 2000 ms threshold so the first clip longer than 1000 ms
                // qualifies right away.
                var containsLongTime = maxLongTimeMs

                mutableVideoParts.forEachIndexed { index, data ->
                    val element = AVUVideoElement.create(data.filePath)?.apply mainElement@{
                        loadFromVideoPartBean(data)
                        updateScaleData(elementData) {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        val diffX = videoInfo.width * 0.1f
                        val diffY = videoInfo.height * 0.1f
                        val unitDiff = videoInfo.width / 15f
                        // moveX reduces to 0.1 / (1/15) = 1.5 whatever the width, so realX falls
                        // in [-0.75, 0.75). moveY is 1.5 × height/width, for example 0.84375 for
                        // 1920×1080, so realY falls in about [-0.42, 0.42).
                        val moveX = diffX / unitDiff
                        val moveY = diffY / unitDiff
                        val realX = Random.nextFloat() * moveX - moveX / 2f
                        val realY = Random.nextFloat() * moveY - moveY / 2f
                        updateOffsetData(this.elementData) {
                            offsetX = realX
                            offsetY = realY
                        }

                        containsLongTime += data.outShowTime-data.inShowTime

                        // Example: clip spans of 1500, 800, 2500 and 1200 ms. Clip 0 gives 4500,
                        // which qualifies and resets the count. Clip 1 gives 800, which does not
                        // qualify. Clip 2 gives 3300, which qualifies. Clip 3 is last and is never
                        // given a copy.
                        if(containsLongTime>=2000&&index!=mutableVideoParts.size-1&&data.outShowTime-data.inShowTime>1000){
                            containsLongTime = 0

                            // This copy is added to the project before the main element, which is
                            // added after the apply block returns.
                            AVUVideoElement.create(data.filePath)?.apply {
                                loadFromVideoPartBean(data)
                                project.addElement(this)

                                val drawWipeLeftToRightEffect: AVUEffect<DynamicParameterEffectRender> =
                                    DynamicParameterEffect(1221)
                                doOnParamGenerated(drawWipeLeftToRightEffect){
                                    it.firstOrNull { it.name=="progress" }?.apply {
                                        value = "0"
                                        // The progress keyframes go from 1 at one second before
                                        // the clip's out time to 0 at its out time. This is why
                                        // only clips longer than 1000 ms get the effect, since the
                                        // first keyframe must not fall before the clip starts.
                                        this.addKeyFrame(AVUKeyFrame("1",data.outShowTime-1000))
                                        this.addKeyFrame(AVUKeyFrame("0",data.outShowTime))
                                    }
                                    it.firstOrNull { it.name=="direction" }?.apply {
                                        value = "0.35,0.55"
                                    }
                                    it.firstOrNull { it.name=="smoothness" }?.apply {
                                        value = "0.1"
                                    }
                                }
                                // 擦除效果加在原片段上，露出下方的副本
                                this@mainElement.addEffect(drawWipeLeftToRightEffect)
                            }
                        }
                    } ?: return@forEachIndexed
                    // If element creation returned null, the part is skipped entirely, and so is
                    // its progress update.
                    project.addElement(element)

                    // Launches an empty job in the core render's scope and waits for it, so the
                    // loop suspends on that scope before moving to the next clip.
                    project.coreRender.suspendRequireScope().launch { }.join()


                    // Gives 0.3 for the first clip and approaches 0.4 for the last.
                    onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.1f + 0.3f)
                }
            }
        }
        onProgress?.invoke(0.99f)

        if (composeResult.isFailure) throw IllegalArgumentException("合成失败")

        // 合成音频
        val oriVideoPath = outVideoFile.absolutePath
        // An empty audio path returns the silent video. Otherwise the ratio is audio length over
        // video length, for example 30000 / 24000 = 1.25, and a null from either provider call
        // fails the whole run.
        val resultPath = if (oriAudio.isEmpty()) oriVideoPath else {
            val through = Util.getAudioDurationMs(oriAudio)
            val multiplied = through.toFloat() / durationMs
            val speedChangeAudio = ffmpegProvider.audioSpeedChange(oriAudio, multiplied)
                ?: throw IllegalArgumentException()
            ffmpegProvider.addAudio2Video(speedChangeAudio, oriVideoPath)
                ?: throw IllegalArgumentException()
        }
        onProgress?.invoke(1f)
        resultPath
    }

    /**
     * Builds one VideoPartBean per clip in input order, with consecutive timeline ranges where
     * each clip starts at the previous clip's end.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        mutableVideoParts: java.util.ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?,
    ): Long {
        var durationMs = 0L
        var startMs = 0L
        originalVideoPart.forEachIndexed { index, dv ->

            val mediaInfo =
                getVideoInfo(dv.path) ?: throw IllegalArgumentException("获取视频信息失败")
            // Example: trimIn 0 and trimOut 10000 give a video length of 10000. For the first
            // clip, oriSkip is 2000, so its timeline range is 0 to 8000 and the source starts at
            // 2000. The next clip then starts at 8000.
            val video = dv.trimOut - dv.trimIn
            // 第一个片段裁掉开头的20%
            val oriSkip = if (index == 0) (video * 0.2).toLong() else 0L
            val endMs = startMs + video - oriSkip
            mutableVideoParts.add(
                VideoPartBean(
                    dv.path,
                    "",
                    mediaInfo.width,
                    mediaInfo.height,
                    startMs,
                    endMs,
                    video,
                    oriSkip + dv.trimIn,
                    dv.trimOut
                )
            )
            durationMs += video - oriSkip
            // Reports progress from 0 up to just under 0.3; a clip whose info cannot be read
            // throws and stops the loop.
            onProgress?.invoke((index.toFloat() / originalVideoPart.size) * 0.3f)
            startMs = endMs
        }
        return durationMs
    }
}
