/*
 * Tracks the order of non-main-track elements by IdInfo. createSortData stores an element's
 * position in HistorySortData so that reloadSort can put it back.
 */
package com.brareto.de_duplicate.engine.intef;

import com.brareto.de_duplicate.engine.bean.HistorySortData;
import com.brareto.de_duplicate.engine.bean.IdInfo;

import java.util.List;

/**
 * 元素（除主轨道外）的添加顺序；撤销删除时按记录的位置放回
 */
public interface IEleSortManager {
    List<IdInfo> getEleItemList();

    void add(IdInfo id);

    void remove(IdInfo id);

    //记录元素当前的位置
    void createSortData(IdInfo id, HistorySortData data);

    //按 id 上记录的位置重新排列
    void reloadSort(IdInfo id);
}
