/*
 * Restores an element to the before or after snapshot of a parameter edit and selects it.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.engine.bean.IdInfo

/**
 * 参数修改：pre 是修改前的快照（调用方在修改前记录），加入时记录修改后的快照
 */
class ChangeParamsStep(val pre: HistoryEleData, val id: IdInfo, val name: String) : BaseHistoryStep() {
    private lateinit var mCur: HistoryEleData

    override fun onAttach() {
        // Taken once the edit is done, while pre was captured by the caller before it.
        mCur = findNow(id).createEleHistoryData()
    }

    override fun preStep() {
        // restoreEle may rebuild the element, so the selection is set to the id it returns. The
        // copy keeps restoreEle's write to eleSortData off the stored snapshot.
        mUiSpport.setCurSelectEleId(restoreEle(pre.copy()))
    }

    override fun nextStep() {
        mUiSpport.setCurSelectEleId(restoreEle(mCur.copy()))
    }
}
