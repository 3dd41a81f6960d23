/*
 * Replaces all elements listed in eleSortManager with the template's items. Both sets are
 * snapshotted on attach. Undo and redo each delete one set, recreate the other and then tell the
 * UI that the total time changed.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.BaseHistoryStep
import com.brareto.de_duplicate.activity.history.HistoryEleData
import com.brareto.de_duplicate.activity.history.createEleHistoryData
import com.brareto.de_duplicate.activity.history.toHistoryData
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.utils_standard.util.IDGenerator

/**
 * 应用模版：去掉现有的去重效果（主轨道不变），换成模版里的效果
 */
class ReplaceTemplateStep(val draft: DraftData) : BaseHistoryStep() {
    private val mOld = mutableListOf<HistoryEleData>()
    private val mNew = mutableListOf<HistoryEleData>()

    override fun onAttachToHistory(): Boolean {
        // A template without items is not recorded.
        if (draft.itemList.isEmpty()) return false
        return super.onAttachToHistory()
    }

    override fun onAttach() {
        // Each listed element gets recordHistorySort just before its snapshot is taken.
        mEngine.eleSortManager.eleItemList.toList().forEach { id ->
            recordHistorySort(id)
            mOld += id.createEleHistoryData()
        }
        // Ids are generated once here, so redo recreates the same ids and a later undo can find
        // them.
        draft.itemList.forEach { mNew += it.toHistoryData(IDGenerator.createID()) }
        // Applying the template is the same work as a redo.
        nextStep()
    }

    override fun preStep() {
        // Elements that are already missing are skipped instead of deleted.
        mNew.forEach { data -> findCurEle(data).takeIf { it.hasElement() }?.let { delElement(it) } }
        mOld.forEach { createAndAddEle(it.copy()) }
        mUiSpport.onTotalTimeChanged(true)
    }

    override fun nextStep() {
        mOld.forEach { data -> findCurEle(data).takeIf { it.hasElement() }?.let { delElement(it) } }
        mNew.forEach { createAndAddEle(it.copy()) }
        mUiSpport.onTotalTimeChanged(true)
    }
}
