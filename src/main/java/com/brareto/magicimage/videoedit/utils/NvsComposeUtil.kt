/*
 * Builds and exports edited videos with the shared NvsStreamingContext. createTimelineByRatio
 * sizes a new timeline, addBgm and addCaption add music and timed captions to it, the two blur
 * helpers set up clip backgrounds, and doTrimVideo compiles the timeline into an mp4 in the
 * compose cache directory. doTrimVideo suspends until the compile callback reports, and each call
 * installs its own callback and configuration on the singleton context. Once a compile ends, the
 * timeline is removed from the context and loses its first video and audio tracks, so it cannot be
 * exported again.
 */
package com.brareto.magicimage.videoedit.utils

import android.graphics.PointF
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.util.Hashtable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object NvsComposeUtil {

    /**
     * 返回缓存后文件的路径，失败时返回 null
     */
    suspend fun doTrimVideo(
        timeline: NvsTimeline,
        progressHead: String,
        onProgress: ((String) -> Unit)?
    ): String? = suspendCancellableCoroutine { con ->
        val outPutFile =
            File(FileManager.getCacheComposeVideoDir(), "video_${System.currentTimeMillis()}.mp4")
        // The output name carries the current time in milliseconds, and this same path is what the
        // caller gets back on success.
        val dstFilePath = outPutFile.absolutePath
        val hashtable = Hashtable<String, Any>()
        NvsStreamingContext.getInstance().setCompileConfigurations(hashtable)
        NvsStreamingContext.getInstance().setCompileCallback(object :
            NvsStreamingContext.CompileCallback {
            override fun onCompileProgress(p0: NvsTimeline, progress: Int) {
                onProgress?.invoke("$progressHead\n$progress%")
            }

            // On success the timeline is unregistered, its track 0 of each kind is removed, and
            // the path is returned. The isActive check stops a cancelled or already resumed
            // continuation from being resumed again.
            override fun onCompileFinished(p0: NvsTimeline) {
                NvsStreamingContext.getInstance().removeTimeline(timeline)
                //消除时间线数据
                timeline.removeVideoTrack(0)
                timeline.removeAudioTrack(0)
                if (con.isActive)
                    con.resume(dstFilePath)
            }

            override fun onCompileFailed(p0: NvsTimeline) {
                NvsStreamingContext.getInstance().removeTimeline(timeline)
                //消除时间线数据
                timeline.removeVideoTrack(0)
                timeline.removeAudioTrack(0)
                if (con.isActive)
                    con.resume(null)
            }
        })
        // Exports the whole timeline, from 0 to its duration, to dstFilePath, using the same
        // configuration table that was set on the context above.
        val started = NvsStreamingContext.getInstance().compileTimeline(
            timeline,
            0,
            timeline.duration,
            dstFilePath,
            256,
            2,
            hashtable,
            0
        )
        // If compileTimeline refuses to start, the caller gets null at once. The isActive guard
        // keeps this from resuming a continuation that a callback has already resumed.
        if (!started && con.isActive)
            con.resume(null)
    }

    /**
     * 为整个轨道设置背景模糊
     */
    fun addBackgroundBlur(videoTrack: NvsVideoTrack) {
        // Null clips are skipped. A clip that has no propertyVideoFx after enabling it returns
        // from the method, so the clips after it keep their old settings.
        for (i in 0 until videoTrack.clipCount) {
            val videoClip = videoTrack.getClipByIndex(i) ?: continue
            //启用特效，才能有blur
            videoClip.enablePropertyVideoFx(true)
            val fx = videoClip.propertyVideoFx ?: return
            // Switches the background to blur with radius 240. The clip's transform is reset to
            // scale 1, no translation and no rotation.
            fx.setMenuVal(
                "Background Mode",
                "Blur"
            )
            fx.setBooleanVal("Background Blur New Mode Enable", true)
            fx.setFloatVal("Background Blur Radius", 240.0)
            fx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
            fx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
            fx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
            fx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
            fx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
        }
    }

    /**
     * clip 设置背景模糊
     */
    fun addClipBackgroundBlur(videoClip: NvsVideoClip) {
        //启用特效，才能有blur
        if (!videoClip.isPropertyVideoFxEnabled)
            videoClip.enablePropertyVideoFx(true)
        val fx = videoClip.propertyVideoFx ?: return
        fx.setMenuVal(
            "Background Mode",
            "Blur"
        )
        fx.setBooleanVal("Background Blur New Mode Enable", true)
        fx.setFloatVal("Background Blur Radius", 240.0)
        fx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)
        fx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)
        fx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)
        fx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)
        fx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0)
    }

    /**
     * 添加背景音乐
     * @param bgmInfo BGMInfo?
     * @param timeline 时间线
     */
    fun addBgm(bgmInfo: BGMInfo?, timeline: NvsTimeline) {
        // A null info or an empty path returns silently, while a path to a missing file shows a
        // toast.
        if (bgmInfo == null || bgmInfo.filePath.isEmpty()) {
            return
        }
        val bgmPath = if (FileUtils.isFileExists(bgmInfo.filePath)) {
            bgmInfo.filePath
        } else null

        if (bgmPath == null) {
            toast("背景音乐文件不存在")
            return
        }

        // Each call appends a new audio track, so calling it twice layers two background tracks.
        // The clip loops, and the same gain is used for both channels.
        val bgmAudioTrack = timeline.appendAudioTrack()
        val audioClip = bgmAudioTrack.appendClip(bgmPath)
        audioClip.setVolumeGain(bgmInfo.volume, bgmInfo.volume)
        audioClip.isLoopAudio = true
    }

    /**
     * 添加字幕
     * @param audioWordList List<AudioWord>?
     * @param timeline 时间线
     * @param positionY Float y轴坐标
     */
    fun addCaption(
        audioWordList: List<AudioWord>?,
        timeline: NvsTimeline,
        positionY: Float? = null
    ) {
        if (audioWordList == null) return
        val tw = timeline.videoRes.imageWidth
        val th = timeline.videoRes.imageHeight
        // 字体 画面1/25
        var fontSize = tw / 25F
        audioWordList.map {
            val duration = it.end - it.begin
            // Word times are multiplied by 1000 before they reach the timeline. For example, begin
            // 1500 and end 2300 give a start of 1,500,000 and a length of 800,000.
            val modularCaption =
                timeline.addModularCaption(it.content, it.begin * 1000, duration * 1000)
            if (modularCaption == null) {
                logD("字幕未添加")
            }
            modularCaption?.apply {
                setFontSize(fontSize)
                isBold = false
                // With no positionY, the caption is moved by -0.4 of the height on y, e.g. -768
                // for a height of 1920.
                translateCaption(
                    PointF(
                        0F, positionY ?: -(th * 0.4F)
                    )
                )
                setModularCaptionInAnimationDuration(100 * 1000)
                setModularCaptionOutAnimationDuration(100 * 1000)
            }
        }
    }

    /**
     * 创建高宽比的timeline
     * @param width outWidth
     * @param height outHeight
     */
    fun createTimelineByRatio(width: Int, height: Int): NvsTimeline {
        // The shorter side is set to base, which is 720 when composeMode is 1 and 1080 otherwise,
        // and the longer side is scaled by the ratio. For example, 1920x1080 at base 720 gives
        // 1280x720. A square input takes the landscape branch.
        val ratio = width.toFloat() / height

        val base = if (CommonKVOwner.composeMode == 1) {
            720
        } else 1080
        val h = if (width < height)
            (base / ratio).toInt()
        else base
        val w = if (width < height)
            base
        else (base * ratio).toInt()
        // Width is rounded down to a multiple of 4 and height to a multiple of 2.
        var tw = w / 4 * 4
        val th = h / 2 * 2
        val nvsStreamingContext = NvsStreamingContext.getInstance()
        // Sets the compile height on the shared context so that later exports match this
        // timeline's height.
        nvsStreamingContext.setCustomCompileVideoHeight(th)
        val timeline = TimelineHelper.createTimeline(
            tw, th, 30
        )
        return timeline
    }

    /**
     * Property keys on propertyVideoFx, used by both blur helpers to reset the clip transform.
     */
    private const val PROPERTY_KEY_SCALE_X = "Scale X"
    private const val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private const val PROPERTY_KEY_ROTATION = "Rotation"
    private const val PROPERTY_KEY_TRANS_X = "Trans X"
    private const val PROPERTY_KEY_TRANS_Y = "Trans Y"

}
