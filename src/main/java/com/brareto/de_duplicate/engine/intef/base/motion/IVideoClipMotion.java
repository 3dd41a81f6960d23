/*
 * Motion state of a clip: a mirror flag, plus a MotionData snapshot that can be read out and
 * loaded back.
 */
package com.brareto.de_duplicate.engine.intef.base.motion;

import com.brareto.de_duplicate.engine.bean.MotionData;

/**
 * 片段在画布上的位置、缩放、旋转与镜像
 */
public interface IVideoClipMotion {
    boolean isMirror();

    void setMirror(boolean mirror);

    MotionData getMotionData();

    void loadMotionData(MotionData data);
}
