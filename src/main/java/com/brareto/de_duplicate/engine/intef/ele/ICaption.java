/*
 * Text element: its parameters are edited in place and then applied, draft data is saved and
 * loaded, and a hook handles changes in total timeline length.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.CaptionDraftData;
import com.brareto.de_duplicate.engine.bean.CaptionParamBean;

/**
 * 文字
 */
public interface ICaption extends IEleCommon {
    //文字属性，修改后调用 applyParam 生效
    CaptionParamBean getBaseParam();

    void applyParam();

    CaptionDraftData getDraftData();

    void loadData(CaptionDraftData data);

    void onTotalTimeChanged();
}
