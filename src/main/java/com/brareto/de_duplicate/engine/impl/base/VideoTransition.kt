/*
 * Holds a clip's transition data and applies it on the track at the clip's position.
 * setTransitionData and loadTransitionData do the same thing.
 */
package com.brareto.de_duplicate.engine.impl.base

import com.brareto.ms_tl.bar.data.TransitionData
import com.brareto.ms_tl.bar.intef.ITransition
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoTrack

/**
 * 片段与下一个片段之间的转场（id 为空表示硬切）
 */
class VideoTransition(val clip: NvsVideoClip, val track: NvsVideoTrack) : ITransition {
    private var mData = TransitionData()

    override fun getTransitionData(): TransitionData = mData

    override fun setTransitionData(data: TransitionData) {
        loadTransitionData(data)
    }

    /**
     * An empty id means no transition.
     */
    override fun isHasTransition(): Boolean = mData.id.isNotEmpty()

    override fun loadTransitionData(data: TransitionData) {
        // Keeps a copy, so later edits to the caller's object do not reach the stored data.
        mData = data.copy()
        // Uses the clip's index at load time, so the transition follows the clip's current place
        // on the track.
        track.setBuiltinTransition(clip.index, mData.id)
    }
}
