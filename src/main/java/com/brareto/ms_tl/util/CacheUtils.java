/*
 * Keeps a one-entry cache of the media info for the most recently requested video path, plus a
 * lazily obtained system vibrator. When MediaInfoUtils returns nothing or zero dimensions, the
 * editing SDK's file info fills in rotation-corrected width and height and, if needed, the
 * durations. clear drops both cached objects.
 */
package com.brareto.ms_tl.util;

import android.content.Context;
import android.os.Vibrator;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.utils_standard.util.MediaInfoUtils;
import com.brareto.utils_standard.util.Utils;

public class CacheUtils {
    private static MediaInfoUtils.FullMediaInfo mPreInfo = null;
    private static Vibrator vibrator = null;

    public static MediaInfoUtils.FullMediaInfo getVideoInfo(String path) {
        // Only the last path is remembered, so alternating between two paths re-reads each time.
        if (mPreInfo != null && mPreInfo.path.equals(path)) return mPreInfo;
        MediaInfoUtils.FullMediaInfo data = MediaInfoUtils.getVideoFullInfo(path);
        if (data == null || data.width == 0 || data.height == 0) {
            NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile(path, 0);
            // The editing SDK cannot read the file either: null, which callers treat as an unreadable video.
            if (info == null) return null;
            int angle = info.getVideoStreamRotation(0);
            int width = info.getVideoStreamDimension(0).width;
            int height = info.getVideoStreamDimension(0).height;
            // rotated by 90 or 270 degrees: swap dimensions
            if (angle == 1 || angle == 3) {
                int temp = width;
                width = height;
                height = temp;
            }
            // If the dimensions are still zero, fixed values of 720 by 1280 stand in.
            if (width == 0 || height == 0) {
                width = 720;
                height = 1280;
            }
            // An existing result that has zero dimensions keeps its durations; only rotation and
            // size are overwritten below.
            if (data == null) {
                data = new MediaInfoUtils.FullMediaInfo();
                data.mVideoDurationUs = info.getVideoStreamDuration(0);
                data.mAudioDurationUs = info.getAudioStreamDuration(0);
                data.path = path;
                data.hasAudio = data.mAudioDurationUs > 0;
            }
            data.rotation = info.getVideoStreamRotation(0);
            data.width = width;
            data.height = height;
        }
        mPreInfo = data;
        return data;
    }


    //轻微震动
    public static void vibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Vibrator.vibrate takes milliseconds, so this is a 30 ms pulse.
        vibrator.vibrate(30);
    }

    public static void clear() {
        mPreInfo = null;
        vibrator = null;
    }
}
