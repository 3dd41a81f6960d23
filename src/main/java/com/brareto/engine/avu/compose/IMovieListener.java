/*
 * Per-frame export callbacks: one setup call that may hand back the encoder's input Surface, a
 * draw call per frame with time and percent, a bitmap read used only when encoding in software,
 * and a final call on every outcome.
 */
package com.brareto.engine.avu.compose;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.view.Surface;

/**
 * 逐帧导出的回调（由 {@link ExcuteVideo} 在编码线程上调用）。
 */
public interface IMovieListener {

    /**
     * 编码器准备好时回调。用硬件编码器时 mediaCodec 为它（可从它创建输入 Surface）；
     * 没有硬件编码器、改用 ffmpeg 编码时为 null。返回值不为 null 时设为编码器的输入 Surface。
     */
    Surface onCreateSurface(MediaCodec mediaCodec);

    /**
     * 画一帧。
     *
     * @param curTimeS 这一帧的时间（秒）
     * @param percent  进度百分比 0..100
     */
    void onDrawFrame(float curTimeS, int percent);

    /**
     * 没有硬件编码器时，ffmpeg 编码读取刚画好的这一帧；用硬件编码器时不调用。
     */
    default Bitmap onReadFrame() {
        return null;
    }

    /** 结束（成功、失败或被停止都会回调） */
    void onFinished(String dstVideoPath);
}
