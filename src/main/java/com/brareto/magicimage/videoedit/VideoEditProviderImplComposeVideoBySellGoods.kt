/*
 * Builds a video from subtitle-timed segments of source videos, with matching voice-over clips and
 * optional looping background music, then runs it through pre-compose, optional subtitle removal
 * and optional de-duplication. Each stage takes the previous stage's timeline info; a null result
 * throws inside runCatching, so the caller gets a failed Result. The Meishe context is released
 * and stopped afterwards on success or failure.
 */
package com.brareto.magicimage.videoedit

import android.graphics.RectF
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.magicimage.providers.videoedit.BGMInfo
import com.brareto.magicimage.providers.videoedit.VideoPartBean
import kotlinx.coroutines.yield
import kotlin.math.max

internal suspend fun VideoEditProviderImpl.composeVideoBySellGoods(
    onProgress: ((String) -> Unit)?,
    width: Int,
    height: Int,
    videoPartList: MutableList<VideoPartBean>,
    bgmInfo: BGMInfo?,
    deSubtitleArea: List<RectF>?,
    duplicateFunList: MutableList<String>?,
    audioFileList: MutableList<String>
) = kotlin.runCatching {
    onProgress?.invoke("正在准备中...")
    MeisheContextHelper.init()
    val timeline = createTimelineByRatio(width, height)

    val trackVideo = timeline.appendVideoTrack()
    val trackClone = timeline.appendAudioTrack()
    yield()

    // Counts every subtitle entry across all parts, used only for the progress text.
    val sumSize = videoPartList.sumOf { it.srtList.size }
    var index = 0
    videoPartList.forEach {
        val videoPath = it.videoFile
        it.srtList.forEach { srt ->
            onProgress?.invoke("正在处理资源:${index + 1}/${sumSize}")
            yield()
            val videoClip =
                trackVideo.appendClip(videoPath, srt.begin * 1000L, srt.end * 1000L)

            if (videoClip != null) {
                videoClip.setVolumeGain(0f, 0f)
                // index advances only when a video clip was appended, so voice-over files pair
                // with successful clips in order.
                val audioClip = audioFileList.getOrNull(index++)
                if (audioClip != null) {
                    val cloneClip = trackClone.addClip(audioClip, videoClip.inPoint)
                    // Speed is voice-over length over clip length, floored at 1: a 6 s voice-over
                    // on a 4 s clip plays at 1.5x, while a 3 s one stays at 1.0.
                    if (cloneClip != null) {
                        // 配音比片段长时加速播放，使其适配片段时长
                        cloneClip.changeSpeed(max(1.0, (cloneClip.outPoint - cloneClip.inPoint).toDouble() / (videoClip.outPoint - videoClip.inPoint)),true)
                    }
                }
            }
        }
    }

    // Adjacent clips share one transition slot, so clipCount - 1 slots are cleared; with zero or
    // one clip the range is empty.
    val clipCount = trackVideo.clipCount
    (0 until clipCount - 1).forEach {
        yield()
        trackVideo.setBuiltinTransition(it, null)
    }


    if (bgmInfo != null) {
        yield()
        val bgmTrack = timeline.appendAudioTrack()
        val videoDuration = timeline.duration
        val clip = bgmTrack.appendClip(bgmInfo.filePath)
        clip?.setVolumeGain(bgmInfo.volume, bgmInfo.volume)
        var sumDuration = if (clip != null) clip.outPoint - clip.inPoint else 0L
        // Without loop the music plays once; with loop, copies are appended until their total
        // reaches the timeline duration or an append fails.
        while (sumDuration < videoDuration) {
            if (!bgmInfo.loop) {
                break
            }
            yield()
            val curClip = bgmTrack.appendClip(bgmInfo.filePath) ?: break
            curClip.setVolumeGain(bgmInfo.volume, bgmInfo.volume)
            sumDuration += curClip.outPoint - curClip.inPoint
        }
    }

    // 视频预合成
    var timelineInfo = sellGoodsPreCompose(timeline, onProgress) ?: throw IllegalArgumentException()

    if (deSubtitleArea != null) {
        // Only the first rectangle is used.
        val deSubtitleArea = deSubtitleArea.firstOrNull()
        if(deSubtitleArea != null){
            timelineInfo = deSubtitleCompose(timelineInfo, deSubtitleArea, onProgress) ?: throw IllegalArgumentException()
        }
    }

    // Ids with no matching FuncSecondSort become null and are dropped.
    val duplicateFuncList: List<FuncSecondSort?>? = duplicateFunList?.map { funSeSource ->
        FuncSecondSort.values().firstOrNull { it.sourceSeId == funSeSource }
    }

    val noNullFuncList = duplicateFuncList?.filterNotNull()
    if(!noNullFuncList.isNullOrEmpty()){
        // 视频去重
        timelineInfo = duplicateCompose(timelineInfo, noNullFuncList, onProgress) ?: throw IllegalArgumentException()
    }
    timelineInfo
}.also {
    it.onFailure { it.printStackTrace() }
    MeisheContextHelper.release()
    MeisheContextHelper.stop()
}
