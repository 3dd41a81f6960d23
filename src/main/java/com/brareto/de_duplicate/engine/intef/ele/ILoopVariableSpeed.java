/*
 * Loop speed element; LoopVariableSpeedEle implements it with repeating Speed effects set to
 * data.speed.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.LoopVariableSpeedData;

/**
 * 循环变速
 */
public interface ILoopVariableSpeed extends IEleCommon {
    LoopVariableSpeedData getData();

    void loadData(LoopVariableSpeedData data);
}
