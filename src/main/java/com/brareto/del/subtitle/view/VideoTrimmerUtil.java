/*
 * Builds the thumbnail strip shown under the video trimming seek bar and holds its size and
 * duration limits. shootVideoThumbInBackground first reads one frame on the calling thread to
 * learn the video's size, then halves that size until it fits a pixel budget. Next, on an IO
 * thread, it takes totalThumbsCount evenly spaced frames between startPosition and endPosition
 * (milliseconds) and hands each to the callback with its index. If the MediaMetadataRetriever path
 * throws, frames are taken again through BitmapUtils. The static isCancelTask flag stops a running
 * frame loop and then resets itself.
 */
package com.brareto.del.subtitle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.ScreenUtils;
import com.brareto.utils_standard.util.SizeUtils;
import com.brareto.utils_standard.util.ThreadUtils;
import com.brareto.video_trim.BitmapUtils;
import com.brareto.video_trim.SingleCallback;

import java.util.ArrayList;

public class VideoTrimmerUtil {
    private static final String TAG = "VideoTrimmerUtil";
    public static int MAX_COUNT_RANGE = 8;  //seekBar的区域内一共有几张图片
    public static long MIN_SHOOT_DURATION = 3000L;// 最小剪辑时间3s
    public static int VIDEO_MAX_TIME = 60; // 最长剪辑时间60s
    /**
     * Computed once from VIDEO_MAX_TIME when the class loads, so changing VIDEO_MAX_TIME later
     * does not update it: 60 gives 60000 ms.
     */
    public static long MAX_SHOOT_DURATION = VIDEO_MAX_TIME * 1000L;// 最长剪辑时长，单位毫秒

    private static final int SCREEN_WIDTH_FULL = ScreenUtils.getScreenWidth();
    public static int RECYCLER_VIEW_PADDING = SizeUtils.dp2px(35);
    /**
     * Screen width minus the padding on both sides, e.g. a 1080 px screen with 35 dp = 105 px at
     * 3x density gives 870 px.
     */
    public static int VIDEO_FRAMES_WIDTH = SCREEN_WIDTH_FULL - RECYCLER_VIEW_PADDING * 2;
    /**
     * Each of the MAX_COUNT_RANGE thumbs gets an equal share, 870 / 8 = 108 px in that example,
     * fixed at class load.
     */
    private static final int THUMB_WIDTH = (SCREEN_WIDTH_FULL - RECYCLER_VIEW_PADDING * 2) / MAX_COUNT_RANGE;
    private static final int THUMB_HEIGHT = SizeUtils.dp2px(50);


    /**
     * Each call adds one entry keyed by its start time in milliseconds, so two calls in the same
     * millisecond share an id.
     */
    private static final ArrayList<String> taskIds = new ArrayList<>();

    /**
     * When set, the running retriever loop drops its current frame and clears the flag, so one set
     * stops only one loop.
     */
    private static boolean isCancelTask = false;

    public static void shootVideoThumbInBackground(final Context context, final Uri videoUri, final int totalThumbsCount, final long startPosition, final long endPosition,
                                                   final SingleCallback<Bitmap, Integer> callback) {

        // The probe frame is read synchronously on the caller's thread; if it is null, a second
        // try passing 0.1f is made.
        String localpath = FileUtils.getPath(context, videoUri);
        Bitmap temp = null;
        temp = BitmapUtils.getVideoThumb(localpath);
        if (temp == null) {
            temp = BitmapUtils.getVideoThumb(localpath, 0.1f);
        }
        // Without a probe frame, a default size of 136 x 240 is used.
        int o_width = temp != null ? temp.getWidth() : 136;//防止空指针异常，加上默认宽度
        int o_height = temp != null ? temp.getHeight() : 240;
        int reWidth = o_width;
        int reHeight = o_height;

        // Halves both sides until the area is at most 255*128 = 32640 pixels. For example,
        // 1080x1920 goes to 540x960, then 270x480, then 135x240 (32400) and stops, while the
        // 136x240 default is exactly 32640 and is kept.
        while (reWidth * reHeight > 255 * 128) {//图片过大时缩小
            reWidth = reWidth / 2;
            reHeight = reHeight / 2;
        }

        // The probe bitmap was needed only for its size, so it is recycled before the background
        // work starts.
        if (temp != null && !temp.isRecycled()) {
            temp.recycle();
        }


        String id = String.valueOf(System.currentTimeMillis());
        taskIds.add(id);
        // Copied into effectively final locals so the anonymous task can capture them.
        int finalReWidth = reWidth;
        int finalReHeight = reHeight;
        ThreadUtils.executeByIo(new ThreadUtils.Task<String>() {
            @Override
            public String doInBackground() {
                try {
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // totalThumbsCount must be at least 2, since with 1 the interval division
                    // throws and the catch block repeats it. The first frame falls at
                    // startPosition and the last at or just before endPosition, e.g. 0 to 10000 ms
                    // with 8 thumbs gives 1428 ms steps and a last frame at 9996.
                    mediaMetadataRetriever.setDataSource(context, videoUri);
                    // Retrieve media data use microsecond
                    long interval = (endPosition - startPosition) / (totalThumbsCount - 1);
                    // On older API levels this keeps the last scaled frame so a failed grab can
                    // reuse it; it is null until the first success.
                    Bitmap bitmap = null;
                    for (long i = 0; i < totalThumbsCount; ++i) {
                        // The retriever takes microseconds, hence frameTime * 1000 below.
                        long frameTime = startPosition + interval * i;
                        Bitmap frame;

                        // API 27 and later scale while decoding; the closest sync frame is tried
                        // first, and the previous sync frame only if that returns null.
                        if (Build.VERSION.SDK_INT >= 27) {
                            frame = mediaMetadataRetriever.getScaledFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, finalReWidth, finalReHeight);
                            if (frame == null) {
                                frame = mediaMetadataRetriever.getScaledFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, finalReWidth, finalReHeight);
                            }

                        } else {
                            // Older levels decode at full size and then scale; if
                            // createScaledBitmap throws, the unscaled frame is delivered.
                            frame = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            if (frame == null) {
                                frame = mediaMetadataRetriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                            }
                            if (frame != null) {
                                try {
                                    bitmap = Bitmap.createScaledBitmap(frame, finalReWidth, finalReHeight, false);
                                    frame = bitmap;
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            } else {
                                // 取帧失败时沿用上一张缩放后的图
                                frame = bitmap;
                            }

                        }

                        // Cancellation is checked after the frame is fetched, so that frame is not
                        // delivered, and the loop exit still reaches release.
                        if (isCancelTask) {
                            isCancelTask = false;
                            break;
                        }
                        // The callback runs on the IO thread, not the main thread, with the long
                        // index cast to int.
                        callback.onSingleCallback(frame, (int) i);
                    }
                    mediaMetadataRetriever.release();
                } catch (final Throwable e) {
                    // Any Throwable from the retriever path, even one raised partway, restarts
                    // delivery from index 0, so indices already sent can arrive again; this loop
                    // does not check isCancelTask.
                    long interval = (endPosition - startPosition) / (totalThumbsCount - 1);

                    for (long i = 0; i < totalThumbsCount; ++i) {
                        long frameTime = startPosition + interval * i;

                        // frameTime / 1000 passes the position in seconds as a float; if that
                        // yields null, the frame from passing 0.1f is sent instead, which can
                        // itself be null.
                        Bitmap bitmap = BitmapUtils.getVideoThumb(localpath, (float) frameTime / 1000, finalReWidth, finalReHeight);
                        if (bitmap != null) {
                            callback.onSingleCallback(bitmap, (int) i);
                        } else {
                            bitmap = BitmapUtils.getVideoThumb(localpath, 0.1f, finalReWidth, finalReHeight);
                            callback.onSingleCallback(bitmap, (int) i);
                        }
                    }
                }

                // The returned string carries nothing and the callbacks below are empty, so frames
                // reach the caller only through callback.
                return "";
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        });

    }
}
