/*
 * Getter and setter pair for an element's apply-to-all flag.
 */
package com.brareto.de_duplicate.engine.intef.base;

/**
 * 可以“应用到全部”的坐标轴：开启后始终覆盖整个视频
 */
public interface IApplyAll {
    boolean isApplyAll();

    void setApplyAll(boolean applyAll);
}
