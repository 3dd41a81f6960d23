/*
 * Turns a video file into Bitmaps at requested times by streaming raw BGRA frames from an ffmpeg
 * child process. frameAt probes the upright size once, then either reads forward from the running
 * stream or restarts ffmpeg at the new time. readFrame fills one shared byte buffer and one reused
 * Bitmap on each call.
 */
package com.brareto.engine.avu.element.video.player

import android.graphics.Bitmap
import com.brareto.engine.utils.VideoUtils
import com.brareto.utils_standard.util.LogUtils
import java.io.DataInputStream
import java.io.EOFException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * 软件合成用的视频取帧：ffmpeg 从某个时间点起按固定帧率连续解码成 BGRA 原始帧（已按旋转摆正，长边不超过 maxSide），
 * 时间往后走时顺序读取，往回跳或跳得太远时从新位置重新开始。只在渲染线程上使用。
 */
internal class SoftVideoFrameReader(
    val path: String,
    private val fps: Int,
    private val maxSide: Int,
) {
    private var width = 0
    private var height = 0
    private var process: Process? = null
    private var input: DataInputStream? = null
    private var startMs = 0L
    private var nextIndex = 0L
    private var ended = false
    private var raw = ByteArray(0)
    private var pixels = IntArray(0)
    private var frame: Bitmap? = null

    /** 源视频 sourceMs 毫秒处的画面；读不出时返回最近读到的一帧（可能为 null） */
    fun frameAt(sourceMs: Long): Bitmap? {
        // width 0 means the size was never probed; a failed probe sets -1 so the probe is not
        // repeated.
        if (width == 0 && !prepareSize()) return null
        val target = sourceMs.coerceAtLeast(0L)
        // Frame index inside the current stream: at 30 fps with the stream started at 1000 ms,
        // 2500 ms gives (1500 × 30) / 1000 = 45.
        val index = (target - startMs) * fps / 1000
        // Restart when no stream is running, when the target lies before the last frame read, or
        // when it is more than two seconds of frames ahead (60 at 30 fps).
        if (process == null || index < nextIndex - 1 || index - nextIndex > fps * 2L) {
            restart(target)
        }
        // Recomputed because restart moves startMs. Reads stop once the frame with this index is
        // in the Bitmap; for example, nextIndex 40 and wanted 45 read six frames.
        val wanted = (target - startMs) * fps / 1000
        while (!ended && nextIndex <= wanted) {
            if (!readFrame()) break
        }
        return frame
    }

    fun release() {
        process?.destroy()
        process = null
        input = null
    }

    private fun prepareSize(): Boolean {
        val info = VideoUtils.getVideoInfo(path)
        if (!info.isSuccess) {
            width = -1
            return false
        }
        var w = info.width
        var h = info.height
        if (info.rotation % 180 != 0) {
            w = info.height
            h = info.width
        }
        // Scale only shrinks, and each side is then rounded to an even number: 1920×1080 with
        // maxSide 1280 becomes 1280×720.
        val scale = if (maxSide > 0 && max(w, h) > maxSide) maxSide.toFloat() / max(w, h) else 1f
        width = ((w * scale / 2).roundToInt() * 2).coerceAtLeast(2)
        height = ((h * scale / 2).roundToInt() * 2).coerceAtLeast(2)
        raw = ByteArray(width * height * 4)
        pixels = IntArray(width * height)
        return true
    }

    private fun restart(fromMs: Long) {
        release()
        startMs = fromMs
        nextIndex = 0L
        ended = false
        try {
            // The fps and scale filters make every frame exactly width×height BGRA bytes at a
            // fixed rate, which keeps the frame index and raw.size valid.
            val p = ProcessBuilder(
                "ffmpeg", "-v", "error", "-nostdin",
                "-ss", (fromMs / 1000.0).toString(), "-i", path, "-an",
                "-vf", "fps=$fps,scale=$width:$height",
                "-f", "rawvideo", "-pix_fmt", "bgra", "pipe:1",
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            p.outputStream.close()
            process = p
            input = DataInputStream(p.inputStream.buffered(raw.size))
        } catch (e: Exception) {
            LogUtils.e("video decode failed: $path $e")
            ended = true
        }
    }

    // 读下一帧到 frame；结束或出错时返回 false
    private fun readFrame(): Boolean {
        val stream = input ?: return false
        try {
            stream.readFully(raw)
        } catch (e: EOFException) {
            ended = true
            return false
        } catch (e: Exception) {
            ended = true
            return false
        }
        // BGRA 字节按小端读成 int 即为 ARGB
        ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels)
        // The same Bitmap is refilled for every frame, so a Bitmap returned by frameAt changes on
        // later calls.
        val bitmap = frame ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { frame = it }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        nextIndex++
        return true
    }
}
