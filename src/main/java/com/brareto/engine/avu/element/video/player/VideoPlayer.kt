/*
 * Maps a timeline time to a position in a video element's source clip and forwards it to a lazily
 * created VideoFrameDecoder. init only records the path. The decoder is created and prepared the
 * first time a seek lands within two seconds of the element's show window, and that preparation
 * blocks the caller until the decoder reports ready. release drops the decoder, so the next nearby
 * seek prepares a new one. The remaining IPlayer members have empty bodies.
 */
package com.brareto.engine.avu.element.video.player

import android.util.Log
import android.view.Surface
import com.brareto.engine.avu.element.avuCoreRender
import com.brareto.engine.avu.element.avuProject
import com.brareto.engine.avu.element.video.AVUVideoElement
import com.brareto.engine.avu.element.video.VideoRender
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

internal class VideoPlayer(
    private val videoEle: AVUVideoElement,
    private val videoRender: VideoRender,
    private val surface: Surface?,
) : IPlayer {
    private var frameDecoder: IFrameDecoder? = null
    private var filePath: String? = null
    private var _isPrepare = false

    override fun isPrepare(): Boolean = _isPrepare

    override fun init(filePath: String) {
        this.filePath = filePath
    }

    override fun seekTo(timeMs: Long) {
        // A zero durationMs skips preparation. With inShowTime 5000 and outShowTime 9000,
        // preparation starts for any timeMs in 3000..11000.
        if (videoEle.durationMs != 0L) {
            val startTime = videoEle.elementData.inShowTime - 2000
            val endTime = videoEle.elementData.outShowTime + 2000
            if (timeMs in startTime..endTime) {
                startPrepareIfNeed()
            }
        }
        if (!videoRender.isRealShow()) {
            return
        }

        val trimIn = videoEle.elementData.trimIn
        val trimOut = videoEle.elementData.trimOut
        // Offset into the clip scaled by speed: timeMs 7000, inShowTime 5000 and speed 2 give 4000
        // before trimIn is added.
        var seekTimeMs = ((timeMs - videoEle.elementData.inShowTime) * videoEle.speed).toLong()
        // Trimmed span capped at the source duration and never negative.
        val duration = (trimOut - trimIn).coerceAtMost(videoEle.durationMs).coerceAtLeast(0)
        // Returns before the modulo below so that a zero duration cannot cause a division by zero.
        if ((duration / videoEle.speed).toLong() == 0L) {
            return
        }
        if (videoEle.isLoop) {
            // Wraps into the trimmed span: with 4000, trimIn 1000 and trimOut 4000, the duration
            // is 3000, so 4000 % 3000 = 1000, plus 1000 gives 2000.
            seekTimeMs %= duration
            seekTimeMs += trimIn
            Log.e("VideoElement", "seekTo $seekTimeMs")
            frameDecoder?.seekTo(seekTimeMs)
        } else {
            seekTimeMs += trimIn
            // Positions past trimOut are not forwarded to the decoder.
            if (seekTimeMs <= trimOut) {
                Log.e("VideoElement", "seekTo $seekTimeMs")
                frameDecoder?.seekTo(seekTimeMs)
            }
        }
    }

    private fun startPrepareIfNeed() {
        if (isPrepare() || this.surface == null) {
            return
        }

        val filePath = filePath ?: return
        val surface = surface ?: return

        // Blocks the calling thread and polls isPrepare, yielding between checks, until the
        // decoder thread has built its player.
        runBlocking {
            val frameDecoder = frameDecoder
                ?: VideoFrameDecoder(videoEle.avuProject, surface, videoEle).also {
                    this@VideoPlayer.frameDecoder = it
                }
            frameDecoder.init(filePath)

            // wait for the decoder thread to finish preparing the player
            while (!frameDecoder.isPrepare()) {
                // released meanwhile (a surface change on another thread): stop waiting, the next seek prepares anew
                if (this@VideoPlayer.frameDecoder !== frameDecoder) return@runBlocking
                yield()
            }
            // Once ready, a render is requested so that the prepared frame can be drawn.
            _isPrepare = true
            videoRender.avuCoreRender?.requestRender()
        }
    }

    override fun init(filePath: String, isPrepared: (Long) -> Unit) {
    }

    override fun setVolume(volume: Float) {
    }

    override fun setLoop(isLoop: Boolean) {
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun pause() {
    }

    override fun release() {
        // Clearing the reference also ends any preparation wait still looping in
        // startPrepareIfNeed.
        frameDecoder?.release()
        frameDecoder = null

        _isPrepare = false
    }

    override fun doOnFinish(action: () -> Unit) {
    }
}
