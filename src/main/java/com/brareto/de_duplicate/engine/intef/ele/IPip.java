/*
 * Reads and replaces picture-in-picture data and exposes the element's IEleSort support.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.PipData;

/**
 * 画中画
 */
public interface IPip extends IEleCommon {
    PipData getData();

    void loadData(PipData data);

    IEleSort getEleSortSupport();
}
