/*
 * Deletes an element after snapshotting it; undo recreates it from the snapshot and redo deletes
 * it again.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 删除元素（主轨道片段或其它元素）
 */
class RemoveEleStep(val id: IdInfo) : BaseHistoryStep() {
    private lateinit var mData: HistoryEleData

    override fun onAttach() {
        // Called before the snapshot and the delete, while the element still exists.
        recordHistorySort(id)
        mData = id.createEleHistoryData()
        delElement(id)
        // Only main-track clips change the track layout, so only they trigger the full track
        // refresh.
        if (mData.mainVideoData != null) refreshMainTrack()
    }

    override fun preStep() {
        createAndAddEle(mData.copy())
        if (mData.mainVideoData != null) refreshMainTrack()
    }

    override fun nextStep() {
        delElement(findCurEle(mData))
        if (mData.mainVideoData != null) refreshMainTrack()
    }
}
