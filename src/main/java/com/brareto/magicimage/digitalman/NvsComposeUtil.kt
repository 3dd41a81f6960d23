/*
 * Builds and exports composed videos on the shared NvsStreamingContext. createTimelineByRatio
 * sizes a timeline and sets the context's compile height, the add helpers put blurred backgrounds,
 * looping music and timed captions on it, and doTrimVideo compiles the whole timeline to a cache
 * file. The compile callback and compile height both live on the singleton context, so all
 * compiles share that state.
 */
package com.brareto.magicimage.digitalman

import android.graphics.PointF
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.meishe.TimelineHelper
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.util.Hashtable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object NvsComposeUtil {


    /**
     * Turns the callback-based compile into a suspend call that yields outputPath on success, or
     * null on failure or when the compile cannot start. Progress arrives as the head, a newline
     * and the percent, e.g. "Saving\n42%".
     */
    suspend fun doTrimVideo(
        timeline: NvsTimeline,
        progressHead: String,
        recyclerAfterCompose: Boolean,
        onProgress: ((String) -> Unit)?
    ): String? {
        val videoName = "video_${System.currentTimeMillis()}.mp4"
        val outputPath = File(FileManager.getCacheComposeVideoDir(), videoName).absolutePath
        return suspendCancellableCoroutine {
            val hashtable = Hashtable<String, Any>()
            // The same empty table is set here and passed to compileTimeline below.
            NvsStreamingContext.getInstance().setCompileConfigurations(hashtable)

            //添加合成回调
            NvsStreamingContext.getInstance()
                .setCompileCallback(object : NvsStreamingContext.CompileCallback {
                    override fun onCompileProgress(p0: NvsTimeline?, progress: Int) {
                        onProgress?.invoke("$progressHead\n$progress%")
                    }

                    override fun onCompileFinished(p0: NvsTimeline?) {
                        // On both success and failure, recycling removes the timeline from the
                        // context and drops its first video and audio tracks, so callers must not
                        // reuse the timeline afterwards.
                        if (recyclerAfterCompose) {
                            NvsStreamingContext.getInstance().removeTimeline(timeline)
                            timeline.removeVideoTrack(0)
                            timeline.removeAudioTrack(0)
                        }
                        // Skips resuming once the coroutine is cancelled or already resumed.
                        if (it.isActive) {
                            it.resume(outputPath)
                        }
                    }

                    override fun onCompileFailed(p0: NvsTimeline?) {
                        if (recyclerAfterCompose) {
                            NvsStreamingContext.getInstance().removeTimeline(timeline)
                            timeline.removeVideoTrack(0)
                            timeline.removeAudioTrack(0)
                        }
                        if (it.isActive) {
                            it.resume(null)
                        }
                    }
                })

            //开始合成
            val started = NvsStreamingContext.getInstance().compileTimeline(
                timeline,
                0,
                timeline.duration,
                outputPath,
                256,
                2,
                hashtable,
                0
            )
            // A false return means nothing started, so the caller gets null at once instead of
            // waiting for a callback.
            if (!started && it.isActive) {
                it.resume(null)
            }

        }
    }


    private const val PROPERTY_KEY_SCALE_X = "Scale X"
    private const val PROPERTY_KEY_SCALE_Y = "Scale Y"
    private const val PROPERTY_KEY_ROTATION = "Rotation"
    private const val PROPERTY_KEY_TRANS_X = "Trans X"
    private const val PROPERTY_KEY_TRANS_Y = "Trans Y"

    //为轨道上的每个片段设置模糊背景
    fun addBackgroundBlur(videoTrack: NvsVideoTrack) {
        // Each clip's property fx is switched to blur mode with radius 240, unit scale and no
        // offset or rotation.
        val clipCount = videoTrack.clipCount
        for (i in 0 until clipCount) {
            val clip = videoTrack.getClipByIndex(i) ?: continue
            clip.enablePropertyVideoFx(true)
            // A clip with no property fx ends the whole loop, and later clips stay unchanged.
            val videoFx = clip.propertyVideoFx ?: return
            videoFx.setMenuVal("Background Mode", "Blur")   //背景模式为模糊模式
            videoFx.setBooleanVal(
                "Background Blur New Mode Enable",
                true
            )   //背景模糊效果为新效果
            videoFx.setFloatVal("Background Blur Radius", 240.0) //背景模糊半径
            videoFx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)  //视频素材在画布中的横向缩放比例，1.0
            videoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)  //视频素材在画布中的纵向缩放比例，1.0

            videoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)  //视频素材在画布中的横向偏移量
            videoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)  //视频素材在画布中的纵向偏移量
            videoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0) //视频素材在画布中的旋转角度
        }
    }

    /**
     * Applies the same blur values to one clip, enabling its property fx only when it is off, and
     * returns unchanged if none is available.
     */
    fun addClipBackgroundBlur(videoClip: NvsVideoClip) {
        val fxEnabled = videoClip.isPropertyVideoFxEnabled
        if (!fxEnabled) {
            videoClip.enablePropertyVideoFx(true)
        }
        val videoFx = videoClip.propertyVideoFx ?: return
        videoFx.setMenuVal("Background Mode", "Blur")   //背景模式为模糊模式
        videoFx.setBooleanVal(
            "Background Blur New Mode Enable",
            true
        )   //背景模糊效果为新效果
        videoFx.setFloatVal("Background Blur Radius", 240.0) //背景模糊半径
        videoFx.setFloatVal(PROPERTY_KEY_SCALE_X, 1.0)  //视频素材在画布中的横向缩放比例，1.0
        videoFx.setFloatVal(PROPERTY_KEY_SCALE_Y, 1.0)  //视频素材在画布中的纵向缩放比例，1.0

        videoFx.setFloatVal(PROPERTY_KEY_TRANS_X, 0.0)  //视频素材在画布中的横向偏移量
        videoFx.setFloatVal(PROPERTY_KEY_TRANS_Y, 0.0)  //视频素材在画布中的纵向偏移量
        videoFx.setFloatVal(PROPERTY_KEY_ROTATION, 0.0) //视频素材在画布中的旋转角度
    }

    /**
     * A null info or empty path is skipped without notice, and a missing file only raises a toast.
     * Otherwise each call appends a new track holding one looping clip with left and right gain
     * both set to bgmInfo.volume.
     */
    fun addBgm(bgmInfo: BGMInfo?, timeline: NvsTimeline) {
        if (bgmInfo == null || bgmInfo.filePath.isEmpty()) {
            return
        }
        if (!FileUtils.isFileExists(bgmInfo.filePath)) {
            "背景音乐文件不存在".toast()
        } else {
            val audioTrack = timeline.appendAudioTrack()
            val audioClip = audioTrack.appendClip(bgmInfo.filePath) ?: return
            audioClip.setVolumeGain(bgmInfo.volume, bgmInfo.volume)
            audioClip.setLoopAudio(true)
        }
    }

    /**
     * Adds one caption per word. When open is false the captions are still created, but with
     * opacity 0.
     */
    fun addCaption(
        open: Boolean,
        audioWordList: List<AudioWord>?,
        vertical: Boolean, //字幕方向，true：竖向，false：横向
        timeline: NvsTimeline,
        positionY: Float, //Y轴平移距离
        scale: Float
    ) {
        if (audioWordList == null) {
            return
        }
        val videoRes = timeline.videoRes
        // Font size follows frame width: a 720-wide timeline gives 28.8, times scale.
        val captionHeight = videoRes.imageWidth / 25f
        audioWordList.map {
            val duration = it.end - it.begin
            // Word times are multiplied by 1000, so begin 1500 and end 2500 give start 1,500,000
            // and duration 1,000,000.
            val caption = timeline.addModularCaption(it.content, it.begin * 1000, 1000 * duration)
            if (caption == null) {
                "字幕未添加".logD()
                // This returns from addCaption itself, so one failed caption stops all later
                // words.
                return
            }
            caption.apply {
                fontSize = captionHeight * scale
                setBold(false)
                textAlignment = 1
                setVerticalLayout(vertical)
                val p = PointF(0f, positionY)
                setCaptionTranslation(p)
                modularCaptionInAnimationDuration = 100000
                modularCaptionOutAnimationDuration = 100000
                opacity = if (open) 1f else 0f
            }
        }

    }

    /**
     * Sets the short edge to 720 when composeMode is 1, else 1080, and keeps the aspect ratio. It
     * then rounds the width down to a multiple of 4 and the height to a multiple of 2. For
     * 1001x700 in mode 1 the ratio is 1.43, giving height 720, width 1029 and a 1028x720 result.
     */
    fun createTimelineByRatio(width: Int, height: Int): NvsTimeline {
        val ratio = width.toFloat() / height.toFloat()
        val minEdge = if (CommonKVOwner.composeMode == 1) 720 else 1080
        val videoHeight = if (width < height) ((minEdge / ratio).toInt()) else minEdge
        val videoWidth = if (width < height) minEdge else ((minEdge * ratio).toInt())
        val rectWidth = videoWidth / 4 * 4
        val rectHeight = videoHeight / 2 * 2
        // Stored on the shared context rather than on the returned timeline, this height applies
        // context-wide.
        NvsStreamingContext.getInstance().setCustomCompileVideoHeight(rectHeight)
        return TimelineHelper.createTimeline(
            rectWidth,
            rectHeight,
            30
        )
    }
}
