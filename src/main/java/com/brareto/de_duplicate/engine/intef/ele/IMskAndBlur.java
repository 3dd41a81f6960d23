/*
 * Gives access to a mosaic or blur region's data, which callers replace through loadData, and to
 * its UI status.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.EleUiStatus;
import com.brareto.de_duplicate.engine.bean.MaSaiKeBlurData;

/**
 * 马赛克 / 模糊区域
 */
public interface IMskAndBlur extends IEleCommon {
    MaSaiKeBlurData getData();

    void loadData(MaSaiKeBlurData data);

    EleUiStatus getUiStatus();
}
