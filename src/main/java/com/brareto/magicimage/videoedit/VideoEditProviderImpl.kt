/*
 * Turns edit requests into finished video files and hands back their paths as `Result` values.
 * There are two composition routes. One builds an `NvsTimeline` and compiles it through the
 * singleton `NvsStreamingContext`. The other fills an AVU project through `quickComposeSuspend`
 * and then uses FFmpeg provider calls to separate, speed-change, loop, mix and attach audio.
 * Callback-driven jobs (timeline compiles, subtitle removal and de-duplication) are turned into
 * suspending calls by resuming a cancellable continuation from a listener. Other module providers
 * are looked up lazily from `ProviderManager`, which creates and initializes an instance on first
 * use.
 */
package com.brareto.magicimage.videoedit

import android.content.Context
import android.graphics.RectF
import android.media.MediaPlayer

import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf

import com.alibaba.android.arouter.launcher.ARouter
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFx
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.de_duplicate.DeplicateCompose
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.del.subtitle.compose.impl.DelSubtitleCompose
import com.brareto.engine.avu.compose.quickComposeSuspend
import com.brareto.engine.avu.element.MirrorType
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.suspendRequireScope
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.providers.digitalman.DigitalManProvider
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.providers.videoedit.DuplicateFunBean
import com.brareto.magicimage.providers.videoedit.VideoEditProvider
import com.brareto.magicimage.providers.videoedit.VideoPartBean
import com.brareto.magicimage.providers.videoedit.VideoTrim
import com.brareto.magicimage.videoedit.compose.DigitalManCompose
import com.brareto.magicimage.videoedit.ui.aty.ComposePreviewActivity
import com.brareto.magicimage.videoedit.utils.NvsComposeUtil
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.toast.toast

import java.io.File
import java.util.Hashtable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

/**
 * Several compose entry points move onto `Dispatchers.Main` before calling engine code, while file
 * and media probing stay on the caller's context.
 */
class VideoEditProviderImpl: VideoEditProvider {
    override fun init(context: Context) {
        MeisheContextHelper.initInstance()
    }

    /**
     * Passes the compose data under the bundle key "data" and suspends until the preview activity
     * returns its `ActivityResult`.
     */
    override suspend fun toComposePreviewPage(aty: LibActivity<*>, data: VideoComposeDataBean): ActivityResult {
        return aty.toActivityWaitResult(ComposePreviewActivity::class.java, bundle = bundleOf("data" to data))
    }


    /**
     * Builds a muted video track from the scenes, adds the original video's sound as a separate
     * track retimed to the new total length, and compiles the timeline; a null or empty output
     * path becomes a failure.
     */
    override suspend fun composeVideoNvs(data: VideoComposeDataBean): Result<String> {
        // Gives the original video length in milliseconds, for example 30.0 s becomes 30000, which
        // is later compared with the summed scene targets.
        val quickStartDuration = (VideoUtils.getVideoInfo(data.oriVideoPath).durationS * 1000).toLong()
        val timeline = createTimelineByRatio(data.width, data.height)
        val videoTrack = timeline.appendVideoTrack()
        var startTimeUs = 0L
        // `yield()` lets cancellation and other coroutines run between scenes, because appending
        // clips is synchronous.
        data.videoScenes.forEach {
            yield()
            startTimeUs += it.targetDurationMs
            // Scene trims are in milliseconds and are multiplied by 1000 before the clip call.
            val nvsVideoClip = videoTrack.appendClip(it.path, it.trimIn * 1000, it.trimOut * 1000)
            // For example, a 4000 ms source with a 2000 ms target gives 2.0, so the clip plays
            // twice as fast and fills exactly its target slot.
            val speed = it.durationMs.toDouble() / it.targetDurationMs//快速铺平速度
            nvsVideoClip?.let { clip ->
                if (it.mirror) {
                    // 先获取视频特效对象
                    val mirrorFx: NvsVideoFx? = clip.appendBuiltinFx("Transform 2D")
                    // 设置镜像效果的参数
                    mirrorFx?.setFloatVal("Scale X", -1.0) // 水平镜像
                }
                clip.setVolumeGain(0.0f, 0.0f)//设置增益，静音
                clip.changeSpeed(speed)
            }
        }
        // Background blur is applied before transitions are reset, so it acts on the clips already
        // on the track.
        NvsComposeUtil.addBackgroundBlur(videoTrack!!)
        //设置转场
        videoTrack.also {
            for (i in 0 until it.clipCount) {
                val str = "" //设置转场，若没有转场，将此字符串置为空字符串
                it.setBuiltinTransition(i, str)
            }
        }

        // 声音轨道
        val audioTrack = timeline.appendAudioTrack()
        // The audio rate is the original length divided by the summed targets; for example, 30000
        // / 15000 gives 2.0, so the sound plays twice as fast to match the shortened video.
        audioTrack.appendClip(data.oriVideoPath)?.changeSpeed(quickStartDuration.toDouble() / startTimeUs, true)

        // 最终合成
        val result = doTrimVideo(timeline, "", NvsComposeProgressCallback)
        if(result.isNullOrEmpty()){
            return Result.failure(Exception("合成失败"))
        }
        return Result.success(result)
    }

    /**
     * Renders the scenes to a silent file through the AVU path, then re-attaches the original
     * soundtrack, speed-adjusting it only when the length ratio is moderate.
     */
    override suspend fun composeVideo(data: VideoComposeDataBean): Result<String> {
        "温馨提示\n正在以旧版合成模式运行，可在”我的“-”更多设置“中修改合成模式".toast()
        val outFile = File(FileManager.getCacheComposeVideoDir(), "onlyVideo_${System.currentTimeMillis()}.mp4")
        val result = quickComposeSuspend {
            composeVideoConfig(outFile, data)
        }
        if (result.isFailure) {
            return Result.failure(IllegalArgumentException("合成失败"))
        }
        val ffmpegProvider = requireProvider<FFmpegProvider>()
        //不带音频则直接取1X合成结果
        val oriVideoAudio = ffmpegProvider.audioSeparation(data.oriVideoPath) ?: return Result.success(outFile.absolutePath)
        val audioDuration = getMediaFileDurationMs(oriVideoAudio)
        // A failed duration probe returns 0, which makes this ratio infinite; it then fails the
        // range check below and the separated audio is used unchanged.
        val audioScale = data.durationMs.toFloat() / audioDuration.toFloat()//变速后，合成后的总时长与原音频时长的比值
        //音频变速处理
        val audio = if (audioScale > 0.5 && audioScale < 3f && (abs(audioScale - 1) > 0.01)) {
            ffmpegProvider.audioSpeedChange(oriVideoAudio, audioDuration / data.durationMs.toFloat())
        }else {
            null
        }
        // Any exception or null path from muxing becomes a failed `Result` instead of propagating.
        val finalResult = kotlin.runCatching {
            val adVideoFile = ffmpegProvider.addAudio2Video(audio ?: oriVideoAudio, outFile.absolutePath)
            adVideoFile ?: throw IllegalArgumentException()
        }
        // Full progress is reported whether or not muxing succeeded.
        findProvider<FlutterProvider>()?.syncProgress(1.0)
        return finalResult
    }

    companion object {
        /**
         * Places each scene on the project timeline back to back, stretching the last one to the
         * export length and setting a speed so that each source span fills its slot.
         */
        suspend fun loadElements(avuProject: AVUProject, data: VideoComposeDataBean) {
            var videoStartTime = 0L
            for (scene in data.videoScenes) {
                val item = AVUVideoElement.create(scene.path)
                // A scene whose element cannot be created is skipped and takes no time, so the
                // scenes after it move earlier.
                if (item != null) {
                    item.elementData.inShowTime = videoStartTime
                    videoStartTime += scene.targetDurationMs
                    // 最后一帧，直接设置到最后
                    if (scene == data.videoScenes.lastOrNull()) {
                        // Ending the last scene at the export duration avoids a gap or overrun
                        // when the summed targets differ from the project length.
                        item.elementData.outShowTime = avuProject.config.exportDurationMs
                    } else {
                        item.elementData.outShowTime = videoStartTime
                    }
                    item.elementData.trimIn = scene.trimIn
                    item.elementData.trimOut = scene.trimOut
                    //处理镜像
                    if (scene.mirror) {
                        item.elementData.mirrorType = MirrorType.MIRROR_H.type
                    }
                    // 计算需要的视频裁剪长度
                    val totalDurationMs = item.elementData.outShowTime - item.elementData.inShowTime
                    if (totalDurationMs != scene.durationMs) {
                        // For example, a 6000 ms source shown for 3000 ms gets speed 2.0; the
                        // speed is left alone when the lengths match.
                        item.speed = scene.durationMs.toFloat() / totalDurationMs.toFloat()
                    }
                    avuProject.addElement(item)
                    // 在渲染作用域中排队执行，等待其处理完前面的任务
                    avuProject.coreRender.suspendRequireScope().launch { }.join()
                }
            }

            // The final drain of the render scope is capped at five seconds; on timeout,
            // `withTimeoutOrNull` returns null and loading simply ends.
            withTimeoutOrNull(5000L) {
                avuProject.coreRender.suspendRequireScope().launch { }.join()
            }
        }
    }

    override suspend fun getDuplicateFunList(): MutableList<DuplicateFunBean> {
        // Maps every `FuncSecondSort` entry, in declaration order, using its sort's ordinal as the
        // group value.
        return FuncSecondSort.values().map {
            DuplicateFunBean(
                it.sort.ordinal,
                it.sort.isSingleChoice,
                it.sourceSeId,
                it.funcName,
                it.previewVideo
            )
        }.toMutableList()
    }

    override suspend fun composeVideoBySellGoods(
        videoPartList: List<VideoPartBean>,
        audioFileList: List<String>,
        width: Int,
        height: Int,
        bgmInfo: BGMInfo?,
        deSubtitleArea: List<RectF>?,
        duplicateFunList: MutableList<String>?,
        onProgress: ((String?) -> Unit)?
    ): Result<String> {
        // Delegates, on the main dispatcher, to the overload that takes `onProgress` first,
        // passing mutable copies of both lists.
        return withContext(Dispatchers.Main) {
            // 逐句字幕取片段并配上对应口播 -> 预合成 -> 去字幕 -> 去重
            composeVideoBySellGoods(onProgress, width, height, videoPartList.toMutableList(), bgmInfo,
                deSubtitleArea, duplicateFunList, audioFileList.toMutableList())
        }
    }
    /**
     * Renders the parts with word captions through the AVU path, then optionally mixes voice audio
     * with looped or single-pass background music and muxes the result into the video.
     */
    override suspend fun composeVideoBySmartEditing(
        width: Int,
        height: Int,
        videoPartList: List<VideoPartBean>,
        audioFile:String?,
        audioWordList: List<AudioWord>?,
        bgmInfo: BGMInfo?,
        onProgress: ((String?) -> Unit)?
    ): Result<String> {
        "温馨提示\n正在以旧版合成模式运行，可在”我的“-”更多设置“中修改合成模式".toast()
        var videoDuration = 0L
        videoPartList.forEach {
            // The total length in milliseconds sets the render length and, divided by 1000, the
            // audio loop and mix lengths in seconds.
            videoDuration += it.duration()
        }
        val ratio = width.toFloat() / height
        // The short side is fixed at 1080 and the other side follows the aspect ratio. For
        // example, 720×1280 gives a ratio of 0.5625, so the output is 1080 wide and 1920.0 high.
        val outWidth: Number = if (width < height) 1080 else 1080 * ratio
        val outHeight: Number = if (width < height) 1080 / ratio else 1080
        val outFile = File(FileManager.getCacheComposeVideoDir(), "onlyVideo_${System.currentTimeMillis()}.mp4")
        val composeResult = quickComposeSuspend {
            applySmartEditingConfig(this, outFile, outWidth, outHeight, 30, videoDuration, onProgress, videoPartList,  this@VideoEditProviderImpl, audioWordList ?: emptyList())
        }
        if (composeResult.isFailure) {
            return Result.failure(IllegalArgumentException("合成失败"))
        }
        var currentOutAudioFile = outFile.absolutePath
        val ffmpegProvider = requireProvider<FFmpegProvider>()
        // With no voice audio, the background music is ignored and the silent render is returned.
        if (!audioFile.isNullOrEmpty()) {//处理音频，口播音频与背景音乐
            var currentAudioFile: String = audioFile
            //音频处理
            if (bgmInfo != null) {
                // Looping extends the background music to the video length in seconds; otherwise
                // the raw file is mixed as it is. A null from either step aborts with a failure.
                val bgaPath = (if (bgmInfo.loop) ffmpegProvider.loopAudio2Time(bgmInfo.filePath, videoDuration / 1000f) else bgmInfo.filePath)
                    ?: return Result.failure(IllegalArgumentException())
                //遍历混合声音
                currentAudioFile = ffmpegProvider.audiosMix(videoDuration/1000f, bgaPath, currentAudioFile)
                    ?: return Result.failure(IllegalArgumentException())
            }
            val finalAudioFile = currentAudioFile
            //混入视频
            currentOutAudioFile = ffmpegProvider.addAudio2Video(finalAudioFile, currentOutAudioFile)
                ?: return Result.failure(IllegalArgumentException())
        }
        onProgress?.invoke("100%")
        return Result.success(currentOutAudioFile)
    }

    /**
     * Builds a timeline of muted clips, captions, blur, background music and optional voice audio,
     * then compiles it and reports progress through `onProgress`.
     */
    override suspend fun composeVideoBySmartEditingNvs(
        width: Int,
        height: Int,
        videoPartList: List<VideoPartBean>,
        audioFile: String?,
        audioWordList: List<AudioWord>?,
        bgmInfo: BGMInfo?,
        onProgress: ((String?) -> Unit)?
    ): Result<String> {
        val timeline = NvsComposeUtil.createTimelineByRatio(width, height)
        var lastVideoOutPointUS = 0L
        //添加视频
        val videoTrack = timeline.appendVideoTrack()
        videoPartList.forEach {
            yield()
            val targetDurationMs = it.targetDurationMs
            // Parts without a target duration are skipped entirely.
            if (targetDurationMs != null) {
                val videoDurationMs = (VideoUtils.getVideoInfo(it.videoFile).durationS * 1000L).toLong()
                lastVideoOutPointUS += targetDurationMs
                // A missing begin defaults to 0 and a missing end defaults to the file's full
                // length; both are converted from milliseconds to microseconds.
                val nvsVideoClip = videoTrack.appendClip(it.videoFile, (it.begin ?: 0L) * 1000, 1000 * (it.end ?: videoDurationMs))
                nvsVideoClip?.setVolumeGain(0.0f, 0.0f)//设置增益，静音
            }
        }
        NvsComposeUtil.addCaption(audioWordList, timeline)
        NvsComposeUtil.addBackgroundBlur(videoTrack!!)

        //去除转场
        videoTrack.also { vt ->
            for (i in 0 until (vt.clipCount)) {
                vt.setBuiltinTransition(i, "")
            }
        }
        // Background music and voice audio are added after the video track is finished, each on
        // its own audio track.
        NvsComposeUtil.addBgm(bgmInfo, timeline)
        //混入音频
        if (audioFile != null) timeline.appendAudioTrack().appendClip(audioFile)
        val result = NvsComposeUtil.doTrimVideo(timeline, "", onProgress)
        if(result.isNullOrEmpty()){
            return Result.failure(Exception("合成失败"))
        }
        return Result.success(result)
    }
    override suspend fun composeVideoOnlyDuplicate(videoPath: String, duplicateFunList: MutableList<String>, onProgress: (String?) -> Unit): Result<String> {
        return withContext(Dispatchers.Main) {
            // Delegates, on the main dispatcher, to the overload that takes this provider as the
            // compose owner.
            composeVideoOnlyDuplicate(duplicateFunList, this@VideoEditProviderImpl, videoPath, onProgress)
        }
    }

    override suspend fun composeVideoOnlyRemoveSubtitles(videoPath: String, deSubtitleArea: List<RectF>, onProgress: ((String?) -> Unit)?): Result<String> {
        return kotlin.runCatching {
            // Only the first area is used; an empty list, or a null output from the removal job,
            // yields a failed `Result`.
            val delSubtitleArea = deSubtitleArea.firstOrNull() ?: throw IllegalArgumentException()
            val delSubVideo = deSubtitleCompose(videoPath, delSubtitleArea, onProgress)
            delSubVideo ?: throw IllegalArgumentException()
        }
    }

    override suspend fun composeVideoByDigitalMan(
        params: DigitalMainComposeParams,
        onProgress: ((Float, String?) -> Unit)?
    ): Result<String> {
        // In any mode other than 2, the edit page is opened instead and the call succeeds at once
        // without producing an output file.
        if (CommonKVOwner.composeMode != 2) {
            requireProvider<DigitalManProvider>().toEditPage(
                bundleOf("data" to params)
            )
            return Result.success("")
        }
        "温馨提示\n正在以旧版合成模式运行，可在”我的“-”更多设置“中修改合成模式".toast()
        val compose = DigitalManCompose(params)
        return compose.doCompose(onProgress)
    }

    override suspend fun trimVideo(trimBean: VideoTrim, onProgress: (String?) -> Unit): Result<String> {
        return withContext(Dispatchers.Main) {
            trimVideoInternal(trimBean, onProgress)
        }
    }

    override fun toDuplicateTimeline(videoPath: String) {
        ARouter.getInstance()
            .build("/originalAssistant/entrance")
            .withString("moduleName", "天天去重")
            .withString("videoPath", videoPath)
            .navigation()
    }

    /**
     * Picks a base size of 720 or 1080 from the compose mode, fixes the short side to it, rounds
     * the width down to a multiple of 4 and the height to a multiple of 2, and creates a 30 fps
     * timeline. For example, 1920×1080 in mode 1 gives 1280×720.
     */
    internal fun createTimelineByRatio(width: Int, height: Int): NvsTimeline {
        val ratio = width.toFloat() / height
        val baseSize = if (CommonKVOwner.composeMode == 1) 720 else 1080
        val outHeight = if (width < height) (baseSize / ratio).toInt() else baseSize
        // 宽度按4对齐，高度按2对齐
        val alignedWidth = (if (width < height) baseSize else (baseSize * ratio).toInt()) / 4 * 4
        val alignedHeight = outHeight / 2 * 2
        // The compile height is set on the shared context, so it applies to the next compile as
        // well as to this timeline.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(alignedHeight)
        return TimelineHelper.createTimeline(alignedWidth, alignedHeight, 30)
    }

    internal suspend fun sellGoodsPreCompose(timeline: NvsTimeline, onProgress: ((String) -> Unit)?): String? {
        val outPath = File(FileManager.getCacheComposeVideoDir(), "SellGoodsVideo_${System.currentTimeMillis()}.mp4").absolutePath
        // The compile callback resumes the continuation with the output path or null; if the
        // compile fails to start, this resumes with null itself, unless it has already been
        // resumed or cancelled.
        return suspendCancellableCoroutine { continuation ->
            val configurations = Hashtable<String, Any>()
            NvsStreamingContext.getInstance().setCompileConfigurations(configurations)
            // The compile callback on the singleton context replaces any previous one.
            NvsStreamingContext.getInstance().setCompileCallback(SellGoodsPreComposeCallback(onProgress, timeline, continuation, outPath))
            val started = NvsStreamingContext.getInstance()
                .compileTimeline(timeline, 0L, timeline.duration, outPath, 3, 2, configurations, 0)
            if (!started && continuation.isActive) continuation.resume(null)
        }
    }

    /**
     * Matches `sellGoodsPreCompose` apart from the file name prefix, the progress prefix and the
     * fourth numeric compile argument.
     */
    internal suspend fun doTrimVideo(timeline: NvsTimeline, progressHead: String, onProgress: ((String) -> Unit)?): String? {
        val outPath = File(FileManager.getCacheComposeVideoDir(), "video_${System.currentTimeMillis()}.mp4").absolutePath
        return suspendCancellableCoroutine { continuation ->
            val configurations = Hashtable<String, Any>()
            NvsStreamingContext.getInstance().setCompileConfigurations(configurations)
            NvsStreamingContext.getInstance().setCompileCallback(TrimVideoCompileCallback(progressHead, onProgress, timeline, continuation, outPath))
            val started = NvsStreamingContext.getInstance()
                .compileTimeline(timeline, 0L, timeline.duration, outPath, 256, 2, configurations, 0)
            if (!started && continuation.isActive) continuation.resume(null)
        }
    }

    /**
     * Builds the removal task on the IO dispatcher, then runs the compose job and suspends until
     * its listener delivers a path or an error.
     */
    internal suspend fun deSubtitleCompose(video: String, deSubtitleArea: RectF, onProgress: ((String) -> Unit)?): String? {
        val deSubtitleTask = withContext(Dispatchers.IO) {
            createDeSubtitleTask(video, deSubtitleArea)
        }
        val compose = DelSubtitleCompose(video)
        // `runCatching` also catches cancellation, so the job is cancelled before `getOrThrow`
        // rethrows the error to the caller.
        return runCatching {
            suspendCancellableCoroutine<String?> { continuation ->
                compose.setProcessTask(deSubtitleTask)
                compose.setOutListener(DeSubtitleComposeListener(continuation, onProgress))
                compose.start()
            }
        }.onFailure {
            // 失败或取消时停止去字幕任务
            compose.cancel()
        }.getOrThrow()
    }

    /**
     * Runs de-duplication over the given step list, anchored to the current top activity; it
     * throws if no activity is on the stack.
     */
    internal suspend fun duplicateCompose(video: String, deWeightList: List<FuncSecondSort>, onProgress: ((String) -> Unit)?): String? {
        val topActivity = ActivityStack.getTopActivity() ?: throw IllegalArgumentException()
        return suspendCancellableCoroutine { continuation ->
            MeisheContextHelper.init()
            val compose = DeplicateCompose(topActivity, video)
            compose.setStepList(deWeightList.toMutableList(), 0.3f)
            compose.startCompose(DuplicateComposeListener(continuation, onProgress))
        }
    }

    /**
     * Returns the duration in milliseconds as reported by `MediaPlayer`, or 0 for a null path or
     * any probing error; the player is released in every case.
     */
    private fun getMediaFileDurationMs(filePath: String?): Long {
        if (filePath == null) {
            return 0L
        }
        return runCatching {
            val player = MediaPlayer()
            try {
                player.setDataSource(filePath)
                player.prepare()
                player.duration
            } finally {
                player.release()
            }
        }.getOrNull()?.toLong() ?: 0L
    }

    /**
     * Returns its input list unchanged.
     */
    internal fun initSubtitle(origin: List<AudioWord>): List<AudioWord> {
        return origin
    }

    // 从 ProviderManager 获取实现，未缓存时反射创建并初始化
    private inline fun <reified T : ModuleProvider> findProvider(): T? {
        // The lock makes concurrent lookups of the same type create at most one instance.
        synchronized(ProviderManager) {
            var provider = ProviderManager.providers[T::class.java] as? T
            if (provider == null) {
                // The registered implementation class is instantiated by reflection, and the
                // instance is stored only after `init` completes.
                val clazz = ProviderManager.providerClassMap[T::class.java] as Class<*>?
                if (clazz != null) {
                    // The instance is registered after init, so one whose init threw is not
                    // kept. If creation or init throws, null is returned.
                    provider = try {
                        (clazz.newInstance() as T).also {
                            it.init(application.applicationContext)
                            ProviderManager.providers[T::class.java] = it
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            return provider
        }
    }

    /**
     * Turns a missing implementation into a `NullPointerException` that names the requested type.
     */
    private inline fun <reified T : ModuleProvider> requireProvider(): T =
        findProvider<T>() ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
}
