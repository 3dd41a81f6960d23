/*
 * Gets, sets or loads a TransitionData, and reports whether a transition is present.
 */
package com.brareto.ms_tl.bar.intef;

import com.brareto.ms_tl.bar.data.TransitionData;

/**
 * 两个片段之间的转场
 */
public interface ITransition {
    TransitionData getTransitionData();

    void setTransitionData(TransitionData data);

    boolean isHasTransition();

    void loadTransitionData(TransitionData data);
}
