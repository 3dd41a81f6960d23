/*
 * Black-line element with data get and load, plus the same layer-order support as the other layer
 * elements.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.BlackLineData;

/**
 * 循环黑线
 */
public interface IBlackLine extends IEleCommon {
    BlackLineData getData();

    void loadData(BlackLineData data);

    IEleSort getEleSortSupport();
}
