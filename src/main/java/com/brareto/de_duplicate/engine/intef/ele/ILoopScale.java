/*
 * Loop scale element; LoopScaleEle implements it with keyframed Transform 2D zooms.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.LoopScaleData;

/**
 * 循环缩放
 */
public interface ILoopScale extends IEleCommon {
    LoopScaleData getData();

    void loadData(LoopScaleData data);
}
