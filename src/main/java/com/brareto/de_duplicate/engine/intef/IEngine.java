package com.brareto.de_duplicate.engine.intef;

import android.graphics.Bitmap;

import com.brareto.de_duplicate.engine.intef.base.ICaptionGroup;
import com.brareto.de_duplicate.engine.intef.base.IColorFxGroup;
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator;
import com.brareto.de_duplicate.engine.intef.base.IMainVideoGroup;
import com.brareto.de_duplicate.engine.intef.base.IPipGroup;
import com.brareto.de_duplicate.engine.intef.old.IEffectGroup;
import com.brareto.de_duplicate.engine.intef.old.IElement;
import com.brareto.de_duplicate.engine.intef.old.ISpecialEffect;
import com.brareto.ms_tl.bar.intef.IMeasureTime;
import com.meicam.sdk.NvsLiveWindow;

import java.util.List;

/**
 * Editing engine: preview, playback, export, and the element groups shown on the timeline.
 * (Declared in Java so that callers may use both engine.foo and engine.getFoo().)
 */
public interface IEngine {

    IEleSortManager getEleSortManager();

    /**
     * Output size in pixels, set through setDstSize.
     */
    int getDstWidth();

    int getDstHeight();

    void setDstSize(int width, int height);

    /**
     * 获取设置播放状态的接口
     */
    void setPlayStatusListener(IPlayStatus status);

    /**
     * 设置错误回调的接口
     */
    void setErrorStatusListener(IErrorStatus listener);

    void onPreviewSizeChanged();

    NvsLiveWindow getPrieview();

    /**
     * 播放
     */
    void play(Long inPointUs, Long outPointUs);

    /**
     * 从当前位置播放到结尾
     */
    default void play() {
        play(null, null);
    }

    /**
     * 暂停
     */
    void pause();

    /**
     * 刷新
     */
    void refresh();

    /**
     * 生成视频
     */
    void compose(IComposeListener listener);

    /**
     * Playback positions here are in milliseconds, except play(), whose in and out points are in
     * microseconds.
     */
    boolean isPlaying();

    /**
     * 获取当前的播放时间
     */
    long getCurTimeMills();

    /**
     * 获取视频总长度
     */
    long getDurationMills();

    /**
     * 释放当前的资源
     */
    void release();

    /**
     * 将事件通知信息回调
     */
    void initSysListener();

    /**
     * 跳转到当前位置
     */
    void seekToMills(long timeMills);

    /**
     * Grabs a frame at the given millisecond time.
     */
    Bitmap getScreenShotBitmap(long mill);

    IMeasureTime getMeasureTime();

    /**
     * 获取主轴
     */
    IMainVideoGroup getMainVideoGroup();

    /**
     * Members marked deprecated serve the old de-duplicate flow. New callers use the groups below
     * instead.
     */
    @Deprecated
    IEffectGroup getEffectGroup();

    @Deprecated
    IElement getMainVideo();

    @Deprecated
    ISpecialEffect getPalettle();

    @Deprecated
    void addVideo(String videoPath);

    @Deprecated
    void addVideoList(List<String> videos);

    ICaptionGroup getCaptionGroup();

    IColorFxGroup getColorFxGroup();

    ILocationTranslator getLocationTranslator();

    IPipGroup getPipGroup();
}
