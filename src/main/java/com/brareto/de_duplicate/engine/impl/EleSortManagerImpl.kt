/*
 * Keeps element ids in the order they were added and can record and restore where an id sat in
 * that order. Ids enter through add and leave through remove. createSortData writes an id's
 * current index and the list size into a HistorySortData. reloadSort later reads that record back
 * from the id and moves the id to the saved index.
 */
package com.brareto.de_duplicate.engine.impl

import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.IEleSortManager
import com.brareto.de_duplicate.engine.intef.IEngine

/**
 * 元素按添加顺序排列（草稿按这个顺序保存）；撤销删除后按记录的位置放回
 */
class EleSortManagerImpl(val mEngine: IEngine) : IEleSortManager {
    private val mList = mutableListOf<IdInfo>()

    override fun getEleItemList(): List<IdInfo> = mList

    override fun add(id: IdInfo) {
        // Duplicates are ignored, so an id keeps its first position.
        if (!mList.contains(id)) mList += id
    }

    override fun remove(id: IdInfo) {
        mList.remove(id)
    }

    override fun createSortData(id: IdInfo, data: HistorySortData) {
        // indexOf gives -1 for an id not in the list, and reloadSort then treats the record as
        // having nothing to restore.
        data.curEleAddIndex = mList.indexOf(id)
        data.curTotalSize = mList.size
    }

    override fun reloadSort(id: IdInfo) {
        val sort = id.eleSortData ?: return
        if (sort.curEleAddIndex < 0 || !mList.remove(id)) return
        // The saved index is clamped to the list size after removal. For example, index 5 in a
        // list now holding 3 ids puts the id last.
        mList.add(sort.curEleAddIndex.coerceAtMost(mList.size), id)
    }
}
