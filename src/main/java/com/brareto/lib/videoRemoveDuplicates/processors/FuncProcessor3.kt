/*
 * Builds a new MP4 from a list of clip files. Each clip is probed for its duration and size, and
 * the clips are laid end to end on one timeline. Each clip that can be opened is drawn twice: once
 * normally and once as a faint copy at a random offset. If an audio path is given, FFmpeg changes
 * that audio's speed by the ratio of its length to the summed clip duration, then adds it to the
 * composed file. Progress moves through fixed bands: 0 to 0.3 while probing, 0.3 to 0.4 while
 * adding elements, 0.4 to 0.99 while composing, and then 1.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.qrcode.readQRCodeImg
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
 * 功能3：仅保留视频画面，处理后的音频速度调整为视频时长
 */
class FuncProcessor3 : IRemoveDuplicatesProcessor {

    override val funcType: FuncEnum get() = FuncEnum.FUNC_3

    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Any thrown exception becomes a failed Result instead of propagating. This includes the
        // NoSuchElementException that first() throws on an empty list.
        return runCatching {
            //获取原始视频信息
            val oriMediaInfo = originalVideoPart.first().getVideoInfo() ?: throw IllegalArgumentException("获取视频信息失败")
            // getVideoPartsBean fills this list in place and initElements reads it later, so
            // probing must finish before composing starts.
            val videoPartBeans = arrayListOf<VideoPartBean>()

            //获取原始视频片段信息
            val sumTimeRange =
                getVideoPartsBean(originalVideoPart, oriMediaInfo, videoPartBeans, onProgress).takeIf { it > 0        } ?: throw IllegalArgumentException()

            // This is reached only when the summed duration is above zero, because a zero total
            // has already thrown.
            onProgress?.invoke(0.3f)

            //构造输出文件
            val output = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            //视频组成
            val composeResult = quickComposeSuspend {
                this.outputFile = output
                this.outputVideoSize  = Size(width, height)

                //配置输出视频
                config {
                    this.canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    this.canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    this.canvasConfig.fps = oriMediaInfo.fps
                    // The export length is the sum of all clip durations in milliseconds, which is
                    // also the end of the last part's range.
                    this.exportDurationMs = sumTimeRange     //截取前sumTimeRange时长
                }
                //输出视频进度
                onProgress.let { mProgress ->
                    progress {
                        // This maps composer progress from 0..1 onto 0.4..0.99. For example, 0.5
                        // reports 0.695.
                        mProgress?.invoke((0.4f + it * 0.59f))
                    }
                }
                //初始化元素
                initElements {
                    videoPartBeans.forEachIndexed { index, value ->
                        val videoElement = AVUVideoElement.create(value.filePath) ?: return@forEachIndexed
                        //加载裁剪数据到 videoElement
                        videoElement.loadFromVideoPartBean(value)
                        //mainVideo
                        addElement(videoElement)
                        //在渲染作用域中执行一次空任务并等待其完成
                        coreRender.suspendRequireScope().launch { }.join()

                        //偏移视频 弄个透明度
                        val offsetVideoElement = AVUVideoElement.create(value.filePath) ?: return@forEachIndexed
                        //加载裁剪数据到 videoElement
                        offsetVideoElement.loadFromVideoPartBean(value)
                        // The overlay copy is nearly transparent, so it shows only faintly over
                        // the main clip.
                        offsetVideoElement.elementData.alpha = 0.1f
                        val randomX = (Random.nextFloat() * 0.75f)
                        val randomY = (Random.nextFloat() * 0.75f) - 0.75f / 2
                        // randomX lies in [0, 0.75), and subtracting 0.375 gives an offset in
                        // [-0.375, 0.375). randomY is already shifted into that same range.
                        val randomOffsetX = randomX - 0.75f / 2
                        offsetVideoElement.elementData.updateOffsetData {
                            offsetX = randomOffsetX
                            offsetY = randomY
                        }
                        addElement(offsetVideoElement)
                        // This reports progress across 0.3..0.4 by index. With 4 parts, index 2
                        // reports 0.35. A part whose element cannot be created returns early and
                        // skips this report.
                        onProgress?.invoke(0.3f + 0.1f * (index.toFloat() / (originalVideoPart.size)))
                    }
                    //读取二维码素材并设置透明度，失败时忽略
                    runCatching {
                        readQRCodeImg("http://assets.example/effect_1664421355846_163560623285057827.zip").elementData.alpha = 0.1f
                    }
                }
            }

            onProgress?.invoke(0.99f)
            // A failed composition throws here, before any FFmpeg work runs on the output.
            if (composeResult.isFailure) throw IllegalArgumentException("合成失败")

            var result = output.absolutePath

            // The speed passed to FFmpeg is the audio duration divided by the video duration. For
            // example, 20000 ms of audio over 10000 ms of video gives 2.0.
            if (oriAudio.isNotEmpty()) {
                //需要添加音频
                //调整音频速度
                val adjustAudioPath = Util.getAudioDurationMs(oriAudio)
                    .let { totalMs ->
                        totalMs.toFloat() / sumTimeRange.toFloat()
                    }.let { speed ->
                        ffmpegProvider.audioSpeedChange(oriAudio, speed) ?: throw IllegalArgumentException()
                    }

                //添加音频到视频中
                ffmpegProvider.addAudio2Video(adjustAudioPath, output.absolutePath)?.also {
                    // This replaces the result with the path that addAudio2Video returns. A null
                    // return throws instead.
                    result = it
                } ?: throw IllegalArgumentException()
            }

            onProgress?.invoke(1f)
            result
        }
    }

    /**
     * 获取视频片段信息
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>,
        oriMediaInfo: MediaInfo,
        videoPartBeans: java.util.ArrayList<VideoPartBean>,
        progress: ((Float) -> Unit)?
    ): Long {
        var sumTimeRange = 0L
        // This grows in step with sumTimeRange and serves as the start time of the next part.
        var sumTime = 0L

        originalVideoPart.forEachIndexed { index, it ->
            val videoInfo = it.getVideoInfo() ?: throw IllegalArgumentException("获取视频信息失败")
            // durationS is in seconds and is converted to milliseconds. For example, 2.5 s becomes
            // 2500, and fractional milliseconds are dropped.
            val timeRange = (videoInfo.durationS * 1000).toLong()

            // Each part starts where the previous one ended. Durations of 2.5 s and 4 s give the
            // ranges 0–2500 and 2500–6500.
            val result = VideoPartBean(
                it,
                "",
                videoInfo.width,
                videoInfo.height,
                sumTime,
                sumTime + timeRange,
                timeRange
            )
            videoPartBeans.add(result)

            sumTimeRange += timeRange
            sumTime += timeRange

            // This fills 0..0.3 by index, so the last part reports just under 0.3. The caller then
            // sets 0.3 itself.
            progress?.invoke(0.3f * (index.toFloat() / (originalVideoPart.size)))
        }

        // With the example durations, this returns 6500.
        return sumTimeRange
    }
}
