/*
 * Scale getter and setter for a clip's region.
 */
package com.brareto.de_duplicate.engine.intef.base;

/**
 * 片段的区域缩放（关键帧）
 */
public interface IKeyRegionScale {
    //按比例缩放，中心不变
    void setScale(float scale);

    float getScale();
}
