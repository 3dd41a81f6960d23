/*
 * Splits a main-track clip at the playhead. All the work happens in onAttachToHistory, which
 * returns true itself. Undo deletes the new clip and restores the original from its before
 * snapshot. Redo restores the shortened original and recreates the new clip.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.utils_standard.util.ToastUtils

/**
 * 在播放位置拆分主轨道片段
 */
class SpliteVideoStep(val id: IdInfo) : BaseHistoryStep() {
    private lateinit var mPre: HistoryEleData
    private lateinit var mCur: HistoryEleData
    private lateinit var mNew: HistoryEleData

    override fun onAttachToHistory(): Boolean {
        val ele = findNow(id).mainVideo ?: return false
        // The snapshot is taken before spilt changes the clip.
        mPre = ele.uniqId.createEleHistoryData()
        val newEle = ele.spilt(null)
        // A null result means the position cannot be split, and nothing is recorded.
        if (newEle == null) {
            ToastUtils.showShort("当前位置不能拆分")
            return false
        }
        mUiSpport.addMainSectionView(newEle)
        refreshMainTrack()
        mCur = ele.uniqId.createEleHistoryData()
        mNew = newEle.uniqId.createEleHistoryData()
        return true
    }

    override fun onAttach() {
    }

    override fun preStep() {
        delElement(findCurEle(mNew))
        restoreEle(mPre.copy())
    }

    override fun nextStep() {
        restoreEle(mCur.copy())
        createAndAddEle(mNew.copy())
        // Refreshed after both clips exist again.
        refreshMainTrack()
    }
}
