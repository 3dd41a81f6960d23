/*
 * Builds and previews an editable composition of a talking-person video on the streaming SDK's
 * timeline, and exports it. createTimeLine reads the talker clip's length and creates the timeline
 * from the canvas size. When needed it splits the source video into scenes, then fills three video
 * tracks (background, talker, others), captions and audio through abstract hooks that subclasses
 * implement. params and draftHelper must be assigned before createTimeLine, and timeline must
 * exist before any other method that reads it. Playback, seeking, keying, masks, clip placement,
 * volumes, BGM download, clip lookup and touch hit tests all work on that shared timeline and on
 * the mutable params, which saveComposeParams writes out as the draft.
 */
package com.brareto.magicimage.digitalman.vm

import android.graphics.Color
import android.graphics.PointF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.meicam.sdk.NvsAudioTrack
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.digitalman.NvsComposeUtil
import com.brareto.magicimage.digitalman.draft.DigitalDraftHelper
import com.brareto.magicimage.digitalman.engine.VideoClipBoundProcess
import com.brareto.magicimage.digitalman.ext.getFirstFxByName
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.logger.logE
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.brareto.provider.center.videoremoveduplicates.VideoScenesSplitType
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.coroutines.resume
import com.brareto.magicimage.providers.videoedit.DigitalManComposeType

/**
 * Subclasses supply the layer, caption, audio, BGM and single-scene clip hooks; everything else
 * here is shared editing and playback logic.
 */
abstract class BaseDigitalViewModel : BaseViewModel() {

    /**
     * Assigned only inside createTimeLine; canvasWidth, seekTo and the clip lookups throw if they
     * are read before that.
     */
    lateinit var timeline: NvsTimeline
    /**
     * Edited in place by the keyer, volume and scene-split code, so a later saveComposeParams
     * persists the current edits.
     */
    lateinit var params: DigitalMainComposeParams
    lateinit var draftHelper: DigitalDraftHelper

    /** 音乐音频轨道 */
    var bgmAudioTrack: NvsAudioTrack? = null

    /** 说话者的音频轨道 */
    var talkerAudioTrack: NvsAudioTrack? = null

    /** 背景视频片段所在轨道 */
    var backgroundTrack: NvsVideoTrack? = null

    /** 说话者的视频片段所在的视频轨道 */
    var talkerVideoTrack: NvsVideoTrack? = null

    /** 截取的其余视频片段所在的轨道 */
    var thingsVideoTrack: NvsVideoTrack? = null

    /** 截取的视频片段分割的场景 */
    var scenesPart: List<DuplicatesVideoPart> = mutableListOf()

    /** 是否正在播放 */
    val isPlaying = MutableLiveData<Boolean>(false)

    /**
     * Progress text is set before each build stage of createTimeLine and videoScenesSplit; it is
     * set through value, so those callers must be on the main thread.
     */
    var loadingStatus: MutableLiveData<String> = MutableLiveData("")

    val currentTimeMs = MutableLiveData<Long>(0L)

    val maxTimeMs = MutableLiveData<Long>(0L)


    /** 画布的宽 */
    val canvasWidth: Float
        get() = timeline.videoRes.imageWidth.toFloat()

    /** 画布的高 */
    val canvasHeight: Float
        get() = timeline.videoRes.imageHeight.toFloat()

    /** 播放器进度条进度 */
    val playerProgress = MutableLiveData<Int>(0)

    /** 当前播放时长字符串 */
    val curDurationMsStr = currentTimeMs.map {
        // Formats as mm:ss, with hours added only from one hour up; see durationMsToStr.
        durationMsToStr(it)
    }

    /** 最大播放时长字符串 */
    val maxDurationMsStr = maxTimeMs.map {
        durationMsToStr(it)
    }

    /** 说话者视频时长 */
    var durationMs = 0L

    /** 美摄图层是否为空 */
    var mixMeisheLayerEmpty = false

    //片段边界计算，首次获取当前时间片段时创建
    var boundProcess: VideoClipBoundProcess? = null

    //播放是否已到尾部，为true时恢复播放从头开始
    var playEOF = false

    /** 暂停时调用 */
    fun pause() {
        // Pausing is skipped when playback is already paused, so repeated calls have no effect.
        if (NvsStreamingContext.getInstance().isPlaybackPaused) {
            return
        }
        NvsStreamingContext.getInstance().pausePlayback()
    }

    /** 指定时间定位 */
    fun seekTo(timeMs: Long) {
        // The SDK takes microseconds, so milliseconds are multiplied by 1000.
        NvsStreamingContext.getInstance()
            .seekTimeline(timeline, timeMs * 1000, 1, 0)
    }

    /** 获取当前播放进度 */
    fun currentPlayProgress() = ((NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline).toDouble() * 1000) / timeline.duration).toInt()

    /** 创建时间轴 */
    suspend fun createTimeLine(): NvsTimeline? {
        val videoInfo = VideoUtils.getVideoInfo(params.talker.path)
        // If the talker video cannot be read, no timeline is built and the caller gets null.
        if (!videoInfo.isSuccess()) {
            return null
        }
        // Converts seconds to milliseconds, e.g. 12.5 s becomes 12500 ms; loopVideo later compares
        // this against track length in microseconds.
        durationMs = (videoInfo.durationS * 1000).toLong()
        logD("videoInfo.duration:${durationMs * 1000}")
        timeline = NvsComposeUtil.createTimelineByRatio(params.canvas.width.toInt(), params.canvas.height.toInt())

        // True when params.video has no meishe layers (null or empty).
        mixMeisheLayerEmpty = params.video.meisheLayers.isNullOrEmpty()

        // Runs before any track is built, so scenesPart is already filled when the layer hooks
        // run.
        videoScenesSplit()

        loadingStatus.value = "正在创建背景图层"
        // Suspends once so the new loadingStatus and any cancellation can be handled before the
        // next block of synchronous SDK work.
        yield()
        // Tracks are appended in a fixed order: background first, then talker, then the other
        // clips, which sets their track indices.
        backgroundTrack = timeline.appendVideoTrack()
        createBackgroundLayer()

        loadingStatus.value = "正在创建数字人图层"
        yield()
        talkerVideoTrack = timeline.appendVideoTrack()
        createTalkerLayer()

        loadingStatus.value = "正在创建视频图层"
        yield()

        thingsVideoTrack = timeline.appendVideoTrack()
        createVideoLayer()

        loadingStatus.value = "正在创建字幕"
        yield()
        createCaption()

        loadingStatus.value = "正在添加音频"
        yield()
        createAudio()

        logD("timeline.duration:${timeline.duration}")
        return timeline
    }

    /** 创建背景图层 */
    abstract fun createBackgroundLayer()

    /** 创建说话者图层 */
    abstract fun createTalkerLayer()

    /** 创建视频图层 */
    abstract suspend fun createVideoLayer()

    /** 创建字幕图层 */
    abstract suspend fun createCaption()

    /** 创建音频图层 */
    abstract fun createAudio()

    /** 恢复播放时调用 */
    fun resumePlay() {
        // Restarts from 0 when playEOF is set; otherwise resumes from the current position and
        // plays to the end of the timeline.
        NvsStreamingContext.getInstance().playbackTimeline(
            timeline,
            if (playEOF) 0L else {
                NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline)
            },
            timeline.duration,
            1,
            true,
            0
        )
        isPlaying.value = true
    }

    /** 保存视频草稿 */
    suspend fun saveComposeParams(): Boolean = withContext(Dispatchers.IO) {
        // Returns false after a toast if the draft file cannot be created or saveDraft throws; the
        // return@withContext calls leave the whole block, so true is returned only when the save
        // succeeds.
        runCatching {
            if (!FileUtils.createOrExistsFile(draftHelper.getComposeParamsJsonPath())) {
                toast("保存失败1")
                return@withContext false
            }
            draftHelper.saveDraft(params)
        }.onFailure { e ->
            toast("保存失败2\n${e.message}")
            return@withContext false
        }
        return@withContext true
    }

    /** 视频合成 */
    suspend fun compose(onProgress: ((progress: Float, msg: String) -> Unit)? = null): kotlin.Result<String> {
        // Adapts the SDK's nullable message callback to onProgress; progress is always reported as
        // 0 and a null message becomes the default text.
        val call: ((msg: String?) -> Unit) = {
            msg -> onProgress?.invoke(0f, msg ?: "正在合成中...")
        }
         val resultPath = NvsComposeUtil.doTrimVideo(timeline,"正在合成中...",false,call)
        // A null or empty output path from the export counts as failure.
        if(resultPath.isNullOrEmpty()){
           return  kotlin.Result.failure(Exception("合成失败"))
        }
        return kotlin.Result.success(resultPath)
    }

    /**
     * 视频智能场景分割
     */
    private suspend fun videoScenesSplit() {
        // Only MIX compositions are split into scenes; any other type gets an empty list.
        if (params.composeType != DigitalManComposeType.MIX) {
            scenesPart = mutableListOf()
            return
        }
        // A result already stored in params is reused, so a reopened draft does not rerun scene
        // detection.
        if (params.scenesResult != null) {
            scenesPart = params.scenesResult!!
            return
        }
        //从ProviderManager获取实现，未缓存时按注册的实现类创建并初始化
        val provider: VideoRemoveDuplicatesProvider = synchronized(ProviderManager) {
            // The lookup is synchronized on ProviderManager so the provider is created and
            // initialised once, then cached in providers; any reflection or init error yields
            // null.
            var impl = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
            if (impl == null) {
                val implClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                if (implClass != null) {
                    impl = try {
                        val instance = implClass.newInstance() as VideoRemoveDuplicatesProvider
                        instance.init(application.applicationContext)
                        ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = instance
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            impl
        } ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")
        loadingStatus.value = "智能场景识别中，请稍后"
        yield()
        // First tries splitting at transitions; a failed or empty result becomes an empty list.
        params.video.path.let { videoPath ->
            provider.videoScenesSplit(
                videoPath,
                VideoScenesSplitType.TRANSITIONS,
                1.0 / 30,
                1.0 / 30
            ).getOrNull().takeIf { !it.isNullOrEmpty() } ?: mutableListOf()
        }.also {
            // At least six scenes are required to accept the transition split, e.g. four detected
            // scenes fall through to the time-based split below.
            if (it.size >= 6) { //场景个数过少时改用时间去分割
                scenesPart = it
                params.scenesResult = it
                return
            }
        }

        loadingStatus.value = "场景较少，请稍后"
        yield()

        // Time-based fallback; a non-empty result is used and cached in params.
        provider.videoScenesSplit(
            params.video.path,
            VideoScenesSplitType.TIME,
            1.0 / 30,
            1.0 / 30
        ).getOrNull().takeIf { !it.isNullOrEmpty() }?.let {
            scenesPart = it
            params.scenesResult = it
            return
        }

        // Both splits failed: the empty list is still stored, so params.scenesResult is non-null
        // and later calls return early at the cache check.
        scenesPart = mutableListOf()
        params.scenesResult = scenesPart
    }

    /** 更新说话者 主键扣像效果 */
    fun updateTalkerMasterKeyer(
        colorString: String? = null, softnessAmendment: Double? = null,
        spillRemoval: Boolean? = null, spillRemovalIntensity: Double? = null,
        shrinkIntensity: Double? = null

    ) {
        // Each null argument leaves its stored setting unchanged.
        colorString?.let {
            params.talker.talkerBackgroundColor = it
        }
        softnessAmendment?.let {
            params.talker.softness = it
        }
        // Values outside 0..1 are ignored, e.g. 1.5 keeps the previous shrink intensity.
        shrinkIntensity?.takeIf { it in 0.0..1.0 }?.let {
            params.talker.shrinkIntensity = it
        }
        talkerVideoTrack?.run {
            // Reuses the track's existing keyer effect, or adds one that spans the whole track.
            val fx: NvsTrackVideoFx? = getFirstFxByName("Master Keyer") ?: addBuiltinTrackVideoFx(0, duration, "Master Keyer")
            //主键扣像
            fx?.run {
                // If the stored colour does not parse, the keyer is removed instead. For example,
                // "#00FF00" becomes the key colour (0, 1, 0, 1) in 0..1 channel values.
                runCatching {
                    Color.parseColor(params.talker.talkerBackgroundColor)
                }.getOrNull()?.let {
                    //设置扣像颜色
                    fx.setColorVal("Key Color", NvsColor(Color.red(it) / 255f, Color.green(it) / 255f, Color.blue(it) / 255f, 1f))
                    //微调柔化
                    params.talker.softness?.let { it1 ->
                        fx.setFloatVal("Softeness Amendment", it1)
                    }
                    //溢色去除，不开启
                    fx.setBooleanVal("Spill Removal", false)
                    //收缩强度
                    params.talker.shrinkIntensity?.takeIf { intensity -> intensity in 0.0..1.0 }?.let { it1 ->
                        fx.setFloatVal("Shrink Intensity", it1)
                    }
                    // Re-seeks so the paused preview shows the new key settings.
                    refreshLiveWindow()
                } ?: kotlin.run {
                    removeTrackVideoFx(fx)
                    refreshLiveWindow()
                }
            }
        }
    }

    /** 循环视频到说话者时长一样长 */
    fun loopVideo(videoTrack: NvsVideoTrack) {
        // Appends scene clips until the track, in microseconds, reaches the talker length; e.g.
        // durationMs 10000 needs 10,000,000 µs. Each call must make the track longer, or the loop
        // never ends.
        while (videoTrack.duration < (durationMs * 1000)) {
            createSingleSceneVideoLayer(videoTrack)
        }
        // An empty transition name is set at every clip index, so clips cut without transitions.
        for (j in 0 until videoTrack.clipCount) {
            videoTrack.setBuiltinTransition(j, "")
        }
    }

    /**
     * 创建单场景视频
     * @param videoTrack NvsVideoTrack 视频图层轨道
     */
    abstract fun createSingleSceneVideoLayer(
        videoTrack: NvsVideoTrack,  sceneType: Int = 0,
        inShowTime: Long? = null, outShowTime: Long? = null, trimIn: Long? = null, trimOut: Long? = null
    )

    /**
     * 把放不下的切割给女仆效果
     */
    fun addMaid(
        videoTrack: NvsVideoTrack,
        show: Boolean,
        startTimeMs: Long?,
        endTimeMs: Long?
    ) {
        // Does nothing when show is false; a null start means the timeline start and a null end
        // means the timeline end, both converted from ms to µs.
        if (!show) {
            return
        }
        val assStartTime = (startTimeMs?.times(1000)) ?: 0L
        val trackEndTime = (endTimeMs?.times(1000)) ?: timeline.duration
        val maid = videoTrack.addBuiltinTrackVideoFx(
            assStartTime,
            trackEndTime - assStartTime,
            "Mask Generator"
        )
        // Feather width is half the transition band in pixels, e.g. 1920 × 0.1 / 2 = 96.
        maid?.setFloatVal("Feather Width", canvasHeight * params.canvas.transitionArea / 2.0)
        maid?.setBooleanVal("Keep RGB", true)
        maid?.setBooleanVal("Fixed Feather Width", true)
        updateReginInfo(maid)
    }

    /** 更新女仆特效位置的Region Info */
    fun updateReginInfo(maidFx: NvsTrackVideoFx?) {
        if (maidFx == null)
            return
        val regionInfo = NvsMaskRegionInfo()
        val mRegionInfo = NvsMaskRegionInfo.RegionInfo(0)
        val pointList = mutableListOf<NvsPosition2D>()
        // Mask coordinates run from 1 at the top to -1 at the bottom. With videoArea 0.6 and
        // transitionArea 0.1: 1 − (1 − 0.6 + 0.05) × 2 = 0.1. The rectangle spans from that line
        // down past the bottom edge.
        val topY = 1f - (1 - params.canvas.videoArea + params.canvas.transitionArea / 2) * 2
        // The x values ±1.5 and bottom −1.5 reach past the frame, so the mask covers the full
        // width and the bottom edge.
        pointList.addAll(listOf(
            NvsPosition2D(-1.5f, topY.toFloat()), NvsPosition2D(1.5f, topY.toFloat()),
            NvsPosition2D(1.5f, -1.5f), NvsPosition2D(-1.5f, -1.5f)
        ))
        mRegionInfo.points = pointList
        // Identity transform: no offset, unit scale, no rotation, so the points are used as given.
        mRegionInfo.transform2D = NvsMaskRegionInfo.Transform2D(
            NvsPosition2D(0f, 0f),
            NvsPosition2D(1f, 1f),
            -0.0f,
            NvsPosition2D(0f, 0f)
        )
        regionInfo.addRegionInfo(mRegionInfo)
        maidFx.setArbDataVal("Region Info", regionInfo)
    }

    /**
     * 设置到指定的位置上
     * @param clip 目标片段
     * @param x 目标左上角x坐标
     * @param y 目标左上角y坐标
     * @param width 宽度
     * @param height 高度
     */
    fun setPosition(
        clip: NvsVideoClip,
        x: Float,
        y: Float,
        width: Float,
        height: Float
    ): NvsVideoFx? {
        // x, y, width and height are fractions of the canvas; scaleX is the target width in
        // pixels.
        val scaleX = canvasWidth * width
        //目标宽高比
        val targetRatio = scaleX / (canvasHeight * height)
        //达到预期是以哪个作为基准
        val scaleY = if (targetRatio > (canvasWidth / canvasHeight)) {
            canvasWidth
        } else {
            targetRatio * canvasHeight
        }
        //真实缩放比例
        val finScale = scaleX / scaleY

        //左上角坐标转换为中心坐标的位移量
        val xTheTopCenter = (-1 + (x + width / 2.0) * 2) * canvasWidth / 2
        val yTheTopCenter = (1 - (y + height / 2.0) * 2) * canvasHeight / 2
        return applyMeishePosition(clip, xTheTopCenter.toFloat(), yTheTopCenter.toFloat(), finScale)
    }

    /**
     * 应用美摄视频裁切参数
     * @param clip
     * @param x x轴偏移量（向左负右正）
     * @param y y轴偏移量（向上正下负）
     * @param scale 缩放比例（0、1）
     */
    fun applyMeishePosition(clip: NvsVideoClip, x: Float?, y: Float?, scale: Float?): NvsVideoFx? {
        // The property effect must be enabled before propertyVideoFx is read.
        if (!clip.isPropertyVideoFxEnabled) {
            clip.enablePropertyVideoFx(true)
        }
        val videoFx = clip.propertyVideoFx
        // One scale is applied to both axes, so the aspect ratio is kept; null arguments leave
        // those values as they were.
        scale?.let {
            videoFx?.setFloatVal("Scale X", it.toDouble())
            videoFx?.setFloatVal("Scale Y", it.toDouble())
        }
        x?.let {
            videoFx?.setFloatVal("Trans X", it.toDouble())
        }
        y?.let {
            videoFx?.setFloatVal("Trans Y", it.toDouble())
        }
        return videoFx
    }

    /**
     * 设置说话者的音量
     * @param volume 声音大小
     */
    fun updateTalkerVolume(volume: Float) {
        // Stores the volume for the draft, then applies it to both channels of the talker audio.
        params.audio.audioVolume = volume
        talkerAudioTrack?.setVolumeGain(volume, volume)
    }

    /**
     * 下载并设置BGM
     * @param url bgm音频地址
     */
    suspend fun downloadAndSetBgm(url: String, resId: Int?): Boolean {
        // On failure the error text is shown and the BGM is left unchanged; on success the second
        // value is the local file path.
        download(url, "mp3").also {
            if (!it.first) {//下载失败取消设置
                toast(it.second)
                return false
            }
        }.second.run {
            setBgmAudio(this)
        }
        return true
    }

    abstract fun setBgmAudio(audio: String, autoOpen: Boolean = true)

    /**
     * 更新背景音乐音量
     * @param volume 声音大小
     */
    fun updateBGMVolume(volume: Float) {
        // Like updateTalkerVolume, but for the background-music track.
        params.audio.backgroundVolume = volume
        bgmAudioTrack?.setVolumeGain(volume, volume)
    }

    /**
     * 暂停状态刷新视窗
     */
    fun refreshLiveWindow() {
        // Seeking to the current position redraws the frame while paused.
        NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline).let {
            NvsStreamingContext.getInstance().seekTimeline(
                timeline, it,
                1, 0
            )
        }
    }

    /**
     * 文件下载
     */
    suspend fun download(url: String, suffix: String? = null): Pair<Boolean, String> {
        return suspendCancellableCoroutine {
            // An empty URL fails at once without touching the file system.
            if (url.isEmpty()) {
                it.resume(Pair(false, "下载地址为空"))
                return@suspendCancellableCoroutine
            }
            //下载路径
            val path = FileManager.getDownloadPath(url.toMD5(), ".${suffix ?: FileUtils.getFileExtension(url)}")
            // A file already on disk is returned without downloading again.
            if (FileUtils.isFileExists(path)) {//已经存在就不用下载
                it.resume(Pair(true, path))
                return@suspendCancellableCoroutine
            }
            // The parent directory is created before the download writes to the path.
            FileUtils.createOrExistsDir(File(path).parentFile)
            val downloadRequest = DownloadRequest.downloadToFile(url, path)
            Downloader.Builder(downloadRequest)
                .useStandardTemplate()
                .setDownloadCallback(object : SimpleDownloadCallback() {
                    // Success is reported only if the file really exists afterwards.
                    override fun onSuccess(requestList: MutableList<DownloadRequest>?) {
                        if (FileUtils.isFileExists(path)) {
                            it.resume(Pair(true, path))
                        } else {
                            it.resume(Pair(false, "下载文件不存在"))
                        }
                    }

                    override fun onCancel() {
                        it.resume(Pair(false, "下载取消"))
                    }

                    override fun onFail(e: Exception) {
                        it.resume(Pair(false, "下载失败\n${e.message}"))
                    }

                    override fun onFail() {
                        it.resume(Pair(false, "下载失败"))
                    }
                })
                .build()
                .startDownload(ActivityStack.getTopActivity())
        }
    }

    /** 获取当前时间点绑定的字幕对象 */
    fun getCurrentTimeCaption(): NvsTimelineCaption? {
        // Returns the first caption covering the playhead, or null when none does.
        return NvsStreamingContext.getInstance()
            .getTimelineCurrentPosition(timeline).let {
                timeline.getCaptionsByTimelinePosition(it)
            }.firstOrNull()
    }

    /** 获取当前时间点绑定的背景片段 */
    fun getCurrentTimeBackgroundClip(): NvsVideoClip? {
        return getCurrentTimeVideoClip(backgroundTrack)?.apply {
            // The bound is logged only once boundProcess exists, which is created by the lookup
            // this call makes.
            logD("getBackgroundClipByPosition:${boundProcess?.getVideoClipBound(this)}")
        }
    }

    /** 获取当前时间点绑定的说话者片段 */
    fun getCurrentTimeTalkerClip(): NvsVideoClip? {
        return getCurrentTimeVideoClip(talkerVideoTrack)?.apply {
            logD("getTalkerClipByPosition:${boundProcess?.getVideoClipBound(this)}")
        }
    }

    /** 获取当前时间点绑定的其余视频片段 */
    fun getCurrentTimeThingsClip(): NvsVideoClip? {
        return getCurrentTimeVideoClip(thingsVideoTrack)?.apply {
            logD("getThingsClipByPosition:${boundProcess?.getVideoClipBound(this)}")
        }
    }

    private fun getCurrentTimeVideoClip(videoTrack: NvsVideoTrack?): NvsVideoClip? {
        videoTrack ?: return null
        // boundProcess is created on first clip lookup, using the timeline as it is at that
        // moment.
        if (boundProcess == null) {
            boundProcess = VideoClipBoundProcess(timeline)
        }
        // Returns the track's clip under the playhead, or null if none covers that position.
        return videoTrack.getClipByTimelinePosition(
            NvsStreamingContext.getInstance().getTimelineCurrentPosition(
                timeline
            )
        )
    }

    /**
     * 是否在选框区域内
     * @param touchPoint PointF 触摸点的坐标
     * @param bound 矩形框的四个顶点
     */
    fun inBound(touchPoint: PointF, bound: List<PointF>) =
        if (bound.size != 4) {
            // Anything other than four points is logged and treated as outside.
            logE("inBound\n输入的bound长度不为4，无法用于判断是否在矩形框内")
            false
        } else {
            val minY = bound[0]
            val maxY = bound[1]
            val minX = bound[2]
            val maxX = bound[3]
            // Scales the touch point by half the image size, from −1..1 to pixels from the centre;
            // e.g. x 0.5 on a 1080-wide image gives 270.
            val touchX = touchPoint.x * timeline.videoRes.imageWidth / 2
            val touchY = touchPoint.y * timeline.videoRes.imageHeight / 2
            // The x range is bound[0].x..bound[3].x and the y range is bound[1].y..bound[0].y; the
            // comparisons are strict, so points on an edge count as outside.
            touchX > minY.x && touchX < maxX.x && touchY > maxY.y && touchY < minY.y
        }

    /** 移除Bgm音频轨道 */
    fun removeBgmTrack() {
        // Removes the track by its current index, then clears the reference so later volume
        // updates skip it.
        bgmAudioTrack?.let {
            timeline.removeAudioTrack(it.index)
        }
        bgmAudioTrack = null
    }

    private fun durationMsToStr(durationMs: Long): String {
        // E.g. 3,725,000 ms is 3725 s, which becomes "01:02:05"; 65,000 ms becomes "01:05".
        val sceconds = durationMs / 1000
        val hours = sceconds / 3600
        val minures = (sceconds % 3600) / 60
        val sec = (sceconds % 3600) % 60
        val str = "${minures.toString().padStart(2, '0')}:${sec.toString().padStart(2, '0')}"
        return if (hours > 0) {
            "${hours.toString().padStart(2, '0')}:$str"
        } else {
            str
        }
    }
}

fun String.toMD5(): String {
    // Each byte becomes two lowercase hex digits, giving a 32-character name; download uses it for
    // cache file names.
    val digest = MessageDigest.getInstance("MD5")
    return digest.digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
}
