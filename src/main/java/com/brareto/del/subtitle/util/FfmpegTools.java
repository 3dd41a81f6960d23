/*
 * Reads media properties and runs FFmpeg commands for the subtitle feature. Duration and video
 * metadata are read synchronously with the platform MediaPlayer and MediaMetadataRetriever, and a
 * failed read yields zero or a partly filled FfmpegVideoInfo instead of an exception. executeCmd
 * runs an argument array through mobile-ffmpeg on an AsyncTask. Its onPreExecute installs the
 * statistics and log callbacks in the library's global Config and then calls onStart. The
 * statistics callback turns FFmpeg's processed time into seconds that reach onProgress, and
 * onPostExecute clears the statistics callback before reporting success or failure. Because Config
 * is shared, each new run replaces the callbacks installed by the one before.
 */
package com.brareto.del.subtitle.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Level;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.brareto.utils_standard.util.ImageUtils;
import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FfmpegTools {

    private static final String TAG = "FfmpegTools";


    /**
     * 获取时长
     *
     * @param path 本地地址
     * @return 时长，单位毫秒
     */
    public static int getDurationMs(String path) {
        // A null or empty path returns 0 without creating a player.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Only IOException is caught, and it is printed rather than rethrown, so execution
        // continues to getDuration even when the source could not be prepared.
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The finally block releases the player after the duration is read, whether getDuration
        // returns or throws.
        try {
            return mediaPlayer.getDuration();
        } finally {
            mediaPlayer.release();
        }
    }

    /**
     * Fills dimensions, rotation, duration and audio presence from the file at videoPath; context
     * is not used and hasVideo is not set here. Any exception is printed and whatever was set
     * before it is returned. For example, if the rotation key yields null, parseInt throws: width
     * and height are already set, but rotation stays 0, durationS stays 0 and hasAudio stays
     * false.
     */
    public static FfmpegVideoInfo getVideoInfo(Context context, String videoPath) {
        FfmpegVideoInfo videoinfo = new FfmpegVideoInfo();
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(videoPath);

            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度

            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
            String hasAudio = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String rot = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//视频帧旋转的角度



            int videoheight = Integer.parseInt(height);
            int videowidth = Integer.parseInt(width);
            // Metadata duration is in milliseconds, and dividing by 1000f gives seconds, e.g.
            // "12345" becomes 12.345.
            float videoduration = Long.parseLong(duration) / 1000f;
            // Only the exact string "yes" counts; null or any other value leaves hasAudio false.
            boolean isAudio = "yes".equals(hasAudio);


            videoinfo.setDimen(videowidth, videoheight);
            videoinfo.setRotation(Integer.parseInt(rot));
            videoinfo.setDurationS(videoduration);
            if (isAudio) {
                videoinfo.setHasAudio();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Release has its own try, so it still runs after a failed extraction, and a failure
        // during release does not discard the info already gathered.
        try {
            retr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoinfo;
    }

    /**
     * Callback for delivering an FfmpegVideoInfo once it has been gathered.
     */
    public interface IGetFfmpegVideoInfoCallback {
        void onSuccess(FfmpegTools.FfmpegVideoInfo videoInfo);
    }

    /**
     * Mutable holder of probed stream properties, with durationS and startS in seconds. hasVideo
     * and hasAudio can only be switched on through their setters, never back off.
     */
    public static class FfmpegVideoInfo {
        private boolean hasVideo;
        private int width;
        private int height;
        private boolean hasAudio;
        private float durationS;
        private float startS;
        private boolean isH264;
        private int fps;
        /**
         * Rotation in degrees as read from the video metadata.
         */
        private int rotation;


        @Override
        public String toString() {
            return "FfmpegVideoInfo{" +
                    "hasVideo=" + hasVideo +
                    ", width=" + width +
                    ", height=" + height +
                    ", hasAudio=" + hasAudio +
                    ", durationS=" + durationS +
                    ", startS=" + startS +
                    ", isH264=" + isH264 +
                    ", fps=" + fps +
                    ", rotation=" + rotation +
                    '}';
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setIsH264(boolean b) {
            this.isH264 = b;
        }

        public boolean isH264() {
            return isH264;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }

        public void setDimen(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setHasVideo() {
            this.hasVideo = true;
        }

        public boolean hasVideo() {
            return hasVideo;
        }

        public void setHasAudio() {
            this.hasAudio = true;
        }

        public boolean hasAudio() {
            return hasAudio;
        }

        public float getDurationS() {
            return durationS;
        }

        public void setDurationS(float durationS) {
            this.durationS = durationS;
        }

        public float getStartS() {
            return startS;
        }

        public void setStartS(float startS) {
            this.startS = startS;
        }
    }


    /**
     * Runs the arguments in command on a background thread and reports to responseHandler through
     * AsyncTask's main-thread hooks. The order is onStart, then onProgress with processed media
     * time in seconds, then onSuccess or onFailure with an empty message. onFinish is not called
     * here.
     */
    public static void executeCmd(final String[] command, final ExecuteBinaryResponseHandler responseHandler) {
        AsyncTask<String[], String, Integer> executeTask = new AsyncTask<String[], String, Integer>() {
            // The first statistics event is dropped; this flag turns false after it, so progress
            // starts from the second report.
            private boolean isFirst = true;

            // Set on the worker thread once FFmpeg.execute returns, so progress updates still
            // queued after the run ended are ignored.
            boolean isExecutEnd = false;

            @Override
            protected void onPreExecute() {
                printCmd(command);
                // Statistics time is in milliseconds and is sent as a string in seconds through
                // publishProgress, e.g. 4500 becomes "4.5".
                Config.enableStatisticsCallback(statistics -> {
                    if (isFirst) {
                        isFirst = false;
                        return;
                    }
                    publishProgress(statistics.getTime() / 1000f + "");
                });
                // Error-level lines with text are logged. The isCollectInfo flag makes the full
                // command print only once per run, before the first such line. Lines at other
                // levels go to logcat with their level and text.
                Config.enableLogCallback(new LogCallback() {
                    boolean isCollectInfo = false;

                    @Override
                    public void apply(LogMessage message) {
                        if (message.getLevel() == Level.AV_LOG_ERROR) {
                            if (!TextUtils.isEmpty(message.getText())) {
                                if (!isCollectInfo) {
                                    isCollectInfo = true;
                                    printError(command);
                                }
                                LogUtils.e("Ffmpeg操作失败信息：" + message.getText());
                                Log.e("合成信息，Ffmpeg操作失败信息", message.getText());
                            }
                        } else {
                            Log.e("合成信息", message.getLevel() + "<<<<>>>" + message.getText());
                        }
                    }
                });
                // onStart runs after both callbacks are installed and before doInBackground
                // starts.
                responseHandler.onStart();
            }

            @Override
            protected void onProgressUpdate(String... values) {
                if (!isExecutEnd) {
                    // The value is the string built in the statistics callback; a negative time is
                    // clamped to 0 before it reaches onProgress.
                    float p = Float.parseFloat(values[0]);
                    if (p < 0) {
                        p = 0;
                    }
                    responseHandler.onProgress(p);
                }
            }

            @Override
            protected final Integer doInBackground(String[]... params) {

                // Only the first array is used, which is command itself. Arguments are joined with
                // "&&&" and FFmpeg.execute splits on that delimiter again, so no argument may
                // contain "&&&". For example, {"-i","a.mp4","b.mp4"} becomes "-i&&&a.mp4&&&b.mp4".
                String[] value = params[0];
                String cmd = "";
                int i = 0;
                for (; i < value.length; i++) {
                    cmd += value[i];
                    if (i < value.length - 1) {
                        cmd += "&&&";
                    }
                }

                // Blocks the worker thread until FFmpeg finishes, then returns its exit code.
                int ret = FFmpeg.execute(cmd, "&&&");
                isExecutEnd = true;
                return ret;

            }

            @Override
            protected void onPostExecute(Integer ret) {

                Log.e("ret", ret + "<<<<<<<<");

                // Each branch clears the statistics callback before reporting, so no further
                // statistics reach this task. 0 is success; 255 and any other code call onFailure.
                if (ret == 0) {
                    Config.enableStatisticsCallback(null);

                    responseHandler.onSuccess("");
                } else if (ret == 255) {

                    Config.enableStatisticsCallback(null);

                    // Exit code 255 (cancelled) reports failure with an empty message.
                    responseHandler.onFailure("");

                } else {
                    if (ret != 0) {
                        Config.enableStatisticsCallback(null);

                        responseHandler.onFailure("");
                    }
                }
            }
        };
        executeTask.execute(command);


    }


    //region 输出信息
    private static void printCmd(String[] command) {
        // Logs every argument with a leading space on one line, tagged as the command about to
        // run.
        if (command != null) {
            StringBuffer sb = new StringBuffer();
            List<String> videoList = new ArrayList<>();
            String preItem = null;
            for (String item : command) {
                sb.append(" ").append(item);
                // The regex is a backslash-escaped File.separator, so on Android it splits on "/".
                // For example, "/sdcard/a.mp4" gives three parts and matches, while an option like
                // "-i" gives one part and does not.
                if (!TextUtils.isEmpty(item) && item.split("\\\\" + File.separator).length >= 2 && !ImageUtils.isImage(item) && !"-y".equals(preItem)) {
                    videoList.add(item);
                }
                preItem = item;
            }

            LogUtils.e("Ffmpeg合成命令：" + sb.append("\n").toString());
        }

    }

    private static void printError(String[] command) {
        // Same formatting as printCmd but tagged as the failed command; the log callback calls it
        // at most once per run.
        if (command != null) {
            StringBuffer sb = new StringBuffer();
            List<String> videoList = new ArrayList<>();
            String preItem = null;
            for (String item : command) {
                sb.append(" ").append(item);
                if (!TextUtils.isEmpty(item) && item.split("\\\\" + File.separator).length >= 2 && !ImageUtils.isImage(item) && !"-y".equals(preItem)) {
                    videoList.add(item);
                }
                preItem = item;
            }

            LogUtils.e("Ffmpeg失败命令：" + sb.append("\n").toString());
        }

    }
    //endregion


    public static class VideoMetadataInfo {
        /**
         * Immutable metadata snapshot which, unlike FfmpegVideoInfo, keeps duration as integer
         * milliseconds.
         */
        private final int videoWidth;
        private final int videoHeight;
        private final int durationMs;
        private final int rotation;
        private final boolean hasAudio;

        public VideoMetadataInfo(int videoWidth, int videoHeight, int durationMs, int rotation, boolean hasAudio) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.durationMs = durationMs;
            this.rotation = rotation;
            this.hasAudio = hasAudio;
        }


        @Override
        public String toString() {
            return "VideoMetadataInfo{" +
                    "videoWidth=" + videoWidth +
                    ", videoHeight=" + videoHeight +
                    ", durationMs=" + durationMs +
                    ", rotation=" + rotation +
                    ", hasAudio=" + hasAudio +
                    '}';
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getDurationMs() {
            return durationMs;
        }

        public int getRotation() {
            return rotation;
        }

        public boolean isHasAudio() {
            return hasAudio;
        }
    }


}
