/*
 * Frame-extract element with data get and load, plus the list of removed spans computed from that
 * data.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.bean.LoopFrameExtractData;
import com.brareto.de_duplicate.engine.bean.TimeRange;

import java.util.List;

/**
 * 循环抽帧：每隔 intervalS 秒去掉 frameNum 帧，导出时第二遍剪掉
 */
public interface ILoopFrameExtract extends IEleCommon {
    LoopFrameExtractData getData();

    void loadData(LoopFrameExtractData data);

    //按开始时间排序、互不重叠的去除区间（毫秒）
    List<TimeRange> getRemovedTimeRange();
}
