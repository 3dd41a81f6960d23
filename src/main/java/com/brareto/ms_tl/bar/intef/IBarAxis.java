/*
 * Getters and setters for where a bar sits on the timeline and which part of its source is used.
 * Whether the setters enforce getAxisLimitData depends on the implementation.
 */
package com.brareto.ms_tl.bar.intef;

import com.brareto.ms_tl.bar.data.AxisLimitData;

/**
 * bar 的时间轴：时间线上的入点/出点与素材的裁剪入点/出点（毫秒）
 */
public interface IBarAxis {
    long getInPointMills();

    void setInPointMills(long inPoint);

    long getOutPointMills();

    void setOutPointMills(long outPoint);

    long getTrimInMills();

    void setTrimInMills(long inMills);

    long getTrimOutMills();

    void setTrimOutMills(long outMills);

    //可调整的范围
    AxisLimitData getAxisLimitData();

    //整体平移
    void moveMills(long offsetTime);
}
