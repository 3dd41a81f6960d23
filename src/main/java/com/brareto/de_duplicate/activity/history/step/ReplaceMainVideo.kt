/*
 * Swaps a main-track clip's source and trim range while keeping its speed and volume. The before
 * snapshot is taken on attach and the after snapshot once the new source is loaded; undo and redo
 * each restore one of the two.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 替换主轨道片段的素材（保留速度、音量等参数）
 */
class ReplaceMainVideo(val id: IdInfo, val path: String, val trimInMs: Long, val trimOutMs: Long) : BaseHistoryStep() {
    private lateinit var mPre: HistoryEleData
    private lateinit var mCur: HistoryEleData

    override fun onAttachToHistory(): Boolean {
        // Only main-track clips can be replaced; any other id is not recorded.
        val ele = findNow(id).mainVideo ?: return false
        // Captured before the base attach, since onAttach reads speed and volume from it.
        mPre = ele.uniqId.createEleHistoryData()
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        val ele = findNow(id).mainVideo ?: return
        ele.replaceVideo(path, trimInMs, trimOutMs)
        // Loads a copy with transition and motion cleared, then puts back the old speed and
        // volume.
        ele.loadElementData(ele.elementData.copy(transitionData = null, motionData = null).apply {
            speed = mPre.mainVideoData!!.speed
            volume = mPre.mainVideoData!!.volume
        })
        refreshMainTrack()
        // Taken after refreshMainTrack so the snapshot reflects the synced timeline.
        mCur = ele.uniqId.createEleHistoryData()
    }

    override fun preStep() {
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
    }
}
