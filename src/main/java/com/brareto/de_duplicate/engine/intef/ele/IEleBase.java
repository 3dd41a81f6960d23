/*
 * Root element interface; everything on the timeline exposes its IdInfo through it.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.IdInfo;

/**
 * 时间轴上的元素都有唯一的 IdInfo（Java 声明，ele.uniqId 与 ele.getUniqId() 都可用）
 */
public interface IEleBase {
    IdInfo getUniqId();
}
