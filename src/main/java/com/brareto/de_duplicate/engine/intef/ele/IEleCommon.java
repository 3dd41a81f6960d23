/*
 * Shared contract for non-main-track elements: kind, optional time axis, loop length and delete.
 * Loop elements such as LoopMirrorEle override the loop length.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.intef.ElementType;
import com.brareto.ms_tl.bar.intef.IBarAxis;

/**
 * 主轨道之外的元素
 */
public interface IEleCommon extends IEleBase {
    ElementType getElementType();

    //时间轴，为空表示没有单独的时间范围
    IBarAxis getTimeAxis();

    //循环效果一次循环的时长（毫秒），非循环效果为 0
    default long getLoopDurationMills() {
        return 0L;
    }

    void delete();
}
