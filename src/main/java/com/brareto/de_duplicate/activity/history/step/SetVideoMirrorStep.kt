/*
 * Mirrors a main-track clip; mirroring twice restores it, so attach, undo and redo all run the
 * same toggle.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 主轨道片段镜像（再做一次即还原）
 */
class SetVideoMirrorStep(val id: IdInfo) : BaseHistoryStep() {
    private fun toggle() {
        findNow(id).mainVideo?.let {
            it.mirror()
            mUiSpport.refreshMainSectionView(it)
        }
    }

    override fun onAttachToHistory(): Boolean {
        // Not recorded unless the id is a main-track clip.
        if (findNow(id).mainVideo == null) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() = toggle()

    override fun preStep() = toggle()

    override fun nextStep() = toggle()
}
