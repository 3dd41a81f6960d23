/*
 * Builds a re-edited copy of a clip sequence: each segment loses a random 3 to 5 frames and is
 * placed end to end on a new timeline. Segments longer than a second get a zoom and a random
 * drift. A downloaded LUT is applied when one is available, and the result is exported at a frame
 * rate that differs from the first clip's. processor calls getVideoPartsBean first, which fills
 * the bean list and returns the total length; composition and the optional audio speed-change and
 * mux follow. Progress runs from 0 to 0.3 while beans are built, 0.3 to 0.4 while elements are
 * added, 0.4 to 0.99 during export, then reaches 1.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import android.util.Size
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.AVUElementOffset
import com.brareto.engine.avu.element.OffsetKeyFrame
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.element.group.AVUGroupElement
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
import com.brareto.middle.transmit.DownloadCallback
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.UIType
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import java.io.File
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 功能1 V3版本实现
 */
class FuncProcessor1_V3: IRemoveDuplicatesProcessorV3 {
    override val funcType: FuncEnum
        get() = FuncEnum.FUNC_1

    /**
     * Resolved lazily on first access, which happens only when an audio path is supplied.
     */
    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    /**
     * runCatching turns every thrown exception into a failed Result, including the
     * IllegalArgumentExceptions below and the NoSuchElementException from first() on an empty
     * list.
     */
    override suspend fun processor(
        originalVideoPart: List<DuplicatesVideoPart>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)?,
    ): Result<String> = runCatching {
        //获取视频信息
        val videoInfo = getVideoInfo(originalVideoPart.first().path) ?: throw IllegalArgumentException("获取视频信息失败")

        // A 30 fps source exports at 25 fps (40 ms per frame); any other rate, such as 25 or 60,
        // exports at 30 fps (about 33.33 ms per frame).
        val fps = if (videoInfo.fps == 30) 25 else 30
        val frameDuration = 1000 / fps.toFloat() // 每帧的持续时间（毫秒）

        //获取视频合成参数
        val videoPartBean = arrayListOf<VideoPartBean>()
        // The bean list is filled here as a side effect and must be complete before initElements
        // reads it; a total of zero or less fails the whole result.
        val composeDurationMs = getVideoPartsBean(originalVideoPart, frameDuration, videoInfo, videoPartBean, onProgress).takeIf { it > 0 } ?: throw IllegalArgumentException()
        onProgress?.invoke(0.3f) //获取视频合成参数完成

        //合成视频
        val file = File(Util.cacheComposeVideoDir, "onlyVideo_${System.currentTimeMillis()}.mp4")
        val composeRs = quickComposeSuspend {
            outputFile = file
            outputVideoSize = Size(width, height)
            buildFakeJYParams()
            config {
                canvasConfig.ratio = AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE
                canvasConfig.resolution = AVUCanvasConfig.Resolution.P720
                canvasConfig.fps = fps
                // The export length equals the summed shortened durations, which is also the last
                // segment's outShowTime.
                exportDurationMs = composeDurationMs
            }
            progress {
                // Maps the export progress it onto 0.4 to 0.99; for example 0.5 reports 0.695.
                onProgress?.invoke(0.4f + it * 0.59f)
            }

            initElements {
                // 组元素
                val groupElement = AVUGroupElement()
                addElement(groupElement)
                // Joining an empty job launched on the render scope suspends until that scope has
                // run it, so the group is added before any effect or child is attached.
                coreRender.suspendRequireScope().launch {
                    // 等待渲染线程处理完毕
                }.join()

                //添加lut
                val lutFilePath = getLutFilePath()
                // If the download fails or is cancelled the path is null, and the video is
                // composed without colour grading.
                if (lutFilePath != null) {
                    val lutEffect = LutEffect()
                    lutEffect.lookupTexture = lutFilePath
                    lutEffect.lutStrength = 1.0f
                    groupElement.addEffect(lutEffect)

                    //等待渲染线程处理完毕
                    coreRender.suspendRequireScope().launch {}.join()
                }

                //添加视频
                videoPartBean.forEachIndexed { index, videoPathBean ->
                    val videoElement = AVUVideoElement.create(videoPathBean.filePath) ?: return@forEachIndexed
                    // A null from create returns early for that index, skipping the element and
                    // its progress report.
                    videoElement.loadFromVideoPartBean(videoPathBean)

                    //时长大于1秒 动图
                    if (videoPathBean.outShowTime - videoPathBean.inShowTime > 1000) {
                        videoElement.elementData.updateScaleData {
                            scaleX = 1.1f
                            scaleY = 1.1f
                            scaleZ = 1.1f
                        }

                        // These locals shadow processor's width and height parameters inside this
                        // block and derive from the source size, not the output size.
                        val width = videoInfo.width * 0.1f
                        val height = videoInfo.height * 0.1f
                        val pixelUnit = videoInfo.width / 15f
                        // offsetRangeX always equals 0.1 * 15 = 1.5. offsetRangeY is 1.5 * height /
                        // width, so for a 1080x1920 source it is about 2.67.
                        val offsetRangeX = width / pixelUnit
                        val offsetRangeY = height / pixelUnit

                        // Uniform start in [-range/2, range/2); with offsetRangeX 1.5 that is
                        // [-0.75, 0.75).
                        val inX = Random.nextFloat() * offsetRangeX - offsetRangeX / 2
                        val inY = Random.nextFloat() * offsetRangeY - offsetRangeY / 2

                        val outX: Float
                        val outY: Float

                        // Picks one of four edges, and only one axis moves to it: case 0 moves x
                        // to the negative half-range, case 2 to the positive, case 1 moves y to
                        // the positive half-range and case 3 to the negative. For 1080x1920, case
                        // 1 ends at y ≈ 1.33.
                        when (Random.nextInt(4)) {
                            0 -> {
                                outX = -offsetRangeX / 2
                                outY = inY
                            }
                            1 -> {
                                outX = inX
                                outY = offsetRangeY / 2
                            }
                            2 -> {
                                outX = offsetRangeX / 2
                                outY = inY
                            }
                            else -> {
                                outX = inX
                                outY = -offsetRangeY / 2
                            }
                        }

                        // Keyframe times are the segment's timeline positions, so the drift spans
                        // exactly its on-screen time.
                        val inKeyFrame = OffsetKeyFrame(AVUElementOffset(inX, inY, 0f), videoPathBean.inShowTime)
                        val outKeyFrame = OffsetKeyFrame(AVUElementOffset(outX, outY, 0f), videoPathBean.outShowTime)

                        videoElement.elementData.addOffsetKeyFrame(inKeyFrame)
                        videoElement.elementData.addOffsetKeyFrame(outKeyFrame)
                    }

                    groupElement.addElement(videoElement)
                    coreRender.suspendRequireScope().launch {
                        // 等待渲染线程处理完毕
                    }.join()
                    // Uses index rather than index + 1, so with 4 parts it reports 0.3, 0.325,
                    // 0.35 and 0.375, never 0.4.
                    onProgress?.invoke(0.3f + index.toFloat() / originalVideoPart.size * 0.1f) //合成进度
                }
            }
        }

        onProgress?.invoke(0.99f)

        // The original failure cause is dropped; runCatching returns this exception instead.
        if (composeRs.isFailure) {
            throw IllegalArgumentException("合成失败")
        }

        var outputPath = file.absolutePath

        //调整音频速度并合成到视频
        if (oriAudio.isNotEmpty()) {
            val oriAudioDurationMs = Util.getAudioDurationMs(oriAudio)
            // The ratio passed is the audio length divided by the video length; for example, 12000
            // ms of audio over a 10000 ms video gives 1.2.
            val audioOutPath = ffmpegProvider.audioSpeedChange(oriAudio, oriAudioDurationMs.toFloat() / composeDurationMs) ?: throw IllegalArgumentException()
            // A null from either provider call fails the result.
            outputPath = ffmpegProvider.addAudio2Video(audioOutPath, file.absolutePath) ?: throw IllegalArgumentException()
        }

        onProgress?.invoke(1f)

        outputPath
    }

    private suspend fun getVideoPartsBean(
        originalVideoPart: List<DuplicatesVideoPart>,
        frameDuration: Float,
        videoInfo: MediaInfo,
        videoParts: ArrayList<VideoPartBean>,
        onProgress: ((Float) -> Unit)?
    ): Long {
        // startTimeMs is where the next segment begins on the new timeline.
        var startTimeMs = 0L
        var composeDurationMs = 0L

        originalVideoPart.forEachIndexed { index, videoPart ->
            //获取视频信息
            val video = getVideoInfo(videoPart.path) ?: throw IllegalArgumentException("获取视频信息失败")

            // The upper bound is exclusive, so 3, 4 or 5 frames are cut.
            val randomIndex = Random.nextInt(3, 6)
            // Truncated toward zero; 5 × 33.33 ms gives 166 ms.
            val cutFrameTime = (randomIndex * frameDuration).toLong() // 随机取得帧数时间（毫秒）

            val oriDuration = videoPart.trimOut - videoPart.trimIn
            // For example, with 40 ms frames and 4 frames cut, a 1000 to 4000 trim (3000 ms)
            // occupies 0 to 2840, and the next segment starts at 2840.
            val newStartTimeMs = startTimeMs + (oriDuration - cutFrameTime)
            // A segment shorter than its cut adds a negative amount, and its outShowTime lands
            // before its inShowTime.
            composeDurationMs += oriDuration - cutFrameTime

            videoParts.add(VideoPartBean(
                filePath = videoPart.path,
                audioPath = "",
                width = video.width,
                height = video.height,
                inShowTime = startTimeMs,
                outShowTime = newStartTimeMs,
                durationBeforeCut = oriDuration,
                trimIn = videoPart.trimIn,
                trimOut = videoPart.trimOut
            ))

            startTimeMs = newStartTimeMs

            // Progress covers 0 to 0.3 by index; 3 parts report 0, 0.1 and 0.2.
            onProgress?.invoke(index.toFloat() / originalVideoPart.size * 0.3f)
        }

        return composeDurationMs
    }

    /**
     * 下载lut文件 并返回路径
     */
    private suspend fun getLutFilePath(): String? = runCatching {
        // Bridges the callback-based downloader into a suspend call; runCatching with getOrNull
        // maps any thrown exception to null.
        suspendCancellableCoroutine<String?> {
            Downloader.Builder(
                DownloadRequest.downloadToDir(
                    "http://lut.example/lut_cube_1.cube",
                    File(application.cacheDir, "lutCacheDir").absolutePath
                )
            )
                .useStandardTemplate()
                .setUiType(UIType.UI_TYPE_NONE)
                .setDownloadCallback(object : DownloadCallback {
                    override fun onSuccess(list: MutableList<DownloadRequest>?) {
                        // The isActive checks keep a late or second callback from resuming an
                        // already completed or cancelled continuation, which would throw.
                        if (it.isActive) {
                            // Yields the first request's file path, or null if the list is null or
                            // empty.
                            it.resume(list?.firstOrNull()?.downloadFile?.absolutePath) {}
                        }
                    }

                    // Cancellation and both failure callbacks resume with null, which means no LUT
                    // is applied.
                    override fun onCancel() {
                        if (it.isActive) {
                            it.resume(null) {}
                        }
                    }

                    override fun onFail() {
                        if (it.isActive) {
                            it.resume(null) {}
                        }
                    }

                    override fun onFail(e: java.lang.Exception) {
                        if (it.isActive) {
                            it.resume(null) {}
                        }
                    }

                    override fun onProgress(p0: Int) {
                    }

                })
                .build()
                .startDownload(application)
        }
    }.getOrNull()
}
