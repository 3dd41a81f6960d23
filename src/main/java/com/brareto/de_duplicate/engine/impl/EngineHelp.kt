/*
 * Switches off image motion animation on a clip, but only when its video type is 1.
 */
package com.brareto.de_duplicate.engine.impl

import com.meicam.sdk.NvsVideoClip

object EngineHelp {
    /**
     * 图片片段默认带缩放动画，去掉（视频片段不受影响）
     */
    fun clearImgDefaultAnim(clip: NvsVideoClip) {
        if (clip.videoType == 1) {
            clip.imageMotionAnimationEnabled = false
        }
    }
}
