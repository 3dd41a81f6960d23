package com.brareto.engine.avu.compose;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;
import android.util.Size;

/**
 * 查询设备硬件编码器的能力（MediaCodecList）：支持的尺寸、帧率、码率和颜色格式。没有对应编码器时各方法返回 null / false。
 */
public final class AvCapability {

    private AvCapability() {
    }

    /** 编码器的码率范围和颜色格式 */
    public static class VideoCaps {
        public Range<Integer> mBitrateRange;
        public int[] mColorFormats;
    }

    /** 第一个支持 mime 的编码器 */
    public static MediaCodecInfo getCodecInfo(String mime) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) return info;
                }
            }
        } catch (Exception ignored) {
            // 没有媒体框架时视为没有编码器
        }
        return null;
    }

    private static MediaCodecInfo.VideoCapabilities videoCapabilities(String mime) {
        MediaCodecInfo info = getCodecInfo(mime);
        if (info == null) return null;
        try {
            return info.getCapabilitiesForType(mime).getVideoCapabilities();
        } catch (Exception e) {
            return null;
        }
    }

    public static VideoCaps getVideoCapability(String mime) {
        MediaCodecInfo info = getCodecInfo(mime);
        if (info == null) return null;
        try {
            MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);
            VideoCaps result = new VideoCaps();
            result.mBitrateRange = caps.getVideoCapabilities().getBitrateRange();
            result.mColorFormats = caps.colorFormats;
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isSupportedConfig(int width, int height, int fps, String mime) {
        MediaCodecInfo.VideoCapabilities caps = videoCapabilities(mime);
        return caps != null && caps.areSizeAndRateSupported(width, height, fps);
    }

    /**
     * 保持 fps 时可用的尺寸：原尺寸可用就用原尺寸，否则按比例逐步缩小直到尺寸和帧率都支持；找不到时为 null。
     */
    public static Size getRecommendSize(int width, int height, int fps, String mime) {
        MediaCodecInfo.VideoCapabilities caps = videoCapabilities(mime);
        if (caps == null) return null;
        Size size = new Size(width, height);
        while (size != null) {
            if (caps.areSizeAndRateSupported(size.getWidth(), size.getHeight(), fps)) return size;
            size = getLowerDownSize(size, caps);
        }
        return null;
    }

    /**
     * 保持尺寸时可用的帧率：不超过 fps 的最大支持帧率；尺寸本身不支持时为 null。
     */
    public static Integer getRecommendFps(int width, int height, int fps, String mime) {
        MediaCodecInfo.VideoCapabilities caps = videoCapabilities(mime);
        if (caps == null || !caps.isSizeSupported(width, height)) return null;
        if (caps.areSizeAndRateSupported(width, height, fps)) return fps;
        try {
            Range<Double> rates = caps.getSupportedFrameRatesFor(width, height);
            int upper = (int) Math.floor(Math.min(rates.getUpper(), fps));
            if (upper >= Math.ceil(rates.getLower()) && upper > 0) return upper;
        } catch (IllegalArgumentException ignored) {
            // 尺寸不支持
        }
        return null;
    }

    /**
     * 把尺寸按比例缩小约 10%，并对齐到编码器要求的宽高步长；小于编码器最小尺寸时为 null。
     */
    public static Size getLowerDownSize(Size size, MediaCodecInfo.VideoCapabilities caps) {
        int widthAlign = Math.max(caps.getWidthAlignment(), 2);
        int heightAlign = Math.max(caps.getHeightAlignment(), 2);
        int width = (int) (size.getWidth() * 0.9f) / widthAlign * widthAlign;
        int height = (int) (size.getHeight() * 0.9f) / heightAlign * heightAlign;
        if (width < caps.getSupportedWidths().getLower() || height < caps.getSupportedHeights().getLower()) return null;
        if (width <= 0 || height <= 0) return null;
        return new Size(width, height);
    }
}
