/*
 * Getter and setter for a clip's horizontal mirror flag.
 */
package com.brareto.de_duplicate.engine.intef.base;

/**
 * 片段的水平镜像
 */
public interface IMirror {
    boolean isMirror();

    void setMirror(boolean mirror);
}
