/*
 * Saves and restores an element's position in a shared layer list, for undo.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.brareto.de_duplicate.engine.bean.HistorySortData
import com.brareto.de_duplicate.engine.intef.ele.IEleSort

/**
 * 画中画层的顺序：记录在同组中的位置，撤销时放回
 */
class PipSortSupport(val list: MutableList<out Any>, val self: Any) : IEleSort {
    override fun createSortData(data: HistorySortData) {
        data.curEleAddIndex = list.indexOf(self)
        data.curTotalSize = list.size
    }

    @Suppress("UNCHECKED_CAST")
    override fun loadSortData(data: HistorySortData) {
        val l = list as MutableList<Any>
        if (!l.remove(self)) return
        // The index is clamped into range. With C recorded at 0, [A, B, C] becomes [C, A, B]; a
        // recorded 5 puts C at the end.
        l.add(data.curEleAddIndex.coerceIn(0, l.size), self)
    }
}
