/*
 * Mirrors a clip horizontally through its own Transform 2D, which the first setMirror call
 * creates.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.de_duplicate.engine.intef.base.IMirror
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx

/**
 * 片段的水平镜像（单独的 Transform 2D，Scale X 为 -1）
 */
class VideoMirror(val clip: NvsVideoClip) : IMirror {
    private var mFx: NvsVideoFx? = null

    /**
     * Before any setMirror call there is no effect, so the default 1.0 reports the clip as not
     * mirrored.
     */
    override fun isMirror(): Boolean = (mFx?.getFloatVal("Scale X") ?: 1.0) < 0

    override fun setMirror(mirror: Boolean) {
        // The effect is appended once and reused afterwards.
        val fx = mFx ?: clip.appendBuiltinFx("Transform 2D").also { mFx = it }
        fx.setFloatVal("Scale X", if (mirror) -1.0 else 1.0)
    }
}
