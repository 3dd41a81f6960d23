/*
 * Appends each path to the main track, adding a section view and keeping a snapshot for each clip.
 * Undo deletes the added clips, and redo rebuilds them from the snapshots.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData

/**
 * 在主轨道末尾追加视频或图片
 */
class AddMainVideosStep(val paths: List<String>) : BaseHistoryStep() {
    private val mAdded = mutableListOf<HistoryEleData>()

    override fun onAttachToHistory(): Boolean {
        onAttach()
        // Not recorded when every path failed to add.
        return mAdded.isNotEmpty()
    }

    override fun onAttach() {
        // A null result from addVideoOrPic skips that path with no view and no snapshot.
        paths.forEach { path ->
            mEngine.mainVideoGroup.addVideoOrPic(path)?.let {
                mUiSpport.addMainSectionView(it)
                mAdded += it.uniqId.createEleHistoryData()
            }
        }
        refreshMainTrack()
    }

    override fun preStep() {
        // Clips are removed newest first, the reverse of the add order.
        mAdded.reversed().forEach { delElement(findCurEle(it)) }
        refreshMainTrack()
    }

    override fun nextStep() {
        mAdded.forEach { createAndAddEle(it) }
        refreshMainTrack()
    }
}
