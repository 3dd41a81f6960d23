/*
 * Appends several videos in list order and records each clip, so the base addPip and
 * revertHorizontal cover all of them.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.meicam.sdk.NvsTimeline

/**
 * 旧版去重：多个视频依次放在主轨道上
 */
class VideoMainGroup(
    mTimeLine: NvsTimeline,
    mEngine: MeiSheEngine,
    val videos: List<String>,
) : VideoElement(mTimeLine, mEngine, videos.firstOrNull() ?: "") {

    /**
     * The base videoPath gets the first path or an empty string, but this add never reads it.
     */
    override fun add() {
        val track = mEngine.mMainVideoTrack ?: return
        videos.forEach { path ->
            track.appendClip(path)?.let {
                EngineHelp.clearImgDefaultAnim(it)
                mClips += it
            }
        }
    }
}
