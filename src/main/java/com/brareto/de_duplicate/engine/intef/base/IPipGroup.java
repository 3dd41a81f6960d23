/*
 * Adds and lists picture-in-picture, sweep-light and black-line elements. PipEle and SweepLightEle
 * each take a sort list that PipSortSupport reorders for undo. syncTimelineTimeChanged covers
 * changes in the main timeline's length.
 */
package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.de_duplicate.engine.bean.BlackLineData;
import com.brareto.de_duplicate.engine.bean.PipData;
import com.brareto.de_duplicate.engine.bean.SweepLightData;
import com.brareto.de_duplicate.engine.intef.ele.IBlackLine;
import com.brareto.de_duplicate.engine.intef.ele.IPip;
import com.brareto.de_duplicate.engine.intef.ele.ISweepLight;

import java.util.List;

/**
 * 画中画层：画中画、扫光、黑线（各占一条视频轨道）
 */
public interface IPipGroup {
    IPip addPip(PipData data);

    ISweepLight addSweepLight(SweepLightData data);

    IBlackLine addBlackLine(BlackLineData data);

    List<IPip> getPipList();

    List<ISweepLight> getSweepLightList();

    List<IBlackLine> getBlackLineList();

    void syncTimelineTimeChanged();
}
