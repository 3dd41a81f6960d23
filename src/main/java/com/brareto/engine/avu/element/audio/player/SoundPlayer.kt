/*
 * Adapts an ISoundDecoder to the IPlayer interface for an audio element. The decoder is created on
 * first init and dropped on release. Most calls pass straight through; seekTo first maps timeline
 * time onto the file using the element's show window and loop flag.
 */
package com.brareto.engine.avu.element.audio.player

import android.util.Log
import com.brareto.engine.avu.element.audio.AVUAudioElement
import com.brareto.engine.avu.element.video.player.IPlayer

internal class SoundPlayer constructor(private val audioEle: AVUAudioElement) : IPlayer {

    /**
     * 用于切片播放音频
     */
    private var soundDecoder: ISoundDecoder? = null
    private var _isPrepare: Boolean = false
    private var _durationMs: Long = 0

    override fun init(filePath: String) {
        // The decoder is reused across init calls, so its same-path check applies until release
        // drops it.
        soundDecoder = soundDecoder ?: SoundDecoder()
        soundDecoder?.init(filePath) {
            _isPrepare = true
        }
    }

    override fun init(filePath: String, isPrepared: (Long) -> Unit) {
        soundDecoder = soundDecoder ?: SoundDecoder()
        soundDecoder?.init(filePath){
            isPrepared(it)
            // Only this init variant records the duration; after the one-argument init it stays 0,
            // and seekTo returns early.
            _durationMs = it
            _isPrepare = true
        }
    }

    override fun isPrepare(): Boolean {
        return _isPrepare
    }

    override fun seekTo(timeMs: Long) {
        val startTime = audioEle.elementData.inShowTime
        val endTime = audioEle.elementData.outShowTime
        if (timeMs !in startTime..endTime) {
            return
        }
        // Example: inShowTime 2000, outShowTime 12000, duration 3000 and timeMs 9500 give 7500.
        // Looping wraps that to 1500; otherwise the seek is skipped.
        var seekTime = timeMs - audioEle.elementData.inShowTime
        if (_durationMs == 0L) return
        if (seekTime >= _durationMs && !audioEle.isLoop) {
            return
        }
        seekTime %= _durationMs
        Log.e("AudioElement", "seekTo $seekTime")
        soundDecoder?.seekTo(seekTime)
    }

    override fun release() {
        soundDecoder?.release()
        soundDecoder = null
        _isPrepare = false
    }

    override fun start() {
        soundDecoder?.start()
    }

    override fun stop() {
        soundDecoder?.stop()
    }

    override fun pause() {
        soundDecoder?.pause()
    }

    override fun setVolume(volume: Float) {
        soundDecoder?.setVolume(volume)
    }

    override fun setLoop(isLoop: Boolean) {
        soundDecoder?.setLoop(isLoop)
    }

    override fun doOnFinish(action: () -> Unit) {
        soundDecoder?.doOnFinish(action)
    }
}
