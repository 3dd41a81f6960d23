/*
 * Creates text captions from a start and a duration in milliseconds, lists them, and resyncs them
 * after the timeline length changes.
 */
package com.brareto.de_duplicate.engine.intef.base;

import com.brareto.de_duplicate.engine.intef.ele.ICaption;

import java.util.List;

/**
 * 文字
 */
public interface ICaptionGroup {
    ICaption createCaption(String text, long inMills, long durationMills);

    List<ICaption> getCaptionList();

    void syncTimelineTimeChanged();
}
