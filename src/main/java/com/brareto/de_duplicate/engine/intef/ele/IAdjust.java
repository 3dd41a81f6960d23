/*
 * Adjust element whose settings are read and loaded as one AdjustData bean.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.AdjustData;

/**
 * 调节（亮度、对比度、饱和度等）
 */
public interface IAdjust extends IEleCommon {
    AdjustData getData();

    void loadData(AdjustData data);
}
