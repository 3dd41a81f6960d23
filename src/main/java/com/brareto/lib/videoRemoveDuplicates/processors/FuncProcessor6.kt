/*
 * Builds a recomposed video from a list of clip files and returns the path of the result.
 * processor first calls getVideoPartsBean to fill a shared list of VideoPartBean timeline entries
 * and get the total length. It then passes that list and total to quickComposeSuspend, where each
 * clip is scaled up and randomly shifted, and some clips get an extra copy plus a dynamic
 * parameter effect. Finally, two ffmpegProvider calls speed-change the original audio to the new
 * length and mux it in. Progress runs 0–0.3 reading clips, 0.3–0.4 adding elements, 0.4–0.99
 * rendering and 1.0 at the end, and every failure is thrown inside runCatching so the caller gets
 * a failed Result.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.avu.keyframe.AVUKeyFrame
import com.brareto.lib.videoremoveduplicates.FuncEnum
import com.brareto.lib.videoremoveduplicates.IRemoveDuplicatesProcessor
import com.brareto.lib.videoremoveduplicates.MediaInfo
import com.brareto.lib.videoremoveduplicates.Util
import com.brareto.lib.videoremoveduplicates.VideoPartBean
import com.brareto.lib.videoremoveduplicates.getVideoInfo
import com.brareto.lib.videoremoveduplicates.loadFromVideoPartBean
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import kotlinx.coroutines.launch
import java.io.File
import kotlin.random.Random

// 视频重组：每段画面放大并随机偏移，间隔叠加动态参数特效，原音频按视频总时长变速后合成
class FuncProcessor6 : IRemoveDuplicatesProcessor {

    /**
     * Resolved lazily and used only for the audio speed change and the audio/video muxing at the
     * end.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_6

    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?
    ) = runCatching {
        // The first clip's info supplies fps and the width and height used for every clip's offset
        // range; an empty list makes first() throw, which runCatching turns into a failure.
        val mediaInfo = originalVideoPart.first().getVideoInfo()
        if (mediaInfo == null) {
            throw IllegalArgumentException("获取视频信息失败")
        }

        // For example, 25 fps gives 40 ms per frame.
        val oneFrameDurationMs = 1000f / mediaInfo.fps
        val videoPartBeans = arrayListOf<VideoPartBean>()
        // The total must be positive because it becomes the export length and later the divisor of
        // the audio speed ratio.
        val totalDuration = getVideoPartsBean(originalVideoPart,
            oneFrameDurationMs,
            mediaInfo,
            videoPartBeans,
            onProgress).let {
            if (it > 0) {
                it
            } else {
                throw IllegalArgumentException()
            }
        }
        onProgress?.invoke(0.3f)
        // This video-only output is also the returned path when there is no original audio.
        var tempFile = File(Util.cacheComposeVideoDir,
            "onlyVideo_${System.currentTimeMillis()}.mp4")

        val result = quickComposeSuspend {
            // 设置输出文件与画面宽高
            it.outputFile = tempFile
            it.outputVideoSize = Size(width, height)
            it.config {
                canvasConfig.apply {
                    ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    resolution = AVUCanvasConfig.Resolution.P720
                    fps = mediaInfo.fps
                }
                exportDurationMs = totalDuration
            }
            // Maps engine progress 0..1 onto 0.4..0.99, so 0.5 reports 0.695.
            it.progress { progress ->
                onProgress?.invoke(0.4f + 0.59f * progress)
            }
            it.initElements { project ->
                var overlayLimitDuration = 3000L

                // overlayLimitDuration starts at 3000, so the first clip longer than 1000 ms that
                // isn't last already qualifies for the effect. After each effect it resets to 0,
                // so at least 2000 ms of clip time must accumulate before the next one.
                videoPartBeans.forEachIndexed { index, bean ->
                    val videoElement = AVUVideoElement.create(bean.filePath)
                    if (videoElement != null) {
                        videoElement.loadFromVideoPartBean(bean)
                        //放大1.1倍
                        videoElement.elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        // 随机偏移
                        // 计算能移动的范围
                        val moveWidth = 0.1f * mediaInfo.width
                        val moveHeight = 0.1f * mediaInfo.height
                        // Offsets are measured in units of width/15, so the 10% range becomes 0.1
                        // × 15 = 1.5 units and offsetX falls in [-0.75, 0.75).
                        val moveWidthParts = moveWidth / (mediaInfo.width / 15f)
                        // The height range is also divided by width/15; for 1920x1080, 108 / 128 ≈
                        // 0.84 units, giving offsetY within about ±0.42.
                        val moveHeightParts = moveHeight / (mediaInfo.width / 15f)
                        val tmpOffsetX = (Random.nextFloat() * moveWidthParts) - moveWidthParts / 2
                        val tmpOffsetY = (Random.nextFloat() * moveHeightParts) - moveHeightParts / 2
                        videoElement.elementData.updateOffsetData {
                            offsetX = tmpOffsetX
                            offsetY = tmpOffsetY
                        }

                        overlayLimitDuration += (bean.outShowTime - bean.inShowTime)

                        // Besides the accumulated-time check, the clip must not be the last one
                        // and must last over 1000 ms, so the effect's keyframe start at
                        // outShowTime - 1000 stays within the clip.
                        if (overlayLimitDuration >= 2000 && index != videoPartBeans.size - 1 && bean.outShowTime - bean.inShowTime > 1000) {
                            overlayLimitDuration = 0L
                            // A second element built from the same bean covers the same time span
                            // as the main clip.
                            val maskVideoElement = AVUVideoElement.create(bean.filePath)
                            if (maskVideoElement != null) {
                                maskVideoElement.loadFromVideoPartBean(bean)
                                project.addElement(maskVideoElement)
                                // The progress parameter goes from "1" to "0" over the clip's last
                                // second; all parameter values are set as strings, and a parameter
                                // whose name isn't found is skipped.
                                val shockWaveEffect = DynamicParameterEffect(1221).apply {
                                    doOnParamGenerated { paramList ->
                                        paramList.firstOrNull { param ->
                                            param.name == "progress"
                                        }?.apply {
                                            value = "0"
                                            addKeyFrame(AVUKeyFrame("1", bean.outShowTime - 1000))
                                            addKeyFrame(AVUKeyFrame("0", bean.outShowTime))
                                        }

                                        paramList.firstOrNull { param ->
                                            param.name == "direction"
                                        }?.value = "0.35,0.55"

                                        paramList.firstOrNull { param ->
                                            param.name == "smoothness"
                                        }?.value = "0.1"
                                    }
                                }
                                videoElement.addEffect(shockWaveEffect)
                            }
                        }
                        project.addElement(videoElement)
                        // 在渲染作用域中启动空任务并等待其完成
                        project.coreRender.suspendRequireScope().launch {

                        }.join()
                        // Per-clip progress inside 0.3–0.4, so index 2 of 4 reports 0.35; clips
                        // whose element can't be created add nothing and report nothing.
                        onProgress?.invoke(0.3f + 0.1f * (index.toFloat() / originalVideoPart.size.toFloat()))
                    }
                }
            }
        }
        onProgress?.invoke(0.99f)
        // A failed composition becomes a failure of the whole processor call.
        if (result.isFailure) {
            throw IllegalArgumentException("合成失败")
        }

        var audioMergePath = tempFile.absolutePath

        // With an empty audio path, the video-only file is returned as is.
        if (oriAudio.isNotEmpty()) {
            val audioDuration = Util.getAudioDurationMs(oriAudio)
            // The speed factor is audio length over video length, so 30000 ms of audio over a
            // 20000 ms video gives 1.5; a null result from either FFmpeg call throws.
            audioMergePath =
                ffmpegProvider.audioSpeedChange(oriAudio,
                    audioDuration.toFloat() / totalDuration) ?: let {
                    throw IllegalArgumentException()
                }
            audioMergePath =
                ffmpegProvider.addAudio2Video(audioMergePath, tempFile.absolutePath) ?: let {
                    throw IllegalArgumentException()
                }
        }
        onProgress?.invoke(1.0f)
        audioMergePath
    }

    /**
     * Appends one timeline entry per clip, each starting where the previous ended, and returns the
     * summed shown duration. For clips of 10 s and 5 s, the first has offset 2000 and shows
     * 0–8000, the second shows 8000–13000, and the total is 13000. Any clip whose info can't be
     * read throws.
     */
    private suspend fun getVideoPartsBean(
        originalVideoPart: List<String>,
        oneFrameDurationMs: Float,
        mediaInfo: MediaInfo,
        videoPartBeans: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?,
    ): Long {
        var totalDuration = 0L
        var outShowTime = 0L

        originalVideoPart.forEachIndexed { index, filePath ->
            val innerMediaInfo = filePath.getVideoInfo()
            if (innerMediaInfo != null) {
                // Converts seconds to milliseconds, truncating any fraction.
                val pVideoDuration = (innerMediaInfo.durationS * 1000).toLong()
                // Only the first clip loses its leading 20%, which shortens its shown time.
                val offset = if (index == 0) (pVideoDuration * 0.2).toLong() else 0L
                val showDuration = pVideoDuration - offset

                videoPartBeans.add(VideoPartBean(filePath,
                    "",
                    innerMediaInfo.width,
                    innerMediaInfo.height,
                    outShowTime,
                    outShowTime + showDuration,
                    pVideoDuration,
                    offset))

                totalDuration += showDuration
                outShowTime += showDuration
            } else {
                throw IllegalArgumentException("获取视频信息失败")
            }
            // Progress uses the index before counting the current clip, so the last of n clips
            // reports 0.3 × (n - 1) / n.
            onProgress?.invoke(0.3f * (index.toFloat() / originalVideoPart.size.toFloat()))
        }

        return totalDuration
    }
}
