/*
 * Filter element with a strength value and a FilterData bean to save and load.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.FilterData;

/**
 * 滤镜
 */
public interface IEffectNormal extends IEleCommon {
    float getAlpha();

    void setAlpha(float alpha);

    FilterData getData();

    void loadData(FilterData data);
}
