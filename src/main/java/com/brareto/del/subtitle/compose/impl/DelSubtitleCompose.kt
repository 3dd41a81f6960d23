/*
 * Re-encodes a video frame by frame through a pluggable bitmap task, then post-processes the
 * result with ffmpeg. start opens the encoder on a cache file and starts the task queue. It then
 * has the decoder emit RGBA buffers, which become ARGB_8888 bitmaps queued to the task, and every
 * bitmap the task returns is fed to the encoder. When the encoder completes, its callback muxes
 * the source audio back in, optionally interpolates to 60 fps, and reports the final path. Each
 * stage's progress is scaled into one 0–100 figure.
 */
package com.brareto.del.subtitle.compose.impl

import android.graphics.Bitmap
import android.media.MediaFormat
import android.util.Log

import com.brareto.FFMediaPlayer
import com.brareto.del.subtitle.compose.BitmapToVideoEncoder
import com.brareto.del.subtitle.compose.interf.IComposeListener
import com.brareto.del.subtitle.compose.interf.IProcessTask
import com.brareto.del.subtitle.util.ExecuteBinaryResponseHandler
import com.brareto.del.subtitle.util.FfmpegTools
import com.brareto.engine.avu.compose.AvCapability
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.MediaInfoUtils
import com.brareto.utils_standard.util.Utils

import java.io.File

/**
 * Media info for the source is read once, in the constructor.
 */
class DelSubtitleCompose(val videoPath: String) {
    /**
     * Null when the source's media info can't be read; start then does nothing and hasAudio stays
     * false.
     */
    private val videoInfo: MediaInfoUtils.FullMediaInfo?
    private lateinit var mEncoder: BitmapToVideoEncoder
    private val mDecoder = FFMediaPlayer()
    /**
     * Counts bitmaps handed to the encoder; reset on each start.
     */
    private var frameindex = 0
    private val mTaskQueue: TaskQueueThread = TaskQueueThread()
    private var mOutListener: IComposeListener? = null
    private var hasAudio = true
    /**
     * Only when true is the 60 fps interpolation pass added after encoding or audio muxing.
     */
    private var enableInsertFrame = false

    init {
        val videoFullInfo = MediaInfoUtils.getVideoFullInfo(videoPath)
        videoInfo = videoFullInfo
        hasAudio = videoFullInfo?.hasAudio ?: false

        mEncoder = BitmapToVideoEncoder(object : BitmapToVideoEncoder.IBitmapToVideoEncoderCallback {
            override fun onEncodingComplete(outputFile: File) {
                // stopEncoding is also called from the task queue's onComplete; after it, the file
                // goes to audio muxing first, then interpolation, then the listener.
                mEncoder.stopEncoding()
                if (hasAudio) {
                    addAudio(outputFile.absolutePath)
                } else {
                    if (enableInsertFrame) {
                        addInsertFrame(outputFile.absolutePath)

                        return
                    }
                    if (mOutListener != null) mOutListener!!.onComplete(outputFile.absolutePath)
                }
            }
        })

        // End of decoding stops the task queue and frees the decoder; the encoder is stopped from
        // the queue's onComplete.
        mDecoder.setCompleteListener {
            mTaskQueue.stop()
            mDecoder.release()
        }
        // Each decoded buffer is copied into a fresh w×h ARGB_8888 bitmap, so it must hold at
        // least w*h*4 bytes.
        mDecoder.setDecodeListener { buffer, w, h ->
            val aveBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            aveBmp.copyPixelsFromBuffer(buffer)

            mTaskQueue.queue(aveBmp)
        }
        // Integer percent of curs over dur; e.g. curs 3000 and dur 12000 give 25, which with audio
        // and no interpolation becomes 23.
        mDecoder.setProgressListener { curs, dur ->
            val p = (curs * 100L / dur).toInt()


            val progress: Int = getWholeProgress(p, 0)

            if (mOutListener != null) {
                mOutListener!!.onProgress(progress)
            }
        }
        mTaskQueue.setTaskQueueListener(object : TaskQueueThread.ITaskQueueListener {
            override fun onComplete(isFromCancel: Boolean) {
                mEncoder.stopEncoding()
            }

            // Every output bitmap from the task, null included, goes to the encoder in order and
            // is also reported to the listener.
            override fun onFrame(outputBmpList: MutableList<Bitmap?>) {
                for (bitmap in outputBmpList) {
                    mEncoder.queueFrame(bitmap)
                    mOutListener?.onEncodingBmp(bitmap)

                    frameindex++
                }


            }
        })
    }

    /**
     * Clamps p to 0–100 and maps it into its stage's slice: type 0 is decode/encode, 1 audio
     * merge, 2 interpolation. Without audio, p is returned as clamped for every type. With audio
     * only, type 0 with p 50 gives 47 and type 1 with p 40 gives 97; with both, type 2 with p 50
     * gives 95.
     */
    private fun getWholeProgress(p: Int, type: Int): Int {
        var p = p
        if (p < 0) p = 0
        if (p > 100) p = 100
        if (hasAudio && enableInsertFrame) {
            // decode/encode 85%, audio merge 5%, frame interpolation 10%

            return when (type) {
                0 -> {
                    (p * 0.85f).toInt()
                }

                1 -> {
                    (85 + p * 0.05f).toInt()
                }

                else -> {
                    (90 + (p * 0.1f)).toInt()
                }
            }
        } else if (hasAudio) {
            // decode/encode 95%, audio merge 5%
            if (type == 0) {
                return (p * 0.95f).toInt()
            } else {
                return (95 + (p * 0.05f)).toInt()
            }
        }
        return p
    }

    /**
     * Video stream 0 of the encoded file is copied without re-encoding, and the source's first
     * audio stream is added, into a new cache file.
     */
    private fun addAudio(finalPath: String) {
        val outVideoPath: String =
            File(
                Utils.getApp().getCacheDir(), "compose_" + System.currentTimeMillis() + ".mp4"
            ).getAbsolutePath()

        val inputPath = finalPath


        val commands: Array<String> = arrayOf<String>(
            "-i",
            inputPath,
            "-i",
            videoInfo!!.path,
            "-c:v",
            "copy",
            "-map",
            "0:v:0",
            "-map",
            "1:a:0",
            "-y",
            outVideoPath
        )


        FfmpegTools.executeCmd(commands, object : ExecuteBinaryResponseHandler() {
            private var lastProgress = -1f

            override fun onProgress(curs: Float) {
                super.onProgress(curs)
                // curs is read as seconds against the duration in seconds; e.g. 5 into a 20,000 ms
                // video is 25%, which type 1 maps to 96.
                val progress = curs / (videoInfo!!.mDurationMills / 1000.0f)

                val p = getWholeProgress((progress * 100).toInt(), 1)
                Log.e("DelSubtitleCompose", "progress2=" + p + " curs=" + curs)

                if (mOutListener != null) {
                    mOutListener!!.onProgress(p)
                }
            }

            // On success the silent intermediate is deleted, then interpolation runs if enabled,
            // else the muxed path is reported.
            override fun onSuccess(message: String?) {
                super.onSuccess(message)
                //成功合音轨

                FileUtils.delete(inputPath)
                if (enableInsertFrame) {
                    addInsertFrame(outVideoPath)

                    return
                }
                if (mOutListener != null) mOutListener!!.onComplete(outVideoPath)
            }

            // On failure the caller still gets the encoded video, without audio, and that file is
            // kept.
            override fun onFailure(message: String?) {
                super.onFailure(message)
                if (mOutListener != null) mOutListener!!.onComplete(inputPath)
            }
        })
    }

    /**
     * 仅按照60帧率
     */
    private fun addInsertFrame(finalPath: String) {
        val outVideoPath: String =
            File(
                Utils.getApp().getCacheDir(), "compose_f_" + System.currentTimeMillis() + ".mp4"
            ).absolutePath


        val inputPath = finalPath



        // Re-encodes at crf 10 on 5 threads, blending neighbouring frames into a 60 fps output.
        val commands = arrayOf<String>(
            "-i",
            inputPath,
            "-threads",
            "5",
            "-crf",
            "10",
            "-vf",
            "minterpolate=fps=60:mi_mode=blend",
            "-y",
            outVideoPath
        )


        FfmpegTools.executeCmd(commands, object : ExecuteBinaryResponseHandler() {
            private var lastProgress = -1f

            override fun onProgress(curs: Float) {
                super.onProgress(curs)
                // Divides by durationS directly; e.g. 10 s into a 20 s video gives 50, which type
                // 2 maps to 95 when audio is present.
                val progress =
                    curs / videoInfo!!.durationS

                val p = getWholeProgress((progress * 100).toInt(), 2)
                Log.e("DelSubtitleCompose", "progress3=" + p + " curs=" + curs)

                if (mOutListener != null) {
                    mOutListener!!.onProgress(p)
                }
            }

            override fun onSuccess(message: String?) {
                super.onSuccess(message)

                // The input is removed only on success; onFailure reports the uninterpolated input
                // instead.
                FileUtils.delete(inputPath)
                if (mOutListener != null) mOutListener!!.onComplete(outVideoPath)
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                if (mOutListener != null) mOutListener!!.onComplete(inputPath)
            }
        })
    }

    /**
     * Clearing the decode listener after release means no later buffer is turned into a bitmap or
     * queued.
     */
    fun cancel() {
        mEncoder.abortEncoding()
        mDecoder.release()
        mDecoder.setDecodeListener(null)
    }

    fun setProcessTask(task: IProcessTask) {
        mTaskQueue.setProcessTask(task)
    }

    fun setOutListener(listener: IComposeListener) {
        this.mOutListener = listener
    }

    /**
     * Encoder and task queue are started before decoding begins, so the first decoded frame has
     * somewhere to go.
     */
    fun start() {
        if (videoInfo == null) return

        frameindex = 0
        val outVideoPath: String =
            File(Utils.getApp().getCacheDir(), "compose_" + System.currentTimeMillis() + ".mp4")
                .absolutePath
        mEncoder.startEncoding(
            videoInfo.width,
            videoInfo.height,
            videoInfo.mFrameRate,
            superBitRate,
            File(outVideoPath)
        )
        mTaskQueue.start()
        mDecoder.getRGBAData(videoInfo.path)
    }

    val superBitRate: Int
        get() {
            // Non-null when reached from start, which returns early on null info.
            val width = videoInfo!!.width
            val height = videoInfo.height


            // Uses 12 bits per pixel with a 4,000,000 floor, clamped to the AVC encoder's range
            // when the device has one (without one, as on the JVM, ffmpeg encodes at the unclamped rate).
            // Example: 1280×720 gives 11,059,200; 640×360 rises to 4,000,000.
            var bit = (width * height * 12).toLong()
            if (bit < 4000000L) bit = 4000000L
            val cap: AvCapability.VideoCaps = AvCapability.getVideoCapability(MediaFormat.MIMETYPE_VIDEO_AVC) ?: return bit.toInt()

            // E.g. 3840×2160 gives 99,532,800, lowered to the range's upper bound when that is
            // smaller.
            if (bit < cap.mBitrateRange.lower) {
                bit = cap.mBitrateRange.lower.toLong()
            } else if (bit > cap.mBitrateRange.upper) {
                bit = cap.mBitrateRange.upper.toLong()
            }
            return bit.toInt()
        }
}
