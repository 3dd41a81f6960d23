/*
 * Mutable holder that a prober fills field by field; success stays false until set, and isSuccess
 * reads it bean-style.
 */
package com.brareto.engine.utils;

/**
 * 视频的基本信息：宽高为编码尺寸，rotation 为需要顺时针旋转的角度，时长为秒。
 */
public class VideoInfo {
    public final String sourcePath;
    public boolean success;
    public int rotation;
    public int width;
    public int height;
    public float durationS;

    public VideoInfo(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public boolean isSuccess() {
        return success;
    }
}
