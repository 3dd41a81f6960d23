/*
 * Moves a main-track clip from one index to another; undo moves the clip at the new index back.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep

/**
 * 长按拖动交换主轨道片段的顺序
 */
class SwapMainEleStep(val oldIndex: Int, val newIndex: Int) : BaseHistoryStep() {

    private fun move(from: Int, to: Int) {
        val list = mEngine.mainVideoGroup.allEleList
        // A from index outside the list changes nothing, but the track is still refreshed.
        list.getOrNull(from)?.changeClipIndex(to)
        refreshMainTrack()
    }

    override fun onAttachToHistory(): Boolean {
        if (oldIndex == newIndex) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() = move(oldIndex, newIndex)

    /**
     * Example: a move from 0 to 2 is undone by moving the clip now at 2 back to 0.
     */
    override fun preStep() = move(newIndex, oldIndex)

    override fun nextStep() = move(oldIndex, newIndex)
}
