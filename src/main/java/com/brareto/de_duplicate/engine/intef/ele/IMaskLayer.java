/*
 * Exposes a mask layer's data, read with getData and replaced with loadData.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.MaskData;

/**
 * 蒙版层
 */
public interface IMaskLayer extends IEleCommon {
    MaskData getData();

    void loadData(MaskData data);
}
