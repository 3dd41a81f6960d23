/*
 * Builds one streaming timeline from the compose parameters and keeps it, together with the keyer
 * effect on the talker clip, so keyer changes can later be applied in place. Until createTimeLine
 * finishes, updateTalkerMasterKeyer only records values into params, and those values are applied
 * at the end of createTimeLine. Every clip is positioned by placeClip from canvas fractions, and
 * every video clip is muted so sound comes only from the audio tracks.
 */
package com.brareto.magicimage.videoedit.compose

import android.graphics.Color
import com.meicam.sdk.NvsColor
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.brareto.engine.utils.VideoUtils
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.magicimage.videoedit.utils.NvsComposeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * 数字人 NVS 预览：按合成参数建时间线（背景、数字人、视频三层轨道，配音与背景音乐），
 * 数字人层挂主键扣像，扣像参数可在预览中调整
 */
class DigitalManComposeNvs(private val params: DigitalMainComposeParams) {

    /**
     * Set only when createTimeLine succeeds; while it is null, updates skip the seek that repaints
     * the paused frame.
     */
    private var timeline: NvsTimeline? = null

    /** 数字人片段上的主键扣像 */
    private var talkerKeyer: NvsVideoFx? = null

    /**
     * 数字人视频读不到时返回 null；时长以数字人视频为准
     */
    suspend fun createTimeLine(): NvsTimeline? = withContext(Dispatchers.Main) {
        val talkerInfo = VideoUtils.getVideoInfo(params.talker.path)
        if (!talkerInfo.isSuccess) return@withContext null
        // Converts seconds to microseconds, the unit of timeline positions; for example, 12.5 s
        // gives 12_500_000.
        val durationUs = (talkerInfo.durationS * 1_000_000).toLong()
        val timeline = NvsComposeUtil.createTimelineByRatio(params.canvas.width.toInt(), params.canvas.height.toInt())
        val canvasW = timeline.videoRes.imageWidth.toFloat()
        val canvasH = timeline.videoRes.imageHeight.toFloat()

        //背景层：图片或视频铺满数字人时长
        yield()
        // The yield just above lets other main-thread work run between layers, and it stops the
        // build if the caller was cancelled.
        val background = params.background
        if (background.path.isNotEmpty()) {
            timeline.appendVideoTrack().appendClip(background.path, 0, durationUs)?.let {
                it.setVolumeGain(0f, 0f)
                placeClip(it, background.x, background.y, background.width, background.height, canvasW, canvasH)
            }
        }

        //数字人层
        yield()
        val talker = params.talker
        // The clip is appended untrimmed, so the talker spans the whole durationUs measured above.
        timeline.appendVideoTrack().appendClip(talker.path)?.let {
            it.setVolumeGain(0f, 0f)
            placeClip(it, talker.x, talker.y, talker.width, talker.height, canvasW, canvasH)
            // Kept for updateTalkerMasterKeyer; it stays null if the clip could not be appended.
            talkerKeyer = it.appendBuiltinFx("Master Keyer")
        }

        //视频层：循环到数字人时长
        yield()
        val video = params.video
        if (video.path.isNotEmpty()) {
            val track = timeline.appendVideoTrack()
            // Appends whole copies until the track reaches durationUs. A null clip breaks out of
            // the loop, so an unreadable file cannot make it run forever.
            while (track.duration < durationUs) {
                val clip = track.appendClip(video.path) ?: break
                // Cuts the overshoot from the last copy. With durationUs at 10 s and a 4 s video,
                // copies end at 4, 8 and 12 s, so the third loses 2 s and ends at 10 s.
                if (clip.outPoint > durationUs) clip.changeTrimOutPoint(clip.trimOut - (clip.outPoint - durationUs), true)
                clip.setVolumeGain(0f, 0f)
                placeClip(clip, video.x, video.y, video.width, video.height, canvasW, canvasH)
            }
            for (i in 0 until track.clipCount) {
                track.setBuiltinTransition(i, "")
            }
        }

        //配音与背景音乐
        val audio = params.audio
        if (audio.audioPath.isNotEmpty()) {
            timeline.appendAudioTrack().appendClip(audio.audioPath)
                ?.setVolumeGain(audio.audioVolume, audio.audioVolume)
        }
        if (audio.bgmEnable && audio.bgmPath.isNotEmpty()) {
            val bgmTrack = timeline.appendAudioTrack()
            while (bgmTrack.duration < durationUs) {
                val bgmClip = bgmTrack.appendClip(audio.bgmPath) ?: break
                if (bgmClip.outPoint > durationUs) bgmClip.changeTrimOutPoint(bgmClip.trimOut - (bgmClip.outPoint - durationUs), true)
            }
        }
        // Stored before the keyer update below, so that update's seek can find the timeline.
        this@DigitalManComposeNvs.timeline = timeline
        updateTalkerMasterKeyer(isPlaying = false)
        timeline
    }

    /**
     * 更新数字人主键扣像；传 null 的参数保持原值，收缩强度只取 0~1。
     * 颜色解析不了时关闭扣像。暂停中重新定位当前帧以刷新画面
     */
    fun updateTalkerMasterKeyer(
        isPlaying: Boolean,
        intensity: Double? = null,
        color: String? = null,
        shrinkIntensity: Double? = null
    ) {
        val talker = params.talker
        color?.let { talker.talkerBackgroundColor = it }
        intensity?.let { talker.intensity = it }
        // Out-of-range values are dropped and the previous value is kept; for example, 1.5 changes
        // nothing.
        shrinkIntensity?.takeIf { it in 0.0..1.0 }?.let { talker.shrinkIntensity = it }
        // When there is no keyer effect, the new values stay in params only.
        val fx = talkerKeyer ?: return
        val keyColor = runCatching { Color.parseColor(talker.talkerBackgroundColor) }.getOrNull()
        if (keyColor == null) {
            fx.setBooleanVal("Enable", false)
        } else {
            fx.setBooleanVal("Enable", true)
            // NvsColor takes channels from 0 to 1; for example, #00FF00 gives (0, 1, 0) with
            // opaque alpha.
            fx.setColorVal("Key Color", NvsColor(Color.red(keyColor) / 255f, Color.green(keyColor) / 255f, Color.blue(keyColor) / 255f, 1f))
            val spill = talker.intensity ?: 0.0
            fx.setBooleanVal("Spill Removal", spill > 0)
            fx.setFloatVal("Spill Removal Intensity", spill)
            talker.softness?.let { fx.setFloatVal("Softeness Amendment", it) }
            talker.shrinkIntensity?.let { fx.setFloatVal("Shrink Intensity", it) }
        }
        if (!isPlaying) {
            timeline?.let {
                val context = NvsStreamingContext.getInstance()
                context.seekTimeline(it, context.getTimelineCurrentPosition(it), 1, 0)
            }
        }
    }

    // 按画布比例摆放片段：x/y/width/height 为占画布的比例
    private fun placeClip(clip: NvsVideoClip, x: Float, y: Float, width: Float, height: Float, canvasW: Float, canvasH: Float) {
        if (width <= 0f || height <= 0f) return
        val fx = clip.appendBuiltinFx("Transform 2D") ?: return
        fx.setFloatVal("Scale X", width.toDouble())
        fx.setFloatVal("Scale Y", height.toDouble())
        // Moves the clip centre away from the canvas centre. With x 0.1 and width 0.5 on a
        // 1080-wide canvas, (0.1 + 0.25 - 0.5) * 1080 = -162. Y is negated, so y 0.2 and height
        // 0.4 on a 1920-high canvas give 192.
        fx.setFloatVal("Trans X", ((x + width / 2 - 0.5f) * canvasW).toDouble())
        fx.setFloatVal("Trans Y", (-(y + height / 2 - 0.5f) * canvasH).toDouble())
    }
}
