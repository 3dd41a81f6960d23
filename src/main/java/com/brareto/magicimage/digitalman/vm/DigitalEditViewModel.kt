/*
 * Backs a digital-presenter video editing screen. It copies the saved `params` into LiveData for
 * the UI, writes user changes back into `params`, and applies those changes to the timeline's
 * captions and tracks before refreshing the preview. The create* overrides build the audio,
 * caption, background, talker and product-video tracks from `params`. In MIX mode each appended
 * segment is also recorded in `scenes`, which drives scene covers, scene lookup and per-scene
 * positions. getCurrentLayer turns a touch point into a layer wrapper. The on*Position and
 * on*Scale callbacks store the resulting drags back into `params`, so the next build reapplies
 * them.
 */
package com.brareto.magicimage.digitalman.vm

import android.graphics.PointF
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.meicam.sdk.NvsMaskRegionInfo
import com.meicam.sdk.NvsPosition2D
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.architecture.base.event
import com.brareto.magicimage.digitalman.NvsComposeUtil
import com.brareto.magicimage.digitalman.api.suspendDigitalManApi
import com.brareto.magicimage.digitalman.bean.BackgroundImageBean
import com.brareto.magicimage.digitalman.bean.BgmBean
import com.brareto.magicimage.digitalman.bean.FancyFontBean
import com.brareto.magicimage.digitalman.bean.FontBean
import com.brareto.magicimage.digitalman.bean.SceneInfo
import com.brareto.magicimage.digitalman.engine.CaptionLayer
import com.brareto.magicimage.digitalman.engine.GroupLayer
import com.brareto.magicimage.digitalman.engine.NormalLayer
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.magicimage.digitalman.engine.intef.LayerName
import com.brareto.magicimage.digitalman.engine.intef.ParamsOwner
import com.brareto.magicimage.digitalman.ext.allCaptions
import com.brareto.magicimage.digitalman.ext.current
import com.brareto.magicimage.digitalman.ext.getFrameImage
import com.brareto.magicimage.digitalman.ext.limitContentLength
import com.brareto.magicimage.digitalman.ext.limitWordsLine
import com.brareto.magicimage.digitalman.ext.meishePercentPointToViewPercentPoint
import com.brareto.magicimage.digitalman.utils.AssetLoader
import com.brareto.magicimage.digitalman.vm.updateFancyFont as updateFancyFontOrClear
import com.brareto.magicimage.digitalman.vm.updateFont as updateFontOrClear
import com.brareto.magicimage.digitalman.widget.BoundProcessInter
import com.brareto.magicimage.providers.videoedit.MeisheLayer
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.brareto.provider.center.videoremoveduplicates.DuplicatesVideoPart
import com.brareto.utils_standard.util.FileUtils

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import com.brareto.magicimage.providers.videoedit.DigitalManComposeType
import com.brareto.magicimage.providers.videoedit.DigitalManSceneType

class DigitalEditViewModel : BaseDigitalViewModel(), BoundProcessInter, ParamsOwner {
    /**
     * 预览区域自适应高度事件
     */
    val previewAdaptHeightEvent = MutableSharedFlow<Int>()
    /**
     * Emits true from sendPreviewRestoreEvent. Like previewAdaptHeightEvent, this SharedFlow has
     * no replay or buffer, so a value emitted while nothing is collecting is dropped rather than
     * kept for a later collector.
     */
    val previewRestoreEvent = MutableSharedFlow<Boolean>()

    /**
     * ================================获取用户编辑信息===============================
     */

    /**
     * 音频音量：0 - 100
     */
    val audioVolume = MutableLiveData<Int>()

    /**
     * 背景音乐开关
     */
    val bgmEnable = MutableLiveData<Boolean>()

    /**
     * 当前背景音乐ID
     */
    val currentBgmId = MutableLiveData<Int?>()

    /**
     * 背景音乐音量：0 - 100
     */
    val bgmVolume = MutableLiveData<Int>()

    /**
     * 当前背景图片ID
     */
    val currentBackgroundImageId = MutableLiveData<Int?>()

    /**
     * 当前背景图片路径
     */
    val currentBackgroundPath = MutableLiveData<String?>()

    /**
     * 字幕开关
     */
    val subtitleOpen = MutableLiveData<Boolean>()

    /**
     * 竖版字幕设置
     */
    val verticalSubtitle = MutableLiveData<Boolean>()

    /**
     * 字体
     */
    val currentFont = MutableLiveData<FontBean?>()

    /**
     * 花字
     */
    val currentFancyFont = MutableLiveData<FancyFontBean?>()

    /**
     * 字幕大小
     */
    val subtitleSize = MutableLiveData<Int>()

    /**
     * 字幕每行最大字数
     */
    val maxWordsLine = MutableLiveData<Int?>()

    /**
     * 绿幕数字人扣像 - 抠像色
     */
    val colorKey = MutableLiveData<String>()

    /**
     * Default shrink intensity on the 0–100 UI scale. resetColorMattingValues restores it, and
     * initParams maps a null params.talker.shrinkIntensity to the same value (1.0 × 100).
     */
    private val shrinkIntensityDefault = 100

    /**
     * 绿幕数字人扣像 - 腐蚀（收缩）强度
     */
    val shrinkIntensity = MutableLiveData<Int>()

    /**
     * Default softness on the UI scale, matching a stored softness of 0. initParams maps a stored
     * softness s to s × 50 + 50, so -1 gives 0, 0 gives 50 and 1 gives 100.
     */
    private val softnessAmendmentDefault = 50

    /**
     * 绿幕数字人扣像 - 柔化修正
     */
    val softnessAmendment = MutableLiveData<Int>()

    /**
     * Maps a segment index in createVideoLayer's MIX loop to the scene type to use. An index with
     * no entry falls back to sceneConfig[i % sceneConfig.size].type.
     */
    private val overrideSceneTypeMapping = mutableMapOf<Int, Int>()

    /**
     * 背景音乐列表
     */
    val bgmList: LiveData<ArrayList<BgmBean>> = liveData {
        // The liveData block runs once the LiveData gets an active observer. It fetches the list
        // through suspendDigitalManApi, and a failed call gives null data through getOrNull.
        val bgmListResult = suspendDigitalManApi {
            loadBgms()
        }
        val value = bgmListResult.getOrNull()?.data

        // Selects the entry whose id equals the saved params.audio.bgmId. If the request failed or
        // no id matches, the selection becomes null. Setting .value directly works because the
        // liveData builder runs on the main dispatcher by default.
        currentBgmId.value = value?.firstOrNull { it.id == params.audio.bgmId }?.id

        // Emits a new ArrayList copy. A failed request emits an empty list, never null.
        emit(value?.let {
            ArrayList(it)
        } ?: ArrayList())
    }

    /**
     * 背景图片列表
     */
    val backgroundImageList: LiveData<ArrayList<BackgroundImageBean>> = liveData {
        val backgroundImageListResult = suspendDigitalManApi {
            loadBackgroundImages()
        }
        val value = backgroundImageListResult.getOrNull()?.data

        // Matches the saved params.background.resId in the same way; no match or a failed request
        // clears the selection.
        currentBackgroundImageId.value = value?.firstOrNull { it.id == params.background.resId }?.id

        emit(value?.let {
            ArrayList(it)
        } ?: ArrayList())
    }

    /**
     * 字体列表
     */
    val fontList: LiveData<ArrayList<FontBean>> = liveData {
        val fontListResult = suspendDigitalManApi {
            loadFonts()
        }

        val value = fontListResult.getOrNull()?.data

        // Stores the whole matching FontBean rather than its id, matched against
        // params.text.fontId.
        currentFont.value = value?.firstOrNull { it.id == params.text.fontId }

        emit(value?.let {
            ArrayList(it)
        } ?: ArrayList())
    }

    /**
     * 花字列表
     */
    val fancyFontList: LiveData<ArrayList<FancyFontBean>> = liveData {
        val fancyFontListResult = suspendDigitalManApi {
            loadFancyFonts()
        }

        val value = fancyFontListResult.getOrNull()?.data

        // Fancy fonts are matched on fontId, not id, against params.text.fancyFontId.
        currentFancyFont.value = value?.firstOrNull { it.fontId == params.text.fancyFontId }

        emit(value?.let {
            ArrayList(it)
        } ?: ArrayList())
    }

    /**
     * 混剪模式
     */
    val mixSceneMode = MutableLiveData(false)

    /**
     * One SceneInfo per segment added by createSingleSceneVideoLayer in MIX mode, appended in
     * timeline order. Its last index is also used to pick the per-scene entry in
     * params.video.meisheLayers.
     */
    val scenes = mutableListOf<SceneInfo>()

    /**
     * Changed only by selectCurrentScene, and only when the scene under the playhead differs from
     * the current value.
     */
    val currentScene = MutableLiveData<SceneInfo>()

    val needUpdateCoverIndex = MutableLiveData<Int>()


    /**
     * Converts stored fractions to 0–100 UI values, truncating with toInt. For example,
     * audioVolume 0.5 becomes 50. Null fields fall back as follows: colorKey to empty,
     * shrinkIntensity to 100, softness to 50, maxWordsLine to 15 and vertical subtitles to false.
     * It reads params, so it must run after params is available.
     */
    fun initParams() {
        mixSceneMode.value = params.composeType == DigitalManComposeType.MIX
        colorKey.value = params.talker.talkerBackgroundColor ?: ""
        shrinkIntensity.value = ((params.talker.shrinkIntensity ?: 1.0) * 100).toInt()
        softnessAmendment.value = ((params.talker.softness ?: .0) * 50 + 50).toInt()

        audioVolume.value = (params.audio.audioVolume * 100).toInt()
        bgmEnable.value = params.audio.bgmEnable
        bgmVolume.value = (params.audio.backgroundVolume * 100).toInt()

        subtitleOpen.value = params.text.open
        subtitleSize.value = params.text.fontSize.toInt()
        maxWordsLine.value = params.text.maxWordsLine ?: 15
        verticalSubtitle.value = params.text.verticaSubtitle ?: false
    }

    /**
     * Only the three LiveData fields change here. params.talker and the keyer already applied to
     * the timeline keep their values.
     */
    fun resetColorMattingValues() {
        colorKey.value = params.talker.defaultMattingColor ?: ""
        softnessAmendment.value = softnessAmendmentDefault
        shrinkIntensity.value = shrinkIntensityDefault
    }

    /**
     * Emits from viewModelScope so callers need not suspend. With no collector at that moment, the
     * height is lost.
     */
    fun sendPreviewAdaptHeightEvent(height: Int) {
        viewModelScope.launch {
            previewAdaptHeightEvent.emit(height)
        }
    }

    fun sendPreviewRestoreEvent() {
        viewModelScope.launch {
            previewRestoreEvent.emit(true)
        }
    }

    /**
     * 更新音量
     * @param talkerVolume 口播音频音量
     * @param bgmVolume 背景音乐音量
     */
    fun updateVolume(
        talkerVolume: Float? = null,
        bgmVolume: Float? = null,
    ) {
        // Each volume is applied only when passed. For example, updateVolume(bgmVolume = 0.3f)
        // leaves the talker volume untouched.
        talkerVolume?.let {
            updateTalkerVolume(it)
        }
        bgmVolume?.let {
            updateBGMVolume(it)
        }
    }

    /**
     * 字幕开关
     */
    suspend fun subtitleEnable(enable: Boolean) {
        // Captions are shown or hidden by opacity rather than removed, so their text and style
        // survive a toggle. yield() between captions lets other main-thread work run and lets a
        // cancelled caller stop part way. params.text.open is set only after the loop, so a
        // cancellation leaves the flag unchanged.
        if (enable) {
            timeline.allCaptions().forEach {
                yield()
                it.opacity = 1f
            }
            params.text.open = enable
            refreshLiveWindow()
        } else {
            timeline.allCaptions().forEach {
                yield()
                it.opacity = 0f
                // Hiding also resets each caption's drag offset, and lines below zero the stored
                // meisheX/meisheY. After re-enabling, captions sit at their default place rather
                // than where they were dragged.
                it.captionTranslation = PointF(0f, 0f)
            }
            params.text.meisheX = .0f
            params.text.meisheY = .0f
            params.text.open = enable
            refreshLiveWindow()
        }
    }

    /**
     * 更新字体
     */
    fun updateFont(fontBean: FontBean?) {
        // Records the choice in currentFont and params synchronously, then runs the package-level
        // updateFont, imported as updateFontOrClear, in viewModelScope. A null bean clears both
        // fontUrl and fontId.
        currentFont.value = fontBean

        params.text.fontUrl = fontBean?.packageUrl
        params.text.fontId = fontBean?.id

        viewModelScope.launch {
            updateFontOrClear(fontBean)
        }
    }

    /**
     * download returns a Pair whose first value is the success flag. The second value is either
     * the local file path or an error message, and the message is what gets toasted on failure. An
     * empty URL returns before any loading event is raised. The catch clears loadingEvent for any
     * throwable, so the indicator is not left showing after a failure part way through.
     */
    internal suspend fun applyFont(fontUrl: String) {
        try {
            if (fontUrl.isEmpty()) {
                "字体资源地址为空，请联系客服".toast()
                return
            }
            val extension = FileUtils.getFileExtension(fontUrl)
            val downloadResult = download(fontUrl, extension)
            if (!downloadResult.first) {
                downloadResult.second.toast()
                return
            }
            // The loading event is raised only after the download, so download time is not covered
            // by this message.
            loadingEvent.value = "正在更新字幕".event()

            // Every caption on the timeline gets the same font file; individual captions cannot
            // keep different fonts through this path.
            timeline.allCaptions().forEach {
                it.setFontByFilePath(downloadResult.second)
            }

            refreshLiveWindow()

            loadingEvent.value = false.event()
        } catch (t: Throwable) {
            loadingEvent.value = false.event()
        }
    }

    /**
     * 更新花字
     */
    fun updateFancyFont(fancyFontBean: FancyFontBean?) {
        // Mirrors updateFont: the UI and params are updated first, then the aliased package-level
        // updateFancyFont runs in a coroutine. A null bean clears fancyFontId and fancyFontUrl.
        currentFancyFont.value = fancyFontBean

        params.text.fancyFontId = fancyFontBean?.fontId
        params.text.fancyFontUrl = fancyFontBean?.packageUrl

        viewModelScope.launch {
            updateFancyFontOrClear(fancyFontBean)
        }
    }

    /**
     * Checks and downloads the same way as applyFont, then hands the file to AssetLoader.loadAsset
     * with FancyCaptionLoadListener. loadingEvent is raised here and not cleared in this method.
     * There is no try/catch, so exceptions from download or loadAsset reach the caller, for
     * example createCaption.
     */
    internal suspend fun applyFancy(
        fancyId: String,
        fancyUrl: String
    ) {
        if (fancyId.isEmpty()) {
            "花字资源id为空，请联系客服\nFancyId:$fancyId".toast()
            return
        }
        if (fancyUrl.isEmpty()) {
            "花字资源地址为空，请联系客服\nFancyId:$fancyId".toast()
            return
        }

        val extension = FileUtils.getFileExtension(fancyUrl)
        val downloadResult = download(fancyUrl, extension)

        if (!downloadResult.first) {
            downloadResult.second.toast()
            return
        }
        loadingEvent.value = "正在更新字幕".event()

        AssetLoader.loadAsset(
            9,
            fancyId,
            File(downloadResult.second),
            FancyCaptionLoadListener(this, fancyId)
        )
    }

    /**
     * 更新字幕大小
     */
    suspend fun updateSubtitleSize(size: Float) {
        // The size uses a scale where 14 is the default: real size = image width / 25 × size / 14.
        // On a 1080-wide timeline, size 14 gives 43.2 and size 28 gives 86.4.
        val realFontSize =
            timeline.videoRes.imageWidth / 25f * (size / 14)

        timeline.allCaptions().forEach {
            yield()
            it.setFontSize(realFontSize)
        }

        params.text.fontSize = size
        // The preview is refreshed only when not playing; a null isPlaying counts as not playing.
        if (isPlaying.value != true) {
            refreshLiveWindow()
        }
    }

    /**
     * 根据每行字数格式化字幕
     */
    fun updateMaxWordsLine(count: Int) {
        // Existing line breaks are removed before re-wrapping. Changing from 15 to 10 words per
        // line therefore re-wraps the plain text instead of adding breaks on top of the old ones.
        timeline.allCaptions().forEach {
            it.text =
                it.text
                    .replace("\n", "")
                    .limitWordsLine(count)
        }

        params.text.maxWordsLine = count
        if (isPlaying.value != true) {
            refreshLiveWindow()
        }
    }

    /**
     * 设置字幕竖版显示
     */
    fun setVerticaSubtitle(vertical: Boolean) {
        // Applied to every caption and stored in params.text.verticaSubtitle, so createCaption
        // uses it on the next build.
        timeline.allCaptions().forEach {
            it.setVerticalLayout(vertical)
        }

        params.text.verticaSubtitle = vertical
        if (isPlaying.value != true) {
            refreshLiveWindow()
        }
    }

    /**
     * 背景音乐开关
     */
    fun bgmEnable(enable: Boolean) {
        // Enabling rebuilds the BGM track from the saved params.audio.bgmPath, and setBgmAudio
        // resumes playback itself. Disabling removes the track and resumes playback. The switch is
        // stored in params only after the track work, with the loading indicator raised around it.
        viewModelScope.launch {
            loadingEvent.value = true.event()
            if (enable) {
                setBgmAudio(params.audio.bgmPath)
            } else {
                removeBgmTrack()
                resumePlay()
            }
            params.audio.bgmEnable = enable
            loadingEvent.value = false.event()
        }
    }

    fun updateBgm(bgmPath: String) {
        setBgmAudio(bgmPath)
    }

    // 创建音频图层
    override fun createAudio() {
        // BGM is built first, with autoOpen false so the initial build shows no toasts and leaves
        // bgmEnable and bgmVolume alone. The talker audio track is built only when audioPath is
        // non-empty.
        if (params.audio.bgmPath.isNotEmpty()) {
            setBgmAudio(params.audio.bgmPath, false)
        }
        if (params.audio.audioPath.isNotEmpty()) {
            // The track is copied into a local val because a mutable property cannot be smart-cast
            // to non-null.
            talkerAudioTrack = timeline.appendAudioTrack()
            val audioTrack = talkerAudioTrack
            if (audioTrack != null) {
                val clip = audioTrack.appendClip(params.audio.audioPath)
                clip?.let {
                    // The gain is applied only when the clip was appended; the same stored value
                    // is used for both channels.
                    audioTrack.setVolumeGain(
                        params.audio.audioVolume, params.audio.audioVolume
                    )
                }
                try {
                    // Sets the last clip's out point to durationMs × 1000, because the track works
                    // in microseconds: 12000 ms becomes 12,000,000. Any exception is ignored and
                    // the track keeps its natural length.
                    audioTrack.changeOutPoint(
                        audioTrack.clipCount - 1,
                        durationMs * 1000
                    )
                } catch (_: Throwable) {
                }
                "audioTrack.duration:${audioTrack.duration}".logD()
            }
        }
    }

    /**
     * With autoOpen, a closed switch is forced on, and a volume of 10 or below is raised to 50,
     * each with a toast. A null volume reads as 50 and is left alone. These changes touch only the
     * LiveData, not params.audio. removeBgmTrack runs before the new track is assigned to
     * bgmAudioTrack.
     */
    override fun setBgmAudio(audio: String, autoOpen: Boolean) {
        if (autoOpen) {
            if (bgmEnable.value != true) {
                "打开背景音乐开关，才能听到哦".toast()
                bgmEnable.value = true
            }
            if ((bgmVolume.value ?: 50) <= 10) {
                "背景音音量较低，可能无法听到\n\n已经自动将音量调整到50%\n\n可以到音量调整菜单进行调整".toast(Toast.LENGTH_LONG)
                bgmVolume.value = 50
            }
        }
        removeBgmTrack()


        bgmAudioTrack = timeline.appendAudioTrack()
        val bgm = bgmAudioTrack
        if (bgm != null) {
            // The path is stored only when a track was created.
            params.audio.bgmPath = audio
            val clip = bgm.appendClip(params.audio.bgmPath)
            clip?.let {
                // Looping lets a short song keep playing until changeOutPoint cuts it at
                // durationMs.
                clip.setLoopAudio(true)
                bgm.setVolumeGain(
                    params.audio.backgroundVolume, params.audio.backgroundVolume
                )
            }
            try {
                bgm.changeOutPoint(
                    bgm.clipCount - 1,
                    durationMs * 1000
                )
            } catch (_: Throwable) {
            }
            "bgmTrack.duration:${bgm.duration}".logD()
        }
        resumePlay()
    }

    // 创建字幕
    override suspend fun createCaption() {
        // Converts params.text.centerY into a y offset measured from the frame centre. With height
        // 1920, centerY 0.5 gives 0, and centerY 0.8 gives 960 × (1 − 1.6) = −576.
        val captionYPosition =
            (timeline.videoRes.imageHeight) / 2f * (1f - params.text.centerY * 2)

        val wordsList = params.text.words

        val librarySelectLengthLimit = wordsList?.limitContentLength(
            params.text.maxWordsLine ?: 15
        )

        // The last argument is the size relative to the default 14. For example, subtitleSize 21
        // gives 1.5, and a null size gives 1.
        NvsComposeUtil.addCaption(
            params.text.open,
            librarySelectLengthLimit,
            params.text.verticaSubtitle ?: false,
            timeline,
            captionYPosition.toFloat(),
            (subtitleSize.value ?: 14) / 14f
        )
        val meisheX = params.text.meisheX
        val meisheY = params.text.meisheY
        // A saved caption drag is reapplied only when both coordinates are present; otherwise
        // captions keep the position addCaption gave them.
        if (meisheX != null && meisheY != null) {
            timeline.allCaptions().forEach {
                it.captionTranslation = PointF(meisheX, meisheY)
            }
        }

        // The font is applied before the fancy font. A fancy font needs both its URL and its id,
        // and a missing one simply skips it.
        val fontUrl = params.text.fontUrl
        if (!fontUrl.isNullOrEmpty()) {
            applyFont(fontUrl)
        }

        val fancyFontUrl = params.text.fancyFontUrl
        val fancyFontId = params.text.fancyFontId
        if (fancyFontUrl.isNullOrEmpty()) {
            return
        }
        if (fancyFontId.isNullOrEmpty()) {
            return
        }
        applyFancy(fancyFontId, fancyFontUrl)
    }

    // 创建背景图层
    override fun createBackgroundLayer() {
        // Does nothing when there is no background track. Only clips on this track are changed.
        val videoTrack = backgroundTrack ?: return

        @Suppress("NAME_SHADOWING")
        val params = params.background
        // The case-insensitive extension check decides the path: an image becomes one clip, and
        // anything else is treated as video and repeated.
        if (params.path.endsWith("jpg", true) ||
            params.path.endsWith("jpeg", true) ||
            params.path.endsWith("png", true) ||
            params.path.endsWith("webp", true)
        ) {
            val clip = videoTrack.appendClip(params.path)

            clip?.let {
                // 图片轨道（背景）静音
                clip.changeTrimOutPoint(durationMs * 1000, false)
                clip.setImageMotionAnimationEnabled(false)
                clip.setVolumeGain(.0f, .0f)
                NvsComposeUtil.addClipBackgroundBlur(clip)
                setPosition(
                    clip, params.x, params.y, params.width, params.height
                )
                applyMeishePosition(
                    clip, params.meisheX, params.meisheY, params.meisheScale
                )
            }
        } else {
            // 循环追加视频片段，直到铺满整个时长
            while (true) {
                // Video clips are appended until the track covers durationMs. For example, a 4 s
                // clip on a 10 s timeline is appended three times (12 s) and then cut by
                // changeOutPoint below. A null appendClip ends the loop.
                if (videoTrack.duration >= durationMs * 1000) {
                    break
                }
                val clip = videoTrack.appendClip(params.path) ?: break
                clip.setVolumeGain(.0f, .0f)
                NvsComposeUtil.addClipBackgroundBlur(clip)
                setPosition(
                    clip, params.x, params.y, params.width, params.height
                )
                applyMeishePosition(
                    clip, params.meisheX, params.meisheY, params.meisheScale
                )
            }
            // Sets an empty built-in transition at every clip index of the repeated video.
            for (i in 0 until videoTrack.clipCount) {
                videoTrack.setBuiltinTransition(i, "")
            }
        }

        try {
            videoTrack.changeOutPoint(
                videoTrack.clipCount - 1,
                durationMs * 1000
            )
        } catch (_: Throwable) {
        }
        "backgroundTrack.duration:${videoTrack.duration}".logD()
    }

    /**
     * 切换背景
     */
    fun updateBackgroundLayer(path: String) {
        // Does nothing, without a loading event, when there is no background track. Otherwise the
        // new path is stored before the rebuild because createBackgroundLayer reads it from
        // params.
        val videoTrack = backgroundTrack ?: return
        loadingEvent.value = true.event()
        params.background.path = path
        videoTrack.removeAllClips()
        createBackgroundLayer()

        resumePlay()
        loadingEvent.value = false.event()
    }

    override fun createTalkerLayer() {
        val videoTrack = talkerVideoTrack ?: return

        @Suppress("NAME_SHADOWING")
        val params = params.talker
        // Only one talker clip is added; it is muted and trimmed to durationMs.
        val clip = videoTrack.appendClip(params.path)
        clip?.let {
            clip.setVolumeGain(.0f, .0f)
            clip.changeTrimOutPoint(durationMs * 1000, false)
            val fx = setPosition(
                clip, params.x, params.y, params.width, params.height
            )

            applyMeishePosition(
                clip, params.meisheX, params.meisheY, params.meisheScale
            )

            // setPosition returns a nullable fx. A single four-corner region at ±0.99 is stored on
            // it under "Mask Region Info", with a Transform2D of zero offsets, unit scale and zero
            // angle.
            val maskRegionInfo = NvsMaskRegionInfo()

            val regionInfo0 = NvsMaskRegionInfo.RegionInfo(0).apply {
                setPoints(
                    listOf(
                        NvsPosition2D(-0.99f, 0.99f),
                        NvsPosition2D(0.99f, 0.99f),
                        NvsPosition2D(0.99f, -0.99f),
                        NvsPosition2D(-0.99f, -0.99f)
                    )
                )
            }
            regionInfo0.transform2D = NvsMaskRegionInfo.Transform2D(
                NvsPosition2D(0f, 0f), NvsPosition2D(1f, 1f),
                -.0f, NvsPosition2D(.0f, .0f)
            )
            maskRegionInfo.addRegionInfo(regionInfo0)

            fx?.setArbDataVal("Mask Region Info", maskRegionInfo)
        }

        // Runs even when the clip could not be added. It receives the raw stored params.talker
        // values, not the 0–100 UI values.
        updateTalkerMasterKeyer(
            params.talkerBackgroundColor, params.softness,
            shrinkIntensity = params.shrinkIntensity
        )

        "talkerTrack.duration:${videoTrack.duration}".logD()
    }

    override suspend fun createVideoLayer() {
        // Nothing is built without a video path or in ONLY_TALKER compose mode.
        @Suppress("KotlinConstantConditions") if (params.video.path.isEmpty()) {
            return
        } else if (params.composeType == DigitalManComposeType.ONLY_TALKER) {
            return
        }

        val sceneConfig = params.sceneConfig
        val videoTrack = thingsVideoTrack ?: return



        // Restarts the counter shown in loadingStatus for this build.
        layerCreatedIndex = 1
        when (params.composeType) {
            DigitalManComposeType.DEFAULT -> {
                // 纯好物视频
                createSingleSceneVideoLayer(videoTrack)

                loopVideo(videoTrack)
            }

            // MIX throws when there is no sceneConfig. With no scenesPart, it builds one clip
            // using the first scene's type and then loops it.
            DigitalManComposeType.MIX -> {
                // 混剪
                if (sceneConfig.isNullOrEmpty()) {
                    throw IllegalArgumentException("参数错误，无场景配置")
                }

                if (scenesPart.isEmpty()) {
                    createSingleSceneVideoLayer(
                        videoTrack, sceneConfig.first().type
                    )
                    loopVideo(videoTrack)
                    return
                } else {
                    // Each scenesPart segment is placed at a running start time, and the parts
                    // cycle with i. For example, parts of 3000 and 5000 ms on a 10000 ms timeline
                    // give 0–3000, 3000–8000 and 8000–11000, after which the loop stops. The scene
                    // type cycles through sceneConfig independently unless
                    // overrideSceneTypeMapping has index i.
                    var inShowTime = 0L
                    var i = 0
                    while (true) {
                        // 如果是分段的场景，需要根据视频轨道长度决定往轨道中继续添加片段
                        if (videoTrack.duration >= durationMs * 1000) {
                            break
                        }
                        // Lets a cancelled build stop between segments.
                        yield()

                        val scenesPartItem = scenesPart[i % scenesPart.size]

                        val duration = scenesPartItem.durationMsOf()
                        val outShowTime = inShowTime + duration

                        createSingleSceneVideoLayer(
                            videoTrack,
                            overrideSceneTypeMapping.getOrDefault(
                                i, sceneConfig[i % sceneConfig.size].type
                            ),
                            inShowTime,
                            outShowTime,
                            scenesPartItem.trimIn,
                            scenesPartItem.trimOut
                        )
                        inShowTime += scenesPartItem.durationMsOf()

                        i++
                    }
                    // Cuts whatever the last segment adds past durationMs; in the example above
                    // that is 10–11 s.
                    videoTrack.removeRange(
                        durationMs * 1000, videoTrack.duration, true
                    )
                }
            }
        }
        try {
            videoTrack.changeOutPoint(
                videoTrack.clipCount - 1,
                durationMs * 1000
            )
        } catch (_: Throwable) {
        }
        "videoTrack.duration:${videoTrack.duration}".logD()
    }

    /**
     * Segment length in milliseconds; for example, trimIn 2000 and trimOut 5000 give 3000.
     */
    private fun DuplicatesVideoPart.durationMsOf(): Long {
        return (trimOut - trimIn)
    }

    override fun createSingleSceneVideoLayer(
        videoTrack: NvsVideoTrack,
        sceneType: Int,
        inShowTime: Long?,
        outShowTime: Long?,
        trimIn: Long?,
        trimOut: Long?
    ) {
        // In MIX mode with show times, a SceneInfo with no cover is recorded. When
        // mixMeisheLayerEmpty is set, a blank MeisheLayer is added so a per-scene entry exists at
        // the new scene's index.
        if (params.composeType == DigitalManComposeType.MIX && inShowTime != null && outShowTime != null) {
            scenes.add(
                SceneInfo(
                    inShowTime,
                    outShowTime,
                    sceneType,
                    null
                )
            )

            if (params.video.meisheLayers == null) {
                params.video.meisheLayers = ArrayList()
            }

            if (mixMeisheLayerEmpty) {
                (params.video.meisheLayers as? MutableList<MeisheLayer>)?.add(MeisheLayer(null, null, null))
            }
        }
        // Post-increment, so the first segment shows 1.
        loadingStatus.value = "正在创建视频图层\n${layerCreatedIndex++}"

        val videoLayerParams = params.video

        // Without inShowTime the clip is appended at the track's end, trimmed only when both trims
        // are given. With inShowTime it is added at that position. Every time is in milliseconds
        // and multiplied by 1000.
        val clip = when {
            inShowTime == null -> {
                if (trimIn != null && trimOut != null) {
                    videoTrack.appendClip(
                        videoLayerParams.path,
                        trimIn * 1000,
                        trimOut * 1000,
                    )
                } else {
                    videoTrack.appendClip(videoLayerParams.path)
                }
            }

            trimIn != null && trimOut != null -> {
                videoTrack.addClip(
                    videoLayerParams.path,
                    inShowTime * 1000,
                    trimIn * 1000,
                    trimOut * 1000,
                )
            }

            else -> {
                videoTrack.addClip(
                    videoLayerParams.path,
                    inShowTime * 1000,
                )
            }
        }

        clip?.let {
            clip.setVolumeGain(.0f, .0f)   // 音量设为0

            // ONLY_VIDEO scenes get a background blur and keep their default placement. Other
            // scenes get the shared video position and scale.
            if (sceneType == DigitalManSceneType.ONLY_VIDEO) {
                NvsComposeUtil.addClipBackgroundBlur(clip)
            } else {
                setPosition(
                    clip,
                    videoLayerParams.x,
                    videoLayerParams.y,
                    videoLayerParams.width,
                    videoLayerParams.height
                )
                applyMeishePosition(
                    clip,
                    videoLayerParams.meisheX,
                    videoLayerParams.meisheY,
                    videoLayerParams.meisheScale
                )
            }


            // In MIX mode, the entry for the newest scene overrides the shared position. Each
            // field falls back to the shared value when missing.
            if (params.composeType == DigitalManComposeType.MIX && scenes.size > 0) {
                val last = scenes.size - 1
                // 设置绚影坐标
                val meishe = params.video.meisheLayers?.getOrNull(last)
                applyMeishePosition(
                    clip,
                    meishe?.meisheX ?: videoLayerParams.meisheX,
                    meishe?.meisheY ?: videoLayerParams.meisheY,
                    meishe?.meisheScale ?: videoLayerParams.meisheScale
                )
            }


            // ONLY_TALKER scenes keep the clip but hide it with opacity 0 and scale 0, so
            // getCurrentLayer will not select it.
            val opacity = if (sceneType == DigitalManSceneType.ONLY_TALKER) {
                // 该场景类型下隐藏片段
                .0f
            } else 1f
            if (sceneType == DigitalManSceneType.ONLY_TALKER) {
                applyMeishePosition(
                    clip,
                    null,
                    null,
                    0f
                )
            }
            clip.opacity = opacity

            // The second argument is false only for ONLY_VIDEO scenes.
            addMaid(videoTrack, sceneType != DigitalManSceneType.ONLY_VIDEO, inShowTime, outShowTime)
        }
    }

    override fun getCurrentLayer(touchPointF: PointF?): ILayer? {
        // A null touch clears the selection label and selects nothing.
        if (touchPointF == null) {
            currentLayerName.value = ""
            return null
        }

        // 已隐藏的透明片段不被判定
        run {
            val caption = getCurrentTimeCaption()
            if (caption != null && caption.opacity > .0f) {
                val rect = caption.textBoundingRect
                // The caption's bounding rect is passed to inBound as four corners in the order
                // left-top, left-bottom, right-bottom, right-top.
                val pointList = arrayOf(
                    PointF(
                        rect.left, rect.top
                    ), PointF(
                        rect.left, rect.bottom
                    ), PointF(
                        rect.right, rect.bottom
                    ), PointF(
                        rect.right, rect.top
                    )
                ).toList()

                if (inBound(touchPointF, pointList)) {
                    currentLayerName.value = "已选中:字幕"
                    return CaptionLayer(timeline, this, caption)
                }
            }
        }

        run {
            val clip = getCurrentTimeThingsClip()
            if (clip != null && clip.opacity > .0f) {
                val currentScene = scenes.current(timeline)
                // In ONLY_VIDEO scenes the product clip is hit-tested against its real bounds from
                // boundProcess. If boundProcess is null, it cannot be selected this way.
                if (currentScene?.type == DigitalManSceneType.ONLY_VIDEO) {
                    boundProcess?.getVideoClipBound(clip)?.let {
                        if (inBound(touchPointF, it)) {
                            currentLayerName.value = "已选中:好物视频"
                            return GroupLayer(
                                timeline, this, params.canvas, thingsVideoTrack!!,
                                scenes, clip
                            )
                        }
                    }
                } else {
                    val thingsVideoPosition =
                        touchPointF.meishePercentPointToViewPercentPoint()
                    // In other scenes, a touch counts when its converted y lies in the bottom
                    // videoArea band. With videoArea 0.4, any y above 0.6 selects the product
                    // video.
                    if (thingsVideoPosition.y > 1 - params.canvas.videoArea) {
                        currentLayerName.value = "已选中:好物视频"
                        return GroupLayer(
                            timeline, this, params.canvas, thingsVideoTrack!!,
                            scenes, clip
                        )
                    }
                }
            }
        }

        run {
            val clip = getCurrentTimeTalkerClip()
            if (clip != null && clip.opacity > .0f) {
                val currentScene = scenes.current(timeline)
                // Talker and background selection is skipped in ONLY_VIDEO scenes, so those
                // touches fall through to the next target or to no selection.
                if (currentScene?.type == DigitalManSceneType.ONLY_VIDEO) {
                    // 该场景类型下不可选中数字人
                } else {
                    boundProcess?.getVideoClipBound(clip)?.let {
                        if (inBound(touchPointF, it)) {
                            currentLayerName.value = "已选中:数字人"
                            return NormalLayer(
                                timeline, LayerName.Talker, this, talkerVideoTrack!!, clip
                            )
                        }
                    }
                }
            }
        }

        run {
            val clip = getCurrentTimeBackgroundClip()
            if (clip != null && clip.opacity > .0f) {
                val currentScene = scenes.current(timeline)
                if (currentScene?.type == DigitalManSceneType.ONLY_VIDEO) {
                    // 该场景类型下不可选中背景
                } else {
                    boundProcess?.getVideoClipBound(clip)?.let {
                        if (inBound(touchPointF, it)) {
                            currentLayerName.value = "已选中:背景"
                            return NormalLayer(
                                timeline, LayerName.Background, this, backgroundTrack!!, clip
                            )
                        }
                    }
                }
            }
        }

        currentLayerName.value = ""
        return null
    }

    override fun getTalkerLayer(): ILayer? {
        // Returns the talker clip under the playhead without any hit test or opacity check.
        val clip = getCurrentTimeTalkerClip()
        if (clip != null) {
            return NormalLayer(
                timeline, LayerName.Talker, this, talkerVideoTrack!!, clip
            )
        }
        return null
    }

    override fun getCurrentSceneType(): Int {
        TODO("Not yet implemented")
    }

    override fun setPlay(play: Boolean) {
        if (play) {
            resumePlay()
        } else {
            pause()
        }
    }

    suspend fun readScenePreviewImage() {
        // Progress is index × 100 / scenes.size; with 4 scenes it shows 25, 50, 75 and 100. An
        // empty list skips the loop, so there is no division by zero.
        var index = 1
        scenes.forEach { scene ->
            loadingStatus.value = "正在加载场景图\n${index * 100 / scenes.size}%"
            index++
            yield()
            // A previous bitmap is recycled before replacement. If the frame grab returns null,
            // the scene keeps no cover.
            if (scene.cover != null && scene.cover?.isRecycled != true) {
                scene.cover?.recycle()
                scene.cover = null
            }
            // The frame is taken 50 units after the scene's in point rather than exactly at it.
            timeline.getFrameImage(scene.inPoint + 50)?.let {
                scene.cover = it
            }
        }
    }

    fun recycleCover() {
        scenes.forEach { scene ->
            if (scene.cover != null && scene.cover?.isRecycled != true) {
                scene.cover?.recycle()
                scene.cover = null
            }
        }
    }

    fun selectCurrentScene() {
        val newValue = scenes.current(this.timeline)
        // Setting only on change keeps observers from being notified again for the same scene.
        if (currentScene.value != newValue) {
            currentScene.value = scenes.current(this.timeline)
        }
    }

    fun removeTimeline() {
        // createTimeLine 失败（如口播文件读不出）时没有时间轴可移除
        runCatching { timeline }.onSuccess { NvsStreamingContext.getInstance().removeTimeline(it) }
    }

    override fun onAllCaptionPosition(x: Float, y: Float) {
        // createCaption reapplies these coordinates to every caption on the next build.
        params.text.meisheX = x
        params.text.meisheY = y
    }

    /**
     * Stores shared positions that the create* methods pass to applyMeishePosition on the next
     * build. Other layer names are ignored.
     */
    override fun onAllLayerPosition(layerName: LayerName, x: Float, y: Float) {
        when (layerName) {
            LayerName.Talker -> {
                params.talker.meisheX = x
                params.talker.meisheY = y
            }

            LayerName.Background -> {
                params.background.meisheX = x
                params.background.meisheY = y
            }

            LayerName.ThingsVideo -> {
                params.video.meisheX = x
                params.video.meisheY = y
            }

            else -> {}
        }
    }

    override fun onIndexLayerPosition(layerName: LayerName, index: Int, x: Float, y: Float) {
        when (layerName) {
            LayerName.Talker -> {
                "数字人图层暂不支持分场景修改".dToast()
            }

            LayerName.Background -> {
                "背景图层暂不支持分场景修改".dToast()
            }

            // Only product video supports per-scene positions. The index addresses meisheLayers,
            // which lines up with scenes; an out-of-range index or a null list is ignored.
            LayerName.ThingsVideo -> {
                params.video.meisheLayers?.getOrNull(index)?.meisheX = x
                params.video.meisheLayers?.getOrNull(index)?.meisheY = y
            }

            else -> {}
        }
    }

    override fun onAllLayerScale(layerName: LayerName, scale: Float) {
        when (layerName) {
            LayerName.Talker -> {
                params.talker.meisheScale = scale
            }

            LayerName.Background -> {
                params.background.meisheScale = scale
            }

            LayerName.ThingsVideo -> {
                params.video.meisheScale = scale
            }

            else -> {}
        }
    }

    override fun onIndexLayerScale(layerName: LayerName, index: Int, scale: Float) {
        when (layerName) {
            LayerName.Talker -> {
                "数字人图层暂不支持分场景修改".dToast()
            }

            LayerName.Background -> {
                "背景图层暂不支持分场景修改".dToast()
            }

            LayerName.ThingsVideo -> {
                // As with positions, a missing entry at this index silently drops the scale.
                params.video.meisheLayers?.getOrNull(index)?.meisheScale = scale
            }

            else -> {}
        }
    }

    override fun onThingsReginInfo(maidFx: NvsTrackVideoFx?) {
        updateReginInfo(maidFx)
    }

    /**
     * Set by getCurrentLayer; an empty string means nothing is selected.
     */
    val currentLayerName = MutableLiveData<String>()

    /**
     * 取色模式开关
     */
    val colorCollectMode = MutableLiveData(false)

    /**
     * Counter read and incremented by createSingleSceneVideoLayer for the loading message;
     * createVideoLayer resets it to 1.
     */
    var layerCreatedIndex = 1
}
