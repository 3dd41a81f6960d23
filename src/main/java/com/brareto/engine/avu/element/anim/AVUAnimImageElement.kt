/*
 * Shared base for animated pictures, plus a renderer that turns the file into a timed frame list
 * for software composition. The renderer decodes the whole file once per path: it runs an ffmpeg
 * process that writes raw BGRA frames to stdout, then caches the frames. It maps the time since
 * the element's show start to a frame index at a fixed 25 fps. If decoding yields nothing, it
 * falls back to the picture renderer's still image. releaseSoft drops both caches, so the next
 * softFrame decodes again.
 */
package com.brareto.engine.avu.element.anim

import android.graphics.Bitmap
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.pic.PicEleData
import com.brareto.engine.avu.element.pic.PicRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.utils.VideoUtils
import java.io.DataInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 动图元素（GIF / APNG / 动态 WebP）的公共部分：文件为 elementData.sourcePath，从显示开始时播放，
 * [loopCount] 小于等于 0 时一直循环，否则播放这么多遍后停在最后一帧。
 */
abstract class AVUAnimImageElement(type: EleType, data: PicEleData? = null) : AVUPicElement(
    data ?: PicEleData().apply {
        elementType = type.id
        name = type.eleName
    }
) {
    var loopCount: Int = -1

    override fun createElementRender(coreRender: AVUCoreRender): PicRender = AnimImageRender(this)
}

/**
 * 动图渲染：用 ffmpeg 按 [FPS] 把动图解码成帧（最多 [MAX_FRAMES] 帧，长边不超过 [MAX_SIDE]），按时间取帧；
 * 解不出帧时（如 ffmpeg 不支持的动态 WebP）显示静态的第一帧。
 */
internal class AnimImageRender(private val anim: AVUAnimImageElement) : PicRender(anim) {

    private var decodedPath: String? = null
    private var frames: List<Bitmap> = emptyList()

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? {
        val path = anim.elementData.sourcePath
        // Decoding runs synchronously inside softFrame and repeats only when the source path
        // changes.
        if (path != decodedPath) {
            decodedPath = path
            frames = decodeFrames(path)
        }
        if (frames.isEmpty()) return super.softFrame(core, timeMs)
        // For example, shown 1000 ms ago at 25 fps gives index 25. With 10 frames and loopCount 2,
        // 25 >= 20, so the last frame holds; with loopCount 0 it is frame 5. Times before the show
        // start clamp to frame 0.
        val index = ((timeMs - anim.elementData.inShowTime).coerceAtLeast(0L) * FPS / 1000).toInt()
        val count = frames.size
        return when {
            anim.loopCount <= 0 -> frames[index % count]
            index >= count * anim.loopCount -> frames.last()
            else -> frames[index % count]
        }
    }

    override fun releaseSoft() {
        super.releaseSoft()
        frames = emptyList()
        decodedPath = null
    }

    private fun decodeFrames(path: String): List<Bitmap> {
        val info = VideoUtils.getVideoInfo(path)
        if (!info.isSuccess) return emptyList()
        // Frames are never upscaled: a 1440×900 source gets scale 0.5 and decodes at 720×450, and
        // each side is at least 1.
        val scale = minOf(1F, MAX_SIDE.toFloat() / maxOf(info.width, info.height))
        val w = (info.width * scale).toInt().coerceAtLeast(1)
        val h = (info.height * scale).toInt().coerceAtLeast(1)
        val result = ArrayList<Bitmap>()
        try {
            val process = ProcessBuilder(
                "ffmpeg", "-v", "error", "-nostdin", "-i", path, "-vf", "fps=$FPS,scale=$w:$h",
                "-frames:v", MAX_FRAMES.toString(), "-f", "rawvideo", "-pix_fmt", "bgra", "pipe:1",
            ).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            // Stdin is closed at once and stderr is discarded, so the process neither waits for
            // input nor blocks on a full error pipe.
            process.outputStream.close()
            // One frame is exactly w*h*4 bytes. readFully either fills it or throws EOFException,
            // so a short trailing frame is dropped and the loop ends.
            val raw = ByteArray(w * h * 4)
            val pixels = IntArray(w * h)
            DataInputStream(process.inputStream.buffered()).use { input ->
                while (true) {
                    try {
                        input.readFully(raw)
                    } catch (e: java.io.EOFException) {
                        break
                    }
                    // The bytes B,G,R,A read as little-endian ints give 0xAARRGGBB, which is the
                    // int layout createBitmap takes for ARGB_8888.
                    ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(pixels)
                    result.add(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888))
                }
            }
            // The process is waited on only after stdout is drained, so it cannot stall on a full
            // output pipe.
            process.waitFor()
        } catch (e: Exception) {
            // Any failure, including an ffmpeg binary that cannot be started, discards all frames,
            // so the static fallback is used.
            return emptyList()
        }
        return result
    }

    companion object {
        const val FPS = 25
        /**
         * 300 frames at 25 fps caps one loop at 12 seconds.
         */
        const val MAX_FRAMES = 300
        const val MAX_SIDE = 720
    }
}
