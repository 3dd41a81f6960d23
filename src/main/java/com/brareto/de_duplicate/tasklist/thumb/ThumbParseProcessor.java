/*
 * Turns one video into a list of evenly spaced thumbnail bitmaps for a task-list processor. It
 * reads the video's size and duration from CacheUtils, then picks a sampling interval and a frame
 * height. It pulls frames one at a time through a frame retriever and reports progress after each
 * frame. Frames are collected in the shared resultData field, which is passed to the listener on
 * every step and on success. Calling stop clears isRunning, and the loop checks that flag before
 * each frame.
 */
package com.brareto.de_duplicate.tasklist.thumb;

import android.graphics.Bitmap;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsVideoFrameRetriever;
import com.brareto.ms_tl.tasklist.core.ITaskProcessCreator;
import com.brareto.ms_tl.tasklist.core.ITaskProcessListener;
import com.brareto.ms_tl.tasklist.thumb.ThumbData;
import com.brareto.ms_tl.tasklist.thumb.ThumbParserTask;
import com.brareto.de_duplicate.util.CacheUtils;
import com.brareto.utils_standard.util.MediaInfoUtils;

public class ThumbParseProcessor implements ITaskProcessCreator.ITaskProcessor<ThumbParserTask, ThumbData> {
    @Override
    public void process(ThumbParserTask task, ITaskProcessListener<ThumbData> listener) {
        MediaInfoUtils.FullMediaInfo fullInfo = CacheUtils.getVideoInfo(task.videoPath);
        // An unreadable video ends processing silently, with no listener callback.
        if (fullInfo == null) {
            return;
        }
        // Frames are taken every 2 seconds, but at most maxCount intervals span the video. For a
        // 60000 ms video, 30 intervals would be needed, so the count becomes 20 and the interval
        // becomes 3000 ms.
        long interval = 2 * 1000L;
        long count = fullInfo.mDurationMills / interval;
        if (count > maxCount) {
            count = maxCount;
            interval = fullInfo.mDurationMills / maxCount;
        }
        // The extra slot covers time 0; the duration check below drops the slot that lands exactly
        // at the end.
        count += 1;
        int suggestWidth = fullInfo.width;
        int suggestHeight = fullInfo.height;

        // Halve the frame size until it fits the thumbnail pixel budget
        while (suggestWidth * suggestHeight > 32640) {
            // For example, 1920x1080 is halved three times to 240x135, which is 32400 pixels.
            suggestWidth /= 2;
            suggestHeight /= 2;
        }
        // Rounds the height down to an even number, so 135 becomes 134. Only the height is passed
        // to the retriever.
        suggestHeight = suggestHeight / 2 * 2;
        NvsVideoFrameRetriever videoRetriever = NvsStreamingContext.getInstance().createVideoFrameRetriever(fullInfo.path);
        for (int i = 0; i < count; i++) {
            if (!isRunning) {
                break;
            }
            long milliTime = i * interval;
            // Skips a timestamp at or past the end. In the 60000 ms example this drops 60000,
            // leaving 20 frames.
            if (milliTime >= fullInfo.mDurationMills) {
                break;
            }
            // The retriever takes microseconds, hence the factor of 1000.
            Bitmap bitmap = videoRetriever.getFrameAtTimeWithCustomVideoFrameHeight(milliTime * 1000, suggestHeight);
            if (bitmap != null) {
                resultData.bitmapList.add(new ThumbData.BitmapInfo(bitmap, milliTime));
            }
            // Progress is the fraction of the duration reached, from 0 up to just below 1.
            listener.onProgress(resultData, milliTime * 1f / fullInfo.mDurationMills);
        }

        // onSucess is also called after stop, with whatever frames were gathered. The retriever is
        // released only after that call.
        listener.onSucess(resultData);
        videoRetriever.release();
    }

    /**
     * Cleared by stop and read before each frame; once false, the loop cannot resume.
     */
    boolean isRunning = true;
    ThumbData resultData = new ThumbData();
    /**
     * Caps the number of sampling intervals, so one video yields at most 21 frames.
     */
    int maxCount = 20;

    @Override
    public void stop() {
        isRunning = false;
    }
}
