/*
 * Reads and replaces sweep-light data and exposes its IEleSort support, in the same shape as IPip.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.SweepLightData;

/**
 * 循环扫光
 */
public interface ISweepLight extends IEleCommon {
    SweepLightData getData();

    void loadData(SweepLightData data);

    IEleSort getEleSortSupport();
}
