/*
 * Declares what a main-track clip plays with: speed, volume, transition, mirror flag and the
 * clip's motion parameters.
 */
package com.brareto.de_duplicate.engine.intef.ele;

import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion;
import com.brareto.ms_tl.bar.intef.ITransition;

/**
 * 主轨道片段的播放参数（Java 声明，ele.speed / ele.getSpeed() 都可用）
 */
public interface IVideoParams {
    float getSpeed();

    //速度没变时返回 false
    boolean setSpeed(float speed);

    float getVolume();

    void setVolume(float volume);

    ITransition getTransition();

    boolean isMirror();

    IVideoClipMotion getMotionParams();
}
