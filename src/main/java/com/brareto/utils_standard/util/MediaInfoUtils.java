/*
 * Reads a media file's displayed dimensions, rotation, audio presence and duration, and in the
 * full form each track's codec and format details. getVideoSimpleInfo asks MediaMetadataRetriever
 * for metadata strings and, on any exception, falls back to getVideoFullInfo, which scans the
 * tracks with MediaExtractor. Both report width and height as displayed, swapping them when the
 * rotation is 90 or 270. getMediaFormateInteger supplies a default whenever an optional track
 * format key is missing or unreadable.
 */
package com.brareto.utils_standard.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;

public class MediaInfoUtils {
    private static final String TAG = "MediaInfo";
    /**
     * Track MIME types are matched by prefix, so a type such as video/avc counts as video.
     */
    public static final String MIME_TYPE_AUDIO = "audio/";
    public static final String MIME_TYPE_VIDEO = "video/";
    /**
     * These format key strings are read through getMediaFormateInteger, so an absent key yields
     * the caller's default.
     */
    public static final String KEY_MAX_BIT_RATE = "max-bitrate";
    public static final String KEY_DISPLAY_WIDTH = "display-width";
    public static final String KEY_DISPLAY_HEIGHT = "display-height";

    /**
     * Width and height here are the displayed size, already swapped for rotation, and the duration
     * is in milliseconds.
     */
    public static class SimpleMediaInfo {
        public String path;
        public boolean hasAudio = false;
        public int height = 0;
        public int width = 0;
        public int rotation = 0;
        public long mDurationMills = 0;

        /**
         * Converts milliseconds to seconds, e.g. 2500 becomes 2.5f.
         */
        public float getDurationS() {
            return mDurationMills / 1000.0f;
        }
    }

    /**
     * Adds per-track details. A track id of -1 means no track of that kind was found, and the size
     * of decoded frames is kept apart from the stream's display size.
     */
    public static class FullMediaInfo extends SimpleMediaInfo {
        public int mVideoTrackId = -1;
        public String mVideoCodec = "";
        public int mColorFormat = 0;
        /** video data size:VideoFrame */
        public int mDataHeight = 0;
        public int mDataWidth = 0;
        /** steam display size：width, height */
        public int mDisplayWidth = 0;
        public int mDisplayHeight = 0;

        public int mFrameRate = 0;
        public int mVideoBitrate = 0;
        public int mVideoMaxBitrate = 0;
        public int mColorRange = 0;
        public int mColorSpace = 0;
        public long mVideoDurationUs = 0;

        public int mAudioTrackId = -1;
        public String mAudioCodec = "";
        public int mSampleFmt = 0;
        public int mChannels = 0;
        public int mSampleRate = 0;
        public int mAudioBitrate = 0;
        public int mAudioMaxBitrate = 0;
        public long mAudioDurationUs = 0;

        /**
         * Prints a video line, then an audio line. Path, data and display sizes, color range and
         * space, and total duration are left out.
         */
        @Override
        public String toString() {
            return "{ videoTrackId=" + mVideoTrackId + ", videoCodec=" + mVideoCodec
                    + ", colorfmt=" + mColorFormat
                    + ", width=" + width + ", height=" + height
                    + ", fps=" + mFrameRate
                    + ", rotation=" + rotation
                    + ", vBitRate=" + mVideoBitrate
                    + ", maxVBitrate=" + mVideoMaxBitrate
                    + ", vDuration=" + mVideoDurationUs + " }\n"
                    + "{ audioTrackId=" + mAudioTrackId + ", audioCodec=" + mAudioCodec
                    + ", smplFmt=" + mSampleFmt
                    + ", mChannels=" + mChannels
                    + ", smplRate=" + mSampleRate
                    + ", aBitRate=" + mAudioBitrate
                    + ", maxABitrate=" + mAudioMaxBitrate
                    + ", aDuration=" + mAudioDurationUs + " }\n";
        }
    }

    /**
     * Any failure, including a missing metadata value that makes parseInt throw, switches to
     * getVideoFullInfo, so the result is null only when that also fails.
     */
    public static SimpleMediaInfo getVideoSimpleInfo(String path) {
        SimpleMediaInfo info = null;
        try {
            info = new SimpleMediaInfo();
            MediaMetadataRetriever metaRetr = new MediaMetadataRetriever();
            metaRetr.setDataSource(path);

            String strRotate = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String strWidth = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String strHeight = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String strDuration = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String strIsAudio = metaRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

            // 以旋转后的尺寸为准
            info.rotation = Integer.parseInt(strRotate);
            // A rotation of 90 or 270 leaves remainder 90, so a 1920x1080 stream rotated 90 is
            // stored as width 1080, height 1920.
            if (info.rotation % 180 == 90) {
                info.width = Integer.parseInt(strHeight);
                info.height = Integer.parseInt(strWidth);
            } else {
                info.width = Integer.parseInt(strWidth);
                info.height = Integer.parseInt(strHeight);
            }
            // Only the exact string yes counts, and a null value leaves hasAudio false.
            info.hasAudio = "yes".equals(strIsAudio);
            // The metadata duration is in milliseconds and is parsed as an int.
            info.mDurationMills = Integer.parseInt(strDuration);
            info.path = path;

            metaRetr.release();
        } catch (Exception e) {
            // fall back to parsing the tracks directly
            info = getVideoFullInfo(path);
        }

        return info;
    }

    public static FullMediaInfo getVideoFullInfo(String mediaName) {
        FullMediaInfo rst = new FullMediaInfo();

        // Marks both tracks absent until the scan finds them.
        rst.mVideoTrackId = -1;
        rst.mAudioTrackId = -1;

        try {
            MediaExtractor mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(mediaName);

            int tracksCnt = mediaExtractor.getTrackCount();

            MediaFormat audioTrackFmt = null;
            int audioTrackId = -1;
            MediaFormat videoTrackFmt = null;
            int vidTrackId = -1;
            // When a file holds several video or audio tracks, the last one of each kind wins, and
            // other MIME types are skipped.
            for (int index = 0; index < tracksCnt; ++index) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(index);
                // A track without a MIME string makes startsWith throw, which ends in a null
                // result.
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith(MIME_TYPE_VIDEO)) {
                    vidTrackId = index;
                    videoTrackFmt = mediaFormat;
                } else if (mime.startsWith(MIME_TYPE_AUDIO)) {
                    audioTrackId = index;
                    audioTrackFmt = mediaFormat;
                }
            }

            if (videoTrackFmt != null) {
                rst.mVideoTrackId = vidTrackId;
                rst.mVideoCodec = videoTrackFmt.getString(MediaFormat.KEY_MIME);
                // Optional keys go through getMediaFormateInteger, so a missing or non-integer
                // value takes the default shown.
                rst.mColorFormat = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_COLOR_FORMAT, 21);
                rst.mDataWidth = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_WIDTH, -1);
                rst.mDataHeight = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_HEIGHT, -1);
                rst.mDisplayWidth = getMediaFormateInteger(videoTrackFmt, KEY_DISPLAY_WIDTH, -1);
                rst.mDisplayHeight = getMediaFormateInteger(videoTrackFmt, KEY_DISPLAY_HEIGHT, -1);
                rst.rotation = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_ROTATION, 0);
                // The decoded frame size is preferred, and the display size is used only when it
                // is not positive. For example, data 1280x720 with rotation 90 gives width 720,
                // height 1280.
                if (rst.rotation % 180 == 90) {
                    rst.height = rst.mDataWidth > 0 ? rst.mDataWidth : rst.mDisplayWidth;
                    rst.width = rst.mDataHeight > 0 ? rst.mDataHeight : rst.mDisplayHeight;
                } else {
                    rst.width = rst.mDataWidth > 0 ? rst.mDataWidth : rst.mDisplayWidth;
                    rst.height = rst.mDataHeight > 0 ? rst.mDataHeight : rst.mDisplayHeight;
                }
                rst.mFrameRate = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_FRAME_RATE, 30);
                rst.mVideoBitrate = getMediaFormateInteger(videoTrackFmt, MediaFormat.KEY_BIT_RATE, 0);
                rst.mVideoMaxBitrate = getMediaFormateInteger(videoTrackFmt, KEY_MAX_BIT_RATE, 0);
                // The duration is read directly, so a track lacking it makes getLong throw and the
                // whole result becomes null.
                rst.mVideoDurationUs = videoTrackFmt.getLong(MediaFormat.KEY_DURATION);
            }

            if (audioTrackFmt != null) {
                // hasAudio is set only here, so a file without an audio track reports false.
                rst.hasAudio = true;
                rst.mAudioTrackId = audioTrackId;
                rst.mAudioCodec = audioTrackFmt.getString(MediaFormat.KEY_MIME);
                rst.mSampleFmt = getMediaFormateInteger(audioTrackFmt, MediaFormat.KEY_PCM_ENCODING, 2);
                rst.mChannels = getMediaFormateInteger(audioTrackFmt, MediaFormat.KEY_CHANNEL_COUNT, 2);
                rst.mSampleRate = getMediaFormateInteger(audioTrackFmt, MediaFormat.KEY_SAMPLE_RATE, 44100);
                rst.mAudioBitrate = getMediaFormateInteger(audioTrackFmt, MediaFormat.KEY_BIT_RATE, 0);
                rst.mAudioMaxBitrate = getMediaFormateInteger(audioTrackFmt, KEY_MAX_BIT_RATE, 0);
                rst.mAudioDurationUs = audioTrackFmt.getLong(MediaFormat.KEY_DURATION);
            }
            rst.path = mediaName;
            // The longer track sets the total, converted from microseconds. For example, video
            // 10,000,000 us and audio 9,980,000 us give 10000 ms, and no tracks at all give 0.
            if (rst.mVideoDurationUs > rst.mAudioDurationUs) {
                rst.mDurationMills = rst.mVideoDurationUs / 1000;
            } else {
                rst.mDurationMills = rst.mAudioDurationUs / 1000;
            }
            mediaExtractor.release();
        } catch (IOException e) {
            // A source that cannot be opened, or any other error, yields null, which callers must
            // handle.
            rst = null;
            e.printStackTrace();
            Log.e(TAG, "<hwParseMediaInfo> IOException");
        } catch (Exception e) {
            rst = null;
            e.printStackTrace();
            Log.e(TAG, "<hwParseMediaInfo> Exception");
        }

        return rst;
    }

    /**
     * Returns defVal when fmt is null, the key is absent, or the stored value is not an Integer,
     * such as a key holding a float.
     */
    public static int getMediaFormateInteger(MediaFormat fmt, String name, int defVal) {
        try {
            return fmt.containsKey(name) ? fmt.getInteger(name) : defVal;
        } catch (NullPointerException e) {
            // any case fmt == null
            e.printStackTrace();
            return defVal;
        } catch (ClassCastException e) {
            // value stored under name is not an integer
            e.printStackTrace();
            return defVal;
        } catch (Exception e) {
            // the same as above
            e.printStackTrace();
            return defVal;
        }
    }
}
