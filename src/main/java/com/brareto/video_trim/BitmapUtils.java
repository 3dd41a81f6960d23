/*
 * Grabs one frame of a video file as a Bitmap through MediaMetadataRetriever. The shorter
 * overloads pass time 0 and size 0×0, so every call ends in the four-argument version. That
 * version takes the sync frame closest to the time, scales the frame only when both sizes are
 * positive, and gives null for a null path or any exception.
 */
package com.brareto.video_trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * 取视频的一帧
 */
public class BitmapUtils {

    /**
     * 第一帧（关键帧）；取不到时为 null
     */
    public static Bitmap getVideoThumb(String path) {
        return getVideoThumb(path, 0f);
    }

    /**
     * timeS 秒处最近的关键帧；取不到时为 null
     */
    public static Bitmap getVideoThumb(String path, float timeS) {
        return getVideoThumb(path, timeS, 0, 0);
    }

    /**
     * timeS 秒处最近的关键帧，width、height 都大于 0 时缩放到该尺寸；取不到时为 null
     */
    public static Bitmap getVideoThumb(String path, float timeS, int width, int height) {
        if (path == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Seconds become microseconds, and the cast truncates; for example, 1.5f gives
            // 1500000.
            long timeUs = (long) (timeS * 1_000_000L);
            Bitmap frame;
            if (width > 0 && height > 0) {
                frame = retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height);
            } else {
                frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            return frame;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and an error during release is
                // swallowed so it cannot replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
