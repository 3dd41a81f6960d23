/*
 * Rebuilds a list of video clips into one slightly altered video: each clip is scaled to 1.1 and
 * shifted by a small random offset, the first clip loses its opening fifth, and each later clip's
 * show window runs a few frames past its source length. processor reads the first clip's fps and
 * lets getVideoPartsBean fill the shared videoParts list with timeline positions and return the
 * total length. It then composes those parts into a new file with quickComposeSuspend. With an
 * audio path, the audio is speed-changed to the new length and muxed in through FFmpegProvider;
 * otherwise the silent video path is returned.
 */
package com.brareto.lib.videoremoveduplicates.processors

import android.util.Size
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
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
 * 对视频做微小的裁剪和缩放(微合成)，并增加几帧随机的重复帧视频
 */
internal class FuncProcessor5 : IRemoveDuplicatesProcessor {

    /**
     * Resolved through ModuleProviderLazy and used only on the audio branch.
     */
    private val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_5

    override suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width:Int,
        height:Int,
        onProgress: ((Float) -> Unit)?
    ): Result<String> {
        // Every throw below, and any Throwable from the calls, ends as Result.failure instead of
        // escaping.
        return try {
            // 1. 获取第一段视频的帧率
            val firstVideoInfo = getVideoInfo(originalVideoPart.first())
                ?: throw IllegalArgumentException("获取视频信息失败")

            // This fps drives both the repeat-frame length (1000/fps ms per frame, about 33.3 ms
            // at 30 fps) and the canvas fps.
            val fps = firstVideoInfo.fps
            // Filled in order by getVideoPartsBean and read later in initElements, so that call
            // must run before composing.
            val videoParts = arrayListOf<VideoPartBean>()

            //获得合成后视频时长，以及视频段的时间参数
            val duration = getVideoPartsBean(originalVideoPart, 1000f / fps, firstVideoInfo, videoParts, onProgress).takeIf { it > 0L } ?: throw IllegalArgumentException()

            onProgress?.invoke(0.3f)

            //合成后的视频存放目录
            val newVideoFile =
                File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")

            //配置AVUProject并导出视频
            val composeResult = quickComposeSuspend {
                //导出路径
                outputFile = newVideoFile
                //导出尺寸，输入要导出的尺寸的大小，最好输入源尺寸
                outputVideoSize = Size(width,height)

                // The export length is the summed part duration rather than the sources' total,
                // because parts are trimmed or extended.
                config {
                    //配置画布尺寸
                    canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                    canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                    canvasConfig.fps = fps

                    //一般合成的视频时长与原始的视频源时长不会完全一样
                    exportDurationMs = duration
                }
                // Maps export progress 0..1 onto 0.4..0.99.
                progress { onProgress?.invoke(0.4f + 0.59f * it) }
                initElements {
                    //添加视频轨
                    videoParts.forEachIndexed { idx, video ->
                        val videoElement = AVUVideoElement.create(video.filePath) ?: return@forEachIndexed
                        // Copies the part's show window and trimIn onto the element.
                        videoElement.loadFromVideoPartBean(video)
                        videoElement.elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }
                        val offsetXRange = firstVideoInfo.width * 0.1f
                        val offsetYRange = firstVideoInfo.height * 0.1f

                        // Because pixelScale is width/15, offsetXPixel is always 1.5 and
                        // offsetYPixel is 1.5*height/width; for 1080x1920 this gives an X shift in
                        // [-0.75, 0.75) and a Y shift in about [-1.33, 1.33), centred on zero by
                        // subtracting half the span.
                        val pixelScale = firstVideoInfo.width / 15f
                        val offsetXPixel = offsetXRange / pixelScale
                        val offsetYPixel = offsetYRange / pixelScale

                        val randomOffsetX = (Random.nextFloat() * offsetXPixel) - (offsetXPixel / 2)
                        val randomOffsetY = (Random.nextFloat() * offsetYPixel) - (offsetYPixel / 2)

                        videoElement.elementData.updateOffsetData {
                            offsetX = randomOffsetX
                            offsetY = randomOffsetY
                        }
                        addElement(videoElement)
                        coreRender.suspendRequireScope().launch {
                        }.join()

                        // Covers 0.3..0.4; with 4 parts it reports 0.3, 0.325, 0.35 and 0.375.
                        onProgress?.invoke(0.3f + (idx.toFloat()/originalVideoPart.size * 0.1f))
                    }
                }
            }
            onProgress?.invoke(0.99f)

            if (composeResult.isFailure){
                throw IllegalArgumentException("合成失败")
            }

            var newAudioFile = ""

            // An empty oriAudio skips all audio work and returns the composed video as it is.
            if (oriAudio.isNotEmpty()) {
                // 对音频做变速处理
                val startTime = Util.getAudioDurationMs(oriAudio) //原音频时长
                val newTime = duration
                // Ratio of original audio length to new video length; a 10000 ms audio and a 13100
                // ms video give about 0.763, below 1 whenever the video came out longer.
                val speed = startTime.toFloat() / newTime // 计算倍速

                val changeAudio = ffmpegProvider.audioSpeedChange(oriAudio, speed)
                    ?: throw IllegalArgumentException()

                //给去重复后的视频添加音频轨
                newAudioFile = ffmpegProvider.addAudio2Video(changeAudio, newVideoFile.absolutePath)
                    ?: throw IllegalArgumentException()
            } else {
                newAudioFile = newVideoFile.absolutePath
            }
            onProgress?.invoke(1f)
            // newAudioFile holds the final video path in both branches.
            Result.success(newAudioFile)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * 重新配置视频时间信息实体
     *
     * @param videoList 原始视频列表
     * @param frameDuration 每帧时长（毫秒）
     */
    private suspend fun getVideoPartsBean(
        videoList: List<String>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>, //外面传进来的videoParts
        onProgress: ((Float) -> Unit)?,
    ): Long {
        // duration and startTime both advance by each part's length, so parts sit back to back on
        // the timeline.
        var duration = 0L
        var startTime = 0L

        videoList.forEachIndexed { index, videoPath ->
            //1、获取当前视频信息
            val videoInfo = getVideoInfo(videoPath) ?: throw IllegalArgumentException("获取视频信息失败")

            //2、重复帧信息
            val repeatFrameNum = Random.nextInt(2,6)
            // nextInt(2,6) yields 2 to 5 frames; at 30 fps, 3 frames become 100 ms after toLong
            // truncation.
            val repeatSeconds = (repeatFrameNum * frameDuration).toLong()

            //3、视频段信息
            val sourceStartTime = (videoInfo.durationS * 1000).toLong()
            // Only for index 0, sourceEndTime (20% of the length) becomes trimIn and the part
            // plays the remaining 80%; later parts start at 0 and get repeatSeconds added to their
            // show window.
            val sourceEndTime = if(index == 0) {
                (sourceStartTime * 0.2).toLong()
            } else 0L
            // A 10 s first clip spans 0..8000 ms; a 5 s second clip with 100 ms added spans
            // 8000..13100, and 13100 is returned.
            val sourceDuration = if (index == 0) sourceStartTime - sourceEndTime else sourceStartTime + repeatSeconds

            videoParts.add(
                //视频段构造
                VideoPartBean(
                    filePath = videoPath,
                    audioPath = "",
                    width = videoInfo.width,
                    height = videoInfo.height,

                    // 时间信息
                    inShowTime = startTime,
                    outShowTime = startTime + sourceDuration,
                    durationBeforeCut = sourceStartTime,
                    trimIn = sourceEndTime
                )
            )
            duration += sourceDuration
            // Reported before each part finishes, so the last value stays below 0.3.
            onProgress?.invoke((index).toFloat() / videoList.size * 0.3f)
            startTime += sourceDuration
        }
        // A zero total makes processor throw.
        return duration
    }
}
