/*
 * Builds a deduplicated video by placing trimmed source clips back to back on a composition
 * timeline, each overlaid with a faint, randomly shifted copy of itself and an optional QR-code
 * image. processor first reads the first clip's metadata, then getVideoPartsBean turns each
 * DuplicatesVideoPart into a VideoPartBean with consecutive start and end times and returns the
 * total length. That total sets the export duration, and composition writes a video-only file to
 * the cache directory. If an audio path is given, FFmpeg speed-adjusts it to that duration and
 * muxes it in. Progress runs 0–0.3 while scanning clips, 0.3–0.4 while adding elements, 0.4–0.99
 * while exporting, then 1.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.qrcode.readQRCodeImg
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
 * 去重流程3-直接分段插入
 */
class FuncProcessor3_V3: IRemoveDuplicatesProcessorV3 {
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum get() = FuncEnum.FUNC_3

    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Every exception thrown below, including a failed composition or FFmpeg step, becomes a
        // failed Result instead of propagating.
        return kotlin.runCatching {
            //获取视频基础信息
            val videoInfo = getVideoInfo(originalVideoPart.first().path)
                ?: throw(IllegalArgumentException("获取视频信息失败"))
            val fps = videoInfo.fps
            //获取视频碎片
            val videoParts = arrayListOf<VideoPartBean>()
            // Fills videoParts as a side effect; the returned sum of trimmed lengths is the
            // timeline length in milliseconds.
            val duration = getVideoPartsBean(originalVideoPart, videoInfo, videoParts, onProgress)
            if (duration <= 0) throw(IllegalArgumentException())

            //视频碎片处理完成
            onProgress?.invoke(0.3f)

            //设置输出路径
            val outputFile = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            //开始合成
            val result = quickComposeSuspend {
                //配置
                this.outputFile = outputFile
                outputVideoSize = Size(width, height)
                config {
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = fps.toInt()
                    exportDurationMs = duration
                }

                progress {
                    onProgress?.invoke(it * 0.59f + 0.4f)
                }
                initElements {
                    val offset = 0.75f
                    videoParts.forEachIndexed { index, videoPartBean ->
                        val element = AVUVideoElement.create(videoPartBean.filePath) ?: return@forEachIndexed
                        element.loadFromVideoPartBean(videoPartBean)
                        addElement(element)
                        //在渲染作用域中提交空任务并等待完成
                        coreRender.suspendRequireScope().launch {

                        }.join()

                        AVUVideoElement.create(videoPartBean.filePath)?.let {
                            it.loadFromVideoPartBean(videoPartBean)
                            // The copy is drawn at 10% opacity over the full-opacity clip, loaded
                            // from the same bean so it covers the same time range.
                            it.elementData.alpha = 1 * 0.10f
                            // nextFloat is in [0, 1), so each offset falls in [-0.375, 0.375): for
                            // example 0.5 gives 0.0 and 0.9 gives 0.3.
                            val randomOffsetX = Random.nextFloat() * offset - offset / 2
                            val randomOffsetY = Random.nextFloat() * offset - offset / 2
                            updateOffsetData(it.elementData) {
                                this@updateOffsetData.offsetX = randomOffsetX
                                this@updateOffsetData.offsetY = randomOffsetY
                            }
                            addElement(it)
                            // Maps clip index into 0.3–0.4: clip 2 of 4 reports 0.35.
                            onProgress?.invoke(index/originalVideoPart.size.toFloat() * 0.1f + 0.3f)
                        }
                    }

                    // Any failure while loading the QR image is swallowed, so composition
                    // continues without it.
                    runCatching {
                        //增加二维码
                        val element = this.readQRCodeImg("http://cdn.example/effect_1664421355846_163560623285057827.zip")
                        element.elementData.alpha = 1 * 0.10f
                    }

                }
            }
            onProgress?.invoke(0.99f)
            if (result.isFailure) throw IllegalArgumentException("合成失败")

            //开始处理音频
            when {
                //处理背景音乐
                oriAudio.isNotEmpty() -> {
                    val oriAudioDuration = Util.getAudioDurationMs(oriAudio)
                    //调整音频速率
                    val speedAudio = ffmpegProvider.audioSpeedChange(oriAudio, oriAudioDuration * 1f / duration)
                        ?: throw IllegalArgumentException()
                    //与视频合并
                    val composedVideo = ffmpegProvider.addAudio2Video(speedAudio, outputFile.absolutePath)
                        ?: throw IllegalArgumentException()
                    onProgress?.invoke(1f)
                    composedVideo
                }
                //无音频时直接返回视频
                else -> {
                    onProgress?.invoke(1f)
                    outputFile.absolutePath
                }
            }
        }
    }

    /**
     * Clips are laid end to end in list order. With trims (0, 2000) and (500, 3500), the beans
     * span 0–2000 and 2000–5000, and 5000 is returned. Any clip whose metadata cannot be read
     * aborts the whole run.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        var lastStart = 0L
        var totalDuration = 0L
        originalVideoPart.forEachIndexed { index, item ->
            //获得可用的片段
            val thisVideoDuration = getVideoInfo(item.path)?.let {
                // Only the trimmed length counts, not the file's full duration.
                val partDuration = item.trimOut - item.trimIn
                videoParts.add(
                    VideoPartBean(
                        item.path, "", it.width, it.height, lastStart,
                        lastStart + partDuration, partDuration, item.trimIn, item.trimOut
                    )
                )
                partDuration
            } ?: throw IllegalArgumentException("获取视频信息失败")
            //用于下一次计算起始时间
            lastStart += thisVideoDuration
            totalDuration += thisVideoDuration
            //获取视频信息完成
            onProgress?.invoke(index / originalVideoPart.size.toFloat() * 0.3f)
        }
        return totalDuration
    }

}
