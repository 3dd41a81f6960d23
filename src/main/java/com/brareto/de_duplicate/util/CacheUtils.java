/*
 * Caches the media info of the most recently requested video and shares a lazily created vibrator
 * service. getVideoInfo first asks MediaInfoUtils. If that returns nothing or a zero dimension, it
 * falls back to the streaming SDK's stream info. The result is then kept as the single cached
 * entry, keyed by path. clear drops both static fields, so the next calls rebuild them.
 */
package com.brareto.de_duplicate.util;

import android.content.Context;
import android.os.Vibrator;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.Utils;

public class CacheUtils {
    /**
     * Holds one entry only; a different path replaces it.
     */
    private static MediaInfoUtils.FullMediaInfo mPreInfo;
    private static Vibrator vibrator;

    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String videoPath) {
        if (mPreInfo != null && mPreInfo.path.equals(videoPath)) {
            return mPreInfo;
        }
        MediaInfoUtils.FullMediaInfo result = MediaInfoUtils.getVideoFullInfo(videoPath);
        // The fallback fills in what the primary lookup missed.
        if (result == null || result.width == 0 || result.height == 0) {
            NvsAVFileInfo nvsAVFileInfo = NvsStreamingContext.getAVInfoFromFile(videoPath, 0);
            // The stream info cannot be read either: null, which callers treat as an unreadable video.
            if (nvsAVFileInfo == null) {
                return null;
            }
            int w = nvsAVFileInfo.getVideoStreamDimension(0).width;
            int h = nvsAVFileInfo.getVideoStreamDimension(0).height;
            int rotation = nvsAVFileInfo.getVideoStreamRotation(0);
            // Rotation values 1 and 3 swap width and height, so 1920x1080 is reported as
            // 1080x1920.
            if (rotation == 1 || rotation == 3) {
                int temp = w;
                w = h;
                h = temp;
            }
            // Zero dimensions fall back to a default of 720x1280.
            if (w == 0 || h == 0) {
                w = 720;
                h = 1280;
            }
            // Only a missing primary result gets durations, path and audio flag from the SDK.
            // Otherwise just rotation and size are overwritten.
            if (result == null) {
                result = new MediaInfoUtils.FullMediaInfo();
                result.mVideoDurationUs = nvsAVFileInfo.getVideoStreamDuration(0);
                result.mAudioDurationUs = nvsAVFileInfo.getAudioStreamDuration(0);
                result.path = videoPath;
                result.hasAudio = result.mAudioDurationUs > 0;
            }
            result.rotation = nvsAVFileInfo.getVideoStreamRotation(0);
            result.width = w;
            result.height = h;
        }
        mPreInfo = result;
        return result;
    }

    public static void vibrator() {
        // Creates and caches the system vibrator on first use; each call then vibrates for 30 ms.
        Vibrator v = vibrator;
        if (vibrator == null) {
            v = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator = v;
        }
        v.vibrate(30L);
    }
    public static void clear() {
        mPreInfo = null;
        vibrator = null;
    }
}
