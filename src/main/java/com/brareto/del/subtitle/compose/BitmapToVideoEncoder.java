/*
 * Producer/consumer encoder. startEncoding resets state and starts a thread running encode, and
 * queueFrame feeds a bounded queue. encode takes frames through takeFrame and scales them with
 * readArgb, then uses either MediaCodec with MediaMuxer or a piped ffmpeg process. The completion
 * callback runs on the encoder thread.
 */
package com.brareto.del.subtitle.compose;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.brareto.engine.avu.compose.AvCapability;
import com.brareto.engine.avu.compose.FFmpegEncoders;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 把一帧帧 Bitmap 编码成 H.264 的 mp4（MediaCodec + MediaMuxer，编码在单独线程上）。
 * 没有硬件 H.264 编码器时（如 JVM 上）把像素交给 ffmpeg 编码。
 * stopEncoding 之后已排队的帧编完，成功时回调 onEncodingComplete；abortEncoding 丢弃未编的帧，不回调。
 */
public class BitmapToVideoEncoder {
    private static final String TAG = "BitmapToVideoEncoder";
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * Timeout for each dequeue call, in microseconds (10 ms).
     */
    private static final long TIMEOUT_US = 10_000L;

    public interface IBitmapToVideoEncoderCallback {
        void onEncodingComplete(File outputFile);
    }

    // 队列中的结束标记
    private static final Bitmap END = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    private final IBitmapToVideoEncoderCallback mCallback;
    // 最多缓存 8 帧，满了 queueFrame 等待编码线程
    private LinkedBlockingQueue<Bitmap> mFrameQueue;
    /**
     * Starts true, so queueFrame ignores frames before startEncoding.
     */
    private volatile boolean mStopped = true;
    private volatile boolean mAbort = false;
    // 编码线程已结束（出错时也是），之后入队的帧丢弃
    private volatile boolean mEncoderDone = true;
    private File mOutputFile;
    private int mWidth;
    private int mHeight;
    private int mFps;
    private int mBitRate;

    public BitmapToVideoEncoder(IBitmapToVideoEncoderCallback callback) {
        mCallback = callback;
    }

    /**
     * 宽高取偶数；fps 不大于 0 时按 30
     */
    public void startEncoding(int width, int height, int fps, int bitRate, File outputFile) {
        // Odd sizes round down, for example 1081×721 to 1080×720, because the 4:2:0 chroma planes
        // are half size in both directions.
        mWidth = width / 2 * 2;
        mHeight = height / 2 * 2;
        mFps = fps > 0 ? fps : 30;
        mBitRate = bitRate;
        mOutputFile = outputFile;
        mFrameQueue = new LinkedBlockingQueue<>(8);
        mAbort = false;
        // Cleared before the thread starts, so offer waits instead of dropping the first frames.
        mEncoderDone = false;
        mStopped = false;
        Thread thread = new Thread(this::encode, TAG);
        thread.start();
    }

    public void queueFrame(Bitmap bitmap) {
        if (bitmap == null || mStopped) return;
        offer(bitmap);
    }

    private void offer(Bitmap bitmap) {
        try {
            // Polling every 100 ms instead of a blocking put lets the loop see mEncoderDone, so a
            // producer never waits forever once the encoder has ended.
            while (!mEncoderDone && !mFrameQueue.offer(bitmap, 100, TimeUnit.MILLISECONDS)) {
                // 队列满时等编码线程取走
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 不再接收新帧；可重复调用
     */
    public void stopEncoding() {
        if (mStopped) return;
        mStopped = true;
        offer(END);
    }

    public void abortEncoding() {
        // mAbort is set first so takeFrame discards anything still taken. If already stopped, the
        // END sent earlier may have just been cleared, so it is sent again.
        mAbort = true;
        if (mFrameQueue != null) mFrameQueue.clear();
        if (mStopped) offer(END);
        stopEncoding();
    }

    private void encode() {
        boolean ok;
        try {
            File parent = mOutputFile.getParentFile();
            if (parent != null) parent.mkdirs();
            if (AvCapability.getCodecInfo(MIME_TYPE) != null) {
                ok = encodeByMediaCodec();
            } else {
                ok = encodeByFFmpeg();
            }
        } catch (Exception e) {
            Log.e(TAG, "encode failed", e);
            ok = false;
        }
        // Set before clearing, so a producer stuck in offer stops retrying.
        mEncoderDone = true;
        mFrameQueue.clear();
        if (ok && !mAbort) {
            mCallback.onEncodingComplete(mOutputFile);
        } else {
            // Failed or aborted output is deleted, and the callback is not called.
            mOutputFile.delete();
        }
    }

    private Bitmap takeFrame() throws InterruptedException {
        Bitmap bitmap = mFrameQueue.take();
        // END is matched by identity, so its pixels never reach an encoder. After an abort, every
        // take yields null and ends the loop.
        return bitmap == END || mAbort ? null : bitmap;
    }

    private int[] readArgb(Bitmap frame, int[] pixels) {
        Bitmap src = frame;
        // Frames of another size are drawn, filtered, into a new bitmap; matching frames are read
        // directly.
        if (frame.getWidth() != mWidth || frame.getHeight() != mHeight) {
            src = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
            new Canvas(src).drawBitmap(frame, null, new Rect(0, 0, mWidth, mHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        src.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
        return pixels;
    }

    private boolean encodeByMediaCodec() throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
        MediaMuxer muxer = new MediaMuxer(mOutputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // The track index is an array so drain can set it; -1 means the muxer never started.
        int[] track = {-1};
        int[] pixels = new int[mWidth * mHeight];
        long frameIndex = 0;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            while (true) {
                Bitmap frame = takeFrame();
                int index;
                // With no free input buffer, output is drained to free the codec before retrying.
                do {
                    index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index < 0) drain(codec, muxer, info, track, false);
                } while (index < 0);
                // Timestamps come from the frame count; for example, frame 45 at 30 fps is
                // 1,500,000 µs.
                long ptsUs = frameIndex * 1_000_000L / mFps;
                if (frame == null) {
                    // The end frame carries no data, only the end-of-stream flag, at the next
                    // timestamp.
                    codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    break;
                }
                Image image = codec.getInputImage(index);
                writeYuv(readArgb(frame, pixels), image);
                // 4:2:0 size is width×height luma plus half again for chroma; for example,
                // 1080×720 gives 1,166,400.
                codec.queueInputBuffer(index, 0, mWidth * mHeight * 3 / 2, ptsUs, 0);
                frameIndex++;
                drain(codec, muxer, info, track, false);
            }
            drain(codec, muxer, info, track, true);
            // Success needs a started muxer, which only happens on INFO_OUTPUT_FORMAT_CHANGED.
            return !mAbort && track[0] >= 0;
        } finally {
            codec.release();
            try {
                // The muxer may only be stopped after start, and an exception from stop is ignored
                // so release still runs.
                if (track[0] >= 0) muxer.stop();
            } catch (IllegalStateException ignored) {
            }
            muxer.release();
        }
    }

    private void drain(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo info, int[] track, boolean endOfStream) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Before end of stream, one empty poll returns so encoding continues. At the end,
                // polling continues until the end flag, unless aborted.
                if (!endOfStream || mAbort) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track[0] = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (data != null && info.size > 0 && !config && track[0] >= 0) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track[0], data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /**
     * ARGB 转 YUV420（BT.601 有限范围）写进编码器的输入图像，按各平面的行距和像素距
     */
    private void writeYuv(int[] argb, Image image) {
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            ByteBuffer buf = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            // Planes 1 and 2 are chroma with shift 1, so chroma (x, y) reads pixel (2x, 2y).
            int shift = p == 0 ? 0 : 1;
            int w = mWidth >> shift;
            int h = mHeight >> shift;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = argb[(y << shift) * mWidth + (x << shift)];
                    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    int v;
                    if (p == 0) {
                        v = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                    } else if (p == 1) {
                        v = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    } else {
                        v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    }
                    // Absolute writes use each plane's row and pixel stride, so both planar and
                    // interleaved layouts work; values are clamped to a byte.
                    buf.put(y * rowStride + x * pixelStride, (byte) Math.max(0, Math.min(255, v)));
                }
            }
        }
    }

    /**
     * 没有硬件编码器：RGBA 原始像素经管道交给 ffmpeg（有 libx264 用 libx264，否则 mpeg4），yuv420p
     */
    private boolean encodeByFFmpeg() throws Exception {
        // ffmpeg reads raw frames from stdin at this size and rate, with the bitrate raised to at
        // least 100000; its output is discarded.
        Process process = new ProcessBuilder("ffmpeg", "-y", "-v", "error",
                "-f", "rawvideo", "-pix_fmt", "rgba", "-s", mWidth + "x" + mHeight, "-r", String.valueOf(mFps), "-i", "pipe:0",
                "-c:v", FFmpegEncoders.has("libx264") ? "libx264" : "mpeg4", "-pix_fmt", "yuv420p", "-b:v", String.valueOf(Math.max(mBitRate, 100_000)),
                mOutputFile.getAbsolutePath())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        int[] pixels = new int[mWidth * mHeight];
        byte[] bytes = new byte[mWidth * mHeight * 4];
        try (OutputStream out = new BufferedOutputStream(process.getOutputStream(), bytes.length)) {
            Bitmap frame;
            while ((frame = takeFrame()) != null) {
                readArgb(frame, pixels);
                // Each ARGB int becomes R, G, B, A bytes to match -pix_fmt rgba; for example,
                // 0x80112233 gives 11 22 33 80.
                for (int i = 0, j = 0; i < pixels.length; i++, j += 4) {
                    int c = pixels[i];
                    bytes[j] = (byte) (c >> 16);
                    bytes[j + 1] = (byte) (c >> 8);
                    bytes[j + 2] = (byte) c;
                    bytes[j + 3] = (byte) (c >>> 24);
                }
                out.write(bytes);
            }
        } catch (Exception e) {
            // The process is killed before rethrowing, so encode logs the error and deletes the
            // file.
            process.destroy();
            throw e;
        }
        // On abort, the process is killed rather than waited for, and the run counts as failed.
        if (mAbort) {
            process.destroy();
            return false;
        }
        return process.waitFor() == 0;
    }
}
