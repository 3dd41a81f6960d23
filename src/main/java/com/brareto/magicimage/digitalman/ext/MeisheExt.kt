/*
 * Extension helpers for a Meishe editing timeline. They walk the linked caption and track-effect
 * chains into lists or first matches, and read the playhead from the shared NvsStreamingContext
 * singleton to pick the caption under it. They also grab a frame off the main thread and re-seek
 * in place to redraw. Clip position and scale live on the clip's property video effect: the
 * setters switch it on when needed, and the getters report an unshifted, unscaled clip while it is
 * off.
 */
package com.brareto.magicimage.digitalman.ext

import android.graphics.Bitmap
import android.graphics.PointF
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsTimelineCaption
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import com.meicam.sdk.NvsVideoTrack
import com.brareto.provider.center.logger.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 用于获取所有字幕及单独的当前字幕 */
fun NvsTimeline.allCaptions():MutableList<NvsTimelineCaption>{
    // Captions form a chain reached from firstCaption through getNextCaption, so the list keeps
    // timeline order and is empty when there are none.
    val captions = mutableListOf<NvsTimelineCaption>()
    var caption = firstCaption
    if (caption!=null){
        captions.add(caption)
        while (getNextCaption(caption) != null){
            caption =  getNextCaption(caption)
            captions.add(caption)
        }
    }
    return captions
}
fun NvsTimeline.currentCaption(): NvsTimelineCaption? {
    val currentTimelinePosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this)
    // When several captions cover the playhead, only the first returned is kept, and the result is
    // null when none do.
    return getCaptionsByTimelinePosition(currentTimelinePosition).firstOrNull()
}

/** 用于获取指定时间点（毫秒）的图片帧 */
suspend fun NvsTimeline.getFrameImage(timeMs: Long): Bitmap = withContext(Dispatchers.IO) {
    // The SDK takes microseconds, so 1500 ms becomes 1500000. Running on the IO dispatcher keeps
    // the caller's thread free while the frame is grabbed.
    NvsStreamingContext.getInstance().grabImageFromTimeline(this@getFrameImage,
        timeMs*1000,NvsRational(1,20))
}

fun NvsTimeline.refresh() {
    val timelineCurrentPosition = NvsStreamingContext.getInstance().getTimelineCurrentPosition(this)
    // Seeking to the position the timeline already holds leaves the playhead where it was but
    // makes the context render that frame again, so property edits show up.
    NvsStreamingContext.getInstance().seekTimeline(this,timelineCurrentPosition, 1,0)
}

fun NvsVideoClip.setPosition(x: Float, y: Float): NvsVideoFx? {
    if (!isPropertyVideoFxEnabled) {
        enablePropertyVideoFx(true)
    }
    return propertyVideoFx.also {
        it?.setFloatVal("Trans X", x.toDouble())
        it?.setFloatVal("Trans Y", y.toDouble())
        logD("NvsVideoClip.setPosition:(${it?.getFloatVal("Trans X")},${it?.getFloatVal("Trans Y")})")
    }
}

fun NvsVideoClip.getPosition(): PointF {
    if (!isPropertyVideoFxEnabled) {
        return PointF(0f,0f)
    }
    val x = propertyVideoFx?.getFloatVal("Trans X")?.toFloat() ?: 0f
    val y = propertyVideoFx?.getFloatVal("Trans Y")?.toFloat() ?: 0f
    return PointF(x,y)
}

fun NvsVideoClip.setScale(scale: Float): NvsVideoFx? {
    if (!isPropertyVideoFxEnabled) {
        enablePropertyVideoFx(true)
    }
    return propertyVideoFx.also {
        it?.setFloatVal("Scale X", scale.toDouble())
        it?.setFloatVal("Scale Y", scale.toDouble())
    }
}

fun NvsVideoClip.getScale(): Float {
    if (!isPropertyVideoFxEnabled) {
        return 1f
    }
    // Only Scale X is read because setScale writes the same value to both axes. A null effect here
    // yields 0, unlike the 1 returned while the effect is disabled.
    val scale = propertyVideoFx?.getFloatVal("Scale X")?.toFloat() ?: 0f
    return scale
}

/**
 * @param name 视频轨道特效的名称
 * @return 查找到时返回匹配的特效否则返回空
 */
fun NvsVideoTrack.getFirstFxByName(name: String): NvsTrackVideoFx? {
    var trackVideoFx = firstTrackVideoFx ?: return null
    if (trackVideoFx.builtinTrackVideoFxName == name) {
        return trackVideoFx
    }
    while (getNextTrackVideoFx(trackVideoFx) != null) {
        trackVideoFx = getNextTrackVideoFx(trackVideoFx)
        if (trackVideoFx.builtinTrackVideoFxName == name) {
            return trackVideoFx
        }
    }
    return null
}

fun NvsVideoTrack.getAllFxByName(name: String): MutableList<NvsTrackVideoFx> {
    // This is the same walk as getFirstFxByName, but it collects every match in track order. The
    // list is empty when the track has no effects or none match.
    var trackVideoFx = firstTrackVideoFx ?: return mutableListOf()
    val trackVideoFxs = mutableListOf<NvsTrackVideoFx>()
    if (trackVideoFx.builtinTrackVideoFxName == name) {
        trackVideoFxs.add(trackVideoFx)
    }
    while (getNextTrackVideoFx(trackVideoFx) != null) {
        trackVideoFx = getNextTrackVideoFx(trackVideoFx)
        if (trackVideoFx.builtinTrackVideoFxName == name) {
            trackVideoFxs.add(trackVideoFx)
        }
    }
    return trackVideoFxs
}

/**
 * @param name 视频片段特效的名称
 * @return 查找到时返回匹配的特效否则返回空
 */
fun NvsVideoClip.getFirstFxByName(name: String): NvsVideoFx? {
    for (index in 0 until fxCount) {
        val videoFx = getFxByIndex(index)
        if (videoFx.builtinVideoFxName == name) {
            return videoFx
        }
    }
    return null
}
