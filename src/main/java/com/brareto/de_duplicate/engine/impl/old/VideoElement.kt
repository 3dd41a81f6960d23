/*
 * Puts a video on the main track and keeps its clips in mClips. addPip and revertHorizontal work
 * only on those clips, so add must run first. addPip copies each clip onto a new track with
 * pipAlpha opacity, and revertHorizontal mirrors every recorded clip.
 */
package com.brareto.de_duplicate.engine.impl.old

import com.brareto.de_duplicate.engine.impl.EngineHelp
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.old.IElement
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip

/**
 * 旧版去重：整段视频放在主轨道上
 */
open class VideoElement(
    val mTimeLine: NvsTimeline,
    val mEngine: MeiSheEngine,
    val videoPath: String,
) : IElement {
    protected val mClips = mutableListOf<NvsVideoClip>()

    //画中画的不透明度
    var pipAlpha = 0.3f

    override fun add() {
        val track = mEngine.mMainVideoTrack ?: return
        track.appendClip(videoPath)?.let {
            EngineHelp.clearImgDefaultAnim(it)
            mClips += it
        }
    }

    /**
     * 在新轨道上叠一层同样的视频，放大 5%、半透明
     */
    override fun addPip() {
        val track = mTimeLine.appendVideoTrack()
        // Each copy keeps the source clip's file, timeline position and trim, so it lines up with
        // the original frame for frame.
        mClips.toList().forEach { src ->
            track.addClip(src.filePath, src.inPoint, src.trimIn, src.trimOut)?.let {
                it.opacity = pipAlpha
                it.appendBuiltinFx("Transform 2D").apply {
                    setFloatVal("Scale X", 1.05)
                    setFloatVal("Scale Y", 1.05)
                }
            }
        }
    }

    override fun revertHorizontal() {
        mClips.forEach {
            // Each call appends another transform; it does not toggle the mirror off.
            it.appendBuiltinFx("Transform 2D").setFloatVal("Scale X", -1.0)
        }
    }
}
