/*
 * Repeating effect element; its LoopEffectData is read through getLoopData and loaded back.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.LoopEffectData;

/**
 * 循环特效：每 durationS+intervalS 秒出现 durationS 秒
 */
public interface ILoopEffect extends IEleCommon {
    LoopEffectData getLoopData();

    void loadData(LoopEffectData data);
}
