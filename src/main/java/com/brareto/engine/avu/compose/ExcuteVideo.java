/*
 * Renders a timed sequence of frames into an MP4 file, using MediaCodec for video/avc when codec
 * info exists and otherwise falling back to createMp4ByFFmpeg. Both paths ask the IMovieListener
 * to draw each frame by time and progress, encode it, and end with onFinished carrying the output
 * path. In the MediaCodec path, prepareEncoder sets up the encoder and muxer, drainEncoder moves
 * encoded output into the muxer between frames, and releaseEncoder tears both down. stopEncode
 * ends the frame loop before the next frame.
 */
package com.brareto.engine.avu.compose;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.brareto.utils_standard.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Set;

public class ExcuteVideo {
    private static final String TAG = "EncodeAndMuxTest";
    private static final boolean VERBOSE = false;
    private static final String MIME_TYPE = "video/avc";
    private static final int IFRAME_INTERVAL = 3;          // seconds between I-frames
    private static final File OUTPUT_DIR = Environment.getExternalStorageDirectory();
    private int mWidth = -1;
    private int mHeight = -1;
    private int mBitRate = -1;
    private int mFrameRate = 30;
    private MediaCodec.BufferInfo mBufferInfo;
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    /**
     * False until drainEncoder sees the encoder's output format, adds the track and starts the
     * muxer; sample data can only be written after that.
     */
    private boolean mMuxerStarted;
    private int mTrackIndex;
    /**
     * Set by stopEncode; the frame loops check it before drawing each frame, so the frame in
     * progress still completes.
     */
    private boolean stopEncoding;
    private boolean encodeFailed;
    IMovieListener mListener;
    String dstVideoPath;
    private MovieParams moveParam;

    /**
     * Runs the whole frame loop on the calling thread; onFinished is reached through
     * releaseEncoder in the finally block.
     */
    public void createMp4(MovieParams params, IMovieListener listener) {
        if (AvCapability.getCodecInfo(MIME_TYPE) == null) {
            createMp4ByFFmpeg(params, listener);
            return;
        }
        moveParam = params;
        mWidth = params.getWidth();
        mHeight = params.getHeight();
        mBitRate = params.getBitrate();
        final AvCapability.VideoCaps vcaps = AvCapability.getVideoCapability(MIME_TYPE);
        // The requested bitrate is clamped into the codec's range, e.g. with a range of 64,000 to
        // 40,000,000 a request of 50,000,000 becomes 40,000,000.
        if (vcaps != null) {
            if (mBitRate < vcaps.mBitrateRange.getLower()) {
                mBitRate = vcaps.mBitrateRange.getLower();
            } else if (mBitRate > vcaps.mBitrateRange.getUpper()) {
                mBitRate = vcaps.mBitrateRange.getUpper();
            }
        }
        mFrameRate = params.getFrameRate();
        this.mListener = listener;
        dstVideoPath = params.getDstMp4Path();
        stopEncoding = false;
        encodeFailed = false;
        try {
            prepareEncoder();
            // The count truncates: 30 fps for 2.5 s gives 75 frames with times 0 to 74/30 ≈ 2.467
            // s and progress 0 to 98.
            int totalCount = (int) (mFrameRate * params.getTotalTimeS());
            for (int i = 0; i < totalCount; i++) {
                if (stopEncoding) {
                    break;
                }
                // Output from earlier frames is drained before the next one is drawn, so encoded
                // data reaches the muxer as frames are produced rather than only at the end.
                drainEncoder(stopEncoding);
                float currentS = i * 1.0f / mFrameRate;
                mListener.onDrawFrame(currentS, i * 100 / totalCount);
                //增加结束帧 避免超出时长内不显示内容
                if (i == totalCount - 1 && currentS < params.getTotalTimeS()) {
                    // In the example, 2.467 < 2.5, so one more frame is drawn at exactly 2.5 s
                    // with progress 100; 2 s at 30 fps likewise adds a frame at 2.0 s after 59/30.
                    drainEncoder(stopEncoding);
                    mListener.onDrawFrame(params.getTotalTimeS(), 100);
                }
            }
            // Signals end of input and keeps polling until the end-of-stream buffer appears, so
            // every queued frame reaches the muxer before release.
            drainEncoder(true);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            encodeFailed = true;
        } finally {
            releaseEncoder();
        }
    }

    /**
     * 没有硬件 H.264 编码器（如 JVM 上）：帧的绘制顺序与上面相同，每画完一帧从 listener 读回画面交给 ffmpeg 编码。
     * 编码失败时删除输出文件；onFinished 总会回调。
     */
    private void createMp4ByFFmpeg(MovieParams params, IMovieListener listener) {
        moveParam = params;
        mListener = listener;
        dstVideoPath = params.getDstMp4Path();
        mFrameRate = params.getFrameRate();
        stopEncoding = false;
        FFmpegVideoEncoder encoder = new FFmpegVideoEncoder(params);
        boolean ok = false;
        try {
            // Called with a null codec and its result ignored, since frames are read back as
            // bitmaps rather than drawn into an encoder surface.
            listener.onCreateSurface(null);
            encoder.start();
            int totalCount = (int) (mFrameRate * params.getTotalTimeS());
            for (int i = 0; i < totalCount; i++) {
                if (stopEncoding) {
                    break;
                }
                float currentS = i * 1.0f / mFrameRate;
                listener.onDrawFrame(currentS, i * 100 / totalCount);
                // Each frame is drawn first, then read back with onReadFrame and encoded, keeping
                // encode order equal to timestamp order.
                writeFrame(encoder, listener);
                //增加结束帧 避免超出时长内不显示内容
                if (i == totalCount - 1 && currentS < params.getTotalTimeS()) {
                    listener.onDrawFrame(params.getTotalTimeS(), 100);
                    writeFrame(encoder, listener);
                }
            }
            ok = encoder.finish();
        } catch (Exception e) {
            LogUtils.e("ffmpeg compose failed: " + e);
            encoder.abort();
        }
        if (!ok) {
            new File(dstVideoPath).delete();
        }
        listener.onFinished(dstVideoPath);
    }

    /**
     * A null bitmap is turned into an IOException, which the caller handles by aborting and
     * deleting the output file.
     */
    private static void writeFrame(FFmpegVideoEncoder encoder, IMovieListener listener) throws IOException {
        android.graphics.Bitmap frame = listener.onReadFrame();
        if (frame == null) {
            throw new IOException("no frame to encode");
        }
        encoder.writeFrame(frame);
    }

    public void stopEncode() {
        stopEncoding = true;
    }

    private void prepareEncoder() {
        mBufferInfo = new MediaCodec.BufferInfo();
        // Odd sizes are rounded down to even by the low-bit test, e.g. 1081x1921 becomes
        // 1080x1920, as 4:2:0 video halves chroma resolution in both directions.
        if ((mWidth & 0x01) == 1) {
            mWidth -= 1;
        }
        if ((mHeight & 0x01) == 1) {
            mHeight -= 1;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        AvCapability.VideoCaps vcaps = AvCapability.getVideoCapability(MIME_TYPE);
        boolean colorFlag = false;
        // Surface input is requested when the codec lists COLOR_FormatSurface; otherwise the
        // flexible YUV 4:2:0 format is used.
        if (vcaps != null) {
            for (int cf : vcaps.mColorFormats) {
                if (cf == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                    colorFlag = true;
                    break;
                }
            }
        }
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        if (colorFlag) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        } else {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        }
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFrameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        // Extras are applied after the standard keys, so one with the same key, such as a bitrate,
        // overrides the value above; other value types are skipped and setter errors ignored.
        final Map<String, Object> extras = moveParam.getExtras();
        if (extras != null) {
            Set<String> sets = extras.keySet();
            for (String key : sets) {
                Object object = extras.get(key);
                if (object == null) {
                    continue;
                }
                try {
                    if (object instanceof Integer) {
                        format.setInteger(key, (Integer) object);
                    } else if (object instanceof String) {
                        format.setString(key, (String) object);
                    } else if (object instanceof Float) {
                        format.setFloat(key, (Float) object);
                    } else if (object instanceof Long) {
                        format.setLong(key, (Long) object);
                    } else if (object instanceof ByteBuffer) {
                        format.setByteBuffer(key, (ByteBuffer) object);
                    }
                } catch (Exception e) {
                }
            }
        }
        // Create a MediaCodec encoder, and configure it with our format.
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // MediaCodec needs this order: configure, then the optional input surface, then start.
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        final Surface surface = mListener.onCreateSurface(mEncoder);
        if (surface != null) {
            mEncoder.setInputSurface(surface);
        }
        mEncoder.start();
        // Create a MediaMuxer.  We can't add the video track and start() the muxer here,
        // because our MediaFormat doesn't have the Magic Goodies.  These can only be
        // obtained from the encoder after it has started processing data.
        //
        // We're not actually interested in multiplexing audio.  We just want to convert
        // the raw H.264 elementary stream we get from MediaCodec into a .mp4 file.
        try {
            mMuxer = new MediaMuxer(dstVideoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException ioe) {
            throw new RuntimeException("MediaMuxer creation failed", ioe);
        }
        mTrackIndex = -1;
        mMuxerStarted = false;
    }

    /**
     * Stops and releases the encoder before the muxer and only logs a failure. Because createMp4
     * calls it in finally, onFinished receives the path on success and failure whenever a listener
     * is set, with the file already deleted if encodeFailed was set.
     */
    public void releaseEncoder() {
        try {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
                mEncoder = null;
            }
            if (mMuxer != null) {
                mMuxer.stop();
                mMuxer.release();
                mMuxer = null;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        if (encodeFailed) {
            encodeFailed = false;
            new File(dstVideoPath).delete();
        }
        if (mListener != null) {
            mListener.onFinished(dstVideoPath);
        }
    }

    /**
     * Moves every available encoded buffer into the muxer. With endOfStream false it returns once
     * none is ready; with true it signals end of input and polls with a zero timeout until a
     * buffer carries the end-of-stream flag.
     */
    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            mEncoder.signalEndOfInputStream();
        }
        mEncoder.getOutputBuffers();
        while (true) {
            int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet; at end of stream keep waiting for EOS
                if (!endOfStream) {
                    break; // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                mEncoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (mMuxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = mEncoder.getOutputFormat();
                Log.d(TAG, "encoder output format changed: " + newFormat);
                mTrackIndex = mMuxer.addTrack(newFormat);
                mMuxer.start();
                mMuxerStarted = true;
            } else if (encoderStatus < 0) {
                Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                        encoderStatus);
            } else {
                ByteBuffer encodedData = mEncoder.getOutputBuffer(encoderStatus);
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }
                // Codec config data already travels in the format given to the muxer, so its size
                // is zeroed and it is not written as a sample.
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    mBufferInfo.size = 0;
                }
                if (mBufferInfo.size != 0) {
                    if (!mMuxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    mMuxer.writeSampleData(mTrackIndex, encodedData, mBufferInfo);
                }
                mEncoder.releaseOutputBuffer(encoderStatus, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                    }
                    break;
                }
            }
        }
    }
}
