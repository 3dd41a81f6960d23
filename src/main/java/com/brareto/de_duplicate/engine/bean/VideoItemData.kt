/*
 * Settings for a main-track clip, saved in drafts.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.TransitionData

data class VideoItemData(
    var filePath: String = "",
    var axis: AxisData = AxisData(),
    var transitionData: TransitionData? = null,
    var isMirror: Boolean = false,
    var speed: Float = 1f,
    var volume: Float = 1f,
    var clipIndex: Int = 0,
    var motionData: MotionData? = null,
    //曲线变速的点 "(x,y)..."，空为匀速
    var curveSpeed: String = "",
) {
    /**
     * Copies axis, transitionData and motionData, so edits to the copy leave the original's nested
     * objects unchanged. A null transitionData or motionData stays null.
     */
    fun copyDepth(): VideoItemData =
        copy(axis = axis.copy(), transitionData = transitionData?.copy(), motionData = motionData?.copy())
}
