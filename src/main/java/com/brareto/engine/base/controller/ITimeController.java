/*
 * Declares the timeline contract that BaseTimeController implements, taking listeners as Kotlin
 * Function1 and Function2 so Kotlin lambdas pass straight in.
 */
package com.brareto.engine.base.controller;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 时间线控制：当前时间、播放/停止/跳转，以及播放、进度、跳转监听（监听回调都在主线程）。
 * <p>
 * 写成 Java 接口，Kotlin 调用方既可以写 {@code maxTimeMs}、{@code curTimeMs}，也可以写 {@code getMaxTimeMs()}。
 */
public interface ITimeController {

    /** 当前时间，毫秒 */
    long getCurTimeMs();

    /** 时间线总长，毫秒 */
    long getMaxTimeMs();

    boolean isPlaying();

    /**
     * @param loop 到达末尾后是否从头循环
     */
    void play(boolean loop);

    /** 编辑页的预览播放：循环播放，画面一直刷新 */
    default void play() {
        // Plain play() always passes loop = true.
        play(true);
    }

    void stop();

    void seekTo(long ms);

    /**
     * Play listeners receive the playing flag and the current time in milliseconds.
     */
    void addPlayListener(Function2<Boolean, Long, Unit> listener);

    void removePlayListener(Function2<Boolean, Long, Unit> listener);

    /** 进度监听，参数为 curTimeMs / maxTimeMs */
    void addProgressListener(Function1<Float, Unit> listener);

    void removeProgressListener(Function1<Float, Unit> listener);

    /** 跳转监听，参数为跳转后的时间 */
    void addSeekListener(Function1<Long, Unit> listener);

    void removeSeekListener(Function1<Long, Unit> listener);
}
