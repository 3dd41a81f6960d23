/*
 * Holds a video element whose properties mostly read and write straight through to its
 * VideoEleData, so the element keeps no copy of those values. surfaceTexture and textureId are the
 * only state held on the element itself. create probes a video file on the IO dispatcher and
 * writes a blank PNG cover the size of the video. It returns a filled element, or null if either
 * step fails. clone copies the data into a new element.
 */
package com.brareto.engine.avu.element.video

import android.graphics.Bitmap
import android.graphics.SurfaceTexture

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.utils.BitmapUtils
import com.brareto.engine.utils.FileManager
import com.brareto.engine.utils.VideoUtils
import com.brareto.utils_standard.util.ImageUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AVUVideoElement(
    data: VideoEleData = VideoEleData()
) : AVUElement<VideoEleData, VideoRender>(data) {
    /**
     * These two fields are not part of elementData, so a clone starts with a null surfaceTexture
     * and textureId -1.
     */
    var surfaceTexture: SurfaceTexture? = null
    var textureId: Int = -1

    override fun createElementRender(coreRender: AVUCoreRender): VideoRender {
        return VideoRender(this)
    }

    var sourcePath: String
        get() = elementData.sourcePath
        set(value) {
            elementData.sourcePath = value
        }

    var thumbnail: String
        get() = elementData.thumbnail
        set(value) {
            elementData.thumbnail = value
        }

    var rotation: Int
        get() = elementData.rotation
        set(value) {
            elementData.rotation = value
        }

    var videoWidth: Int
        get() = elementData.videoWidth
        set(value) {
            elementData.videoWidth = value
        }

    var videoHeight: Int
        get() = elementData.videoHeight
        set(value) {
            elementData.videoHeight = value
        }

    var durationMs: Long
        get() = elementData.durationMs
        set(value) {
            elementData.durationMs = value
        }

    var volume: Float
        get() = elementData.volume
        set(value) {
            elementData.volume = value
        }

    var isLoop: Boolean
        get() = elementData.isLoop
        set(value) {
            elementData.isLoop = value
        }

    /** 同 [isLoop] */
    var loop: Boolean
        /**
         * With these JVM names, loop's accessors avoid clashing with the setLoop setter that
         * isLoop already generates.
         */
        @JvmName("getLoopValue") get() = isLoop
        @JvmName("setLoopValue") set(value) {
            isLoop = value
        }

    var speed: Float
        get() = elementData.speed
        set(value) {
            elementData.speed = value
        }

    /**
     * reCreateUUID is passed through unchanged to the data clone.
     */
    override fun clone(reCreateUUID: Boolean): AVUVideoElement {
        val data = elementData.clone(reCreateUUID) as VideoEleData
        return AVUVideoElement(data)
    }

    companion object {
        suspend fun create(videoFile: String): AVUVideoElement? {
            // Probing the video and writing the cover both touch files, so they run on the IO
            // dispatcher.
            return withContext(Dispatchers.IO) {
                val videoInfo = VideoUtils.getVideoInfo(videoFile)
                if (!videoInfo.isSuccess) {
                    // An unreadable video yields null, and no cover file is written.
                    return@withContext null
                }
                val videoCoverFile = FileManager.getVideoCoverFile(videoInfo.width, videoInfo.height)
                // The cover is an empty bitmap of the video's width and height, not a frame from
                // the video. If saving it fails, the result is null, so no element is created
                // without a thumbnail file.
                if (!ImageUtils.save(
                        BitmapUtils.createEmptyBitmap(videoInfo.width, videoInfo.height),
                        videoCoverFile,
                        Bitmap.CompressFormat.PNG
                    )
                ) {
                    return@withContext null
                }
                AVUVideoElement().also { el ->
                    el.sourcePath = videoFile
                    el.thumbnail = (videoCoverFile.absolutePath)
                    el.rotation = videoInfo.rotation
                    el.videoWidth = videoInfo.width
                    el.videoHeight = videoInfo.height
                    // durationS is converted from seconds to milliseconds, so 5 becomes 5000.
                    // toLong truncates any fraction toward zero.
                    el.durationMs = (videoInfo.durationS * 1_000).toLong()
                }
            }
        }
    }
}
