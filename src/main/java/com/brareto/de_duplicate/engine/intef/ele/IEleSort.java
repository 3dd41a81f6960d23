/*
 * Saves and restores layer order; PipSortSupport stores the list index and the list size.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.HistorySortData;

/**
 * 有层级（轨道顺序）的元素：记录与恢复层级
 */
public interface IEleSort {
    void createSortData(HistorySortData data);

    void loadSortData(HistorySortData data);
}
