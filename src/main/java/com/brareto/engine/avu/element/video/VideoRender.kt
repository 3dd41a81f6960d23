/*
 * Shows a video element on the GL canvas and also supplies its frames for software compositing. On
 * attach it registers play and surface-change listeners and builds the native picture element.
 * That element starts as the thumbnail, hidden, with a SurfaceTexture on a new GL texture fed by
 * VideoPlayer. The first frame that arrives sets isVideoPrepared and shows the element. Each draw
 * seeks the player to the timeline time, latches the newest frame and corrects rotation and
 * aspect. Software compositing bypasses the player and decodes frames through SoftVideoFrameReader
 * at times mapped by softSourceTimeMs.
 */
package com.brareto.engine.avu.element.video

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import com.brareto.engine.avu.element.avuCoreRender
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.video.player.SoftVideoFrameReader
import com.brareto.engine.avu.element.video.player.VideoPlayer
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.utils.GLTools
import com.valtara.time3d.render.GLSDKInterface
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min

class VideoRender(private val videoElement: AVUVideoElement) : AVUElementRender<VideoEleData>(videoElement) {
    /**
     * 是否已经准备好展示了, 也意味着展示过封面了
     */
    private var isVideoPrepared = false

    /**
     * 播放器
     */
    private var player: VideoPlayer? = null

    override fun onAttachCoreRender(coreRender: AVUCoreRender) {
        super.onAttachCoreRender(coreRender)

        coreRender.timeController.addPlayListener(::onPlayListener)
        coreRender.addOnSurfaceChangeListener(::onSurfaceChanged)

        onCreateVideoAndPlayer()
        flashData()
    }

    override fun onDetachCoreRender(coreRender: AVUCoreRender) {
        super.onDetachCoreRender(coreRender)

        coreRender.timeController.removePlayListener(::onPlayListener)
        coreRender.removeOnSurfaceChangeListener(::onSurfaceChanged)

        // The flag is cleared so that a later creation hides the element again until a new first
        // frame arrives.
        isVideoPrepared = false
        player?.release()
    }

    private fun onSurfaceChanged(surface: GLSurface<*>) {
        onCreateVideoAndPlayer()
    }

    override fun onDrawBefore(arg: AVUCoreRender) {
        super.onDrawBefore(arg)
        // The seek runs before the visibility check, so the player position follows the timeline
        // even while the element is hidden.
        player?.seekTo(arg.avuProject.timeController.curTimeMs)

        if (!isRealShow()) return

        if (player?.isPrepare() == true) {
            videoElement.surfaceTexture?.updateTexImage()
        }

        // 更新图片经过旋转后的宽高比例
        if (element.elementData.rotation == 0 || !element.isAVUCoreEleCreated()) return
        // The current Z rotation is read back and the video's own rotation is subtracted from it,
        // so rotated sources appear upright.
        val srcRotate = arg.avuSDKCore.getRotate(element.jniUid)
        arg.avuSDKCore.setRotate(
            element.jniUid,
            srcRotate.X,
            srcRotate.Y,
            srcRotate.Z - videoElement.rotation
        )
        // 将视频的scale适配到将video旋转到正常方向时, 对它的缩放
        if (element.elementData.videoWidth == 0 || element.elementData.videoHeight == 0) return
        // The guard above prevents division by a zero height. For example, 1920×1080 gives a
        // factor of about 1.778, applied to both X and Y while Z is kept.
        val scale = arg.avuSDKCore.getScale(element.jniUid)
        val srcPicScale = element.elementData.videoWidth.toFloat() / element.elementData.videoHeight
        arg.avuSDKCore.setScale(element.jniUid, scale.X * srcPicScale, scale.Y * srcPicScale, scale.Z)
    }

    private fun onCreateVideoAndPlayer() {
        val avuCoreRenderCache = avuCoreRender ?: return

        player?.release()

        val avuSDKCoreCache = avuCoreRenderCache.avuSDKCore
        // Only one creation job runs at a time; a call made while it is active cancels it and starts a new one.
        elementCreateJob?.cancel()
        if (elementCreateJob == null || elementCreateJob?.isActive == false) {
            elementCreateJob = avuCoreRenderCache.launchOnRender {
                var targetUid = videoElement.jniUid

                // The first call creates the picture element from the thumbnail. Later calls reuse
                // it and only reset the thumbnail. In both cases the element is hidden until the
                // frame listener shows it.
                if (!videoElement.isAVUCoreEleCreated()) {
                    targetUid = avuSDKCoreCache.createPicEle(videoElement.thumbnail)
                    avuSDKCoreCache.enableRender(targetUid)
                    avuSDKCoreCache.unshowEle(targetUid)

                    videoElement.jniUid = targetUid
                } else {
                    avuSDKCoreCache.resetPicEle(targetUid, videoElement.thumbnail)
                    avuSDKCoreCache.unshowEle(targetUid)
                }

                isVideoPrepared = false

                player?.release()

                // The previous SurfaceTexture is released before a new texture and surface are
                // created, so each element holds only one.
                videoElement.surfaceTexture?.releaseTexImage()
                videoElement.surfaceTexture?.release()

                //创建纹理
                videoElement.textureId =
                    GLTools.createTextureIds(1)[0]

                val surfaceTexture = SurfaceTexture(videoElement.textureId)
                surfaceTexture.setDefaultBufferSize(videoElement.videoWidth, videoElement.videoHeight)
                // 新数据到达监听
                surfaceTexture.setOnFrameAvailableListener {
                    if (!isVideoPrepared) {
                        isVideoPrepared = true
                        avuSDKCoreCache.showEle(targetUid)
                        avuCoreRenderCache.requestRender()
                    }
                }
                videoElement.surfaceTexture = surfaceTexture

                val surface = Surface(surfaceTexture)
                player = VideoPlayer(videoElement, this@VideoRender, surface)
                player?.init(videoElement.sourcePath)
                player?.setVolume(videoElement.volume)

                // The same texture is attached to both the front and back faces, so the video
                // shows on either side of the element.
                avuSDKCoreCache.setPicEleTexture_Video(
                    targetUid,
                    GLSDKInterface.FontSideType.FontSideType_Front.ordinal,
                    videoElement.textureId,
                    videoElement.videoWidth,
                    videoElement.videoHeight
                )
                avuSDKCoreCache.setPicEleTexture_Video(
                    targetUid,
                    GLSDKInterface.FontSideType.FontSideType_Back.ordinal,
                    videoElement.textureId,
                    videoElement.videoWidth,
                    videoElement.videoHeight
                )

                surfaceTexture.updateTexImage()

                // 等待首帧到达以显示视频画面, 最多约4s
                for (i in 0 until 41) {
                    if (isVideoPrepared) break

                    avuCoreRenderCache.requestRender()
                    delay(100L)
                }
            }
        }


    }

    override fun <V> onEleDataChange(name: String, value: V) {
        super.onEleDataChange(name, value)
        when (name) {
            // A new source path only re-initialises the player. The native element and texture are
            // kept.
            AVUVideoElement::sourcePath.name -> {
                player?.init(value as String)
            }
        }
    }

    private fun onPlayListener(isPlay: Boolean, curTimeMs: Long) {
        // Timeline play and pause are mirrored onto the player.
        if (isPlay) {
            player?.start()
        } else {
            player?.stop()
        }
    }

    override fun flashData() {
        player?.init(videoElement.elementData.sourcePath)
        super.flashData()
    }

    /** 软件合成取帧（原生播放器把画面画到纹理上，软件合成另外用 ffmpeg 解码） */
    private var softReader: SoftVideoFrameReader? = null

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? {
        val path = videoElement.sourcePath
        if (path.isEmpty()) return null
        // The reader is reused while the path is unchanged; otherwise the old one is released and
        // replaced. maxSide is the larger viewport side, for example 1920 for 1080×1920, or 0
        // without a surface.
        val reader = softReader?.takeIf { it.path == path } ?: run {
            softReader?.release()
            val viewport = core.glSurface?.viewport
            val maxSide = max(viewport?.width ?: 0, viewport?.height ?: 0)
            SoftVideoFrameReader(path, core.avuProject.config.canvasConfig.fps, maxSide).also { softReader = it }
        }
        return reader.frameAt(softSourceTimeMs(timeMs))
    }

    /**
     * 时间线时间换算成源视频时间，规则同 VideoPlayer.seekTo：按速度换算；循环时在裁剪区间内取模，不循环时停在裁剪终点。
     */
    private fun softSourceTimeMs(timeMs: Long): Long {
        val data = videoElement.elementData
        // Example: inShowTime 1000, timeMs 3000 and speed 2 give played 4000. Times before
        // inShowTime give 0, which maps to trimIn.
        val played = ((timeMs - data.inShowTime).coerceAtLeast(0L) * data.speed).toLong()
        // Continuing the example with trimIn 500, trimOut at its default and durationMs 3000: end
        // is 3000 and span is 2500. Looping then returns 500 + 4000 % 2500 = 2000; not looping
        // returns 500 + 2500 = 3000.
        val end = if (data.durationMs > 0L) min(data.trimOut, data.durationMs) else data.trimOut
        val span = (end - data.trimIn).coerceAtLeast(0L)
        return when {
            span == 0L -> data.trimIn
            data.isLoop -> data.trimIn + played % span
            else -> data.trimIn + played.coerceAtMost(span)
        }
    }

    override fun releaseSoft() {
        // The field is cleared so the next softFrame opens a new reader.
        softReader?.release()
        softReader = null
    }
}
