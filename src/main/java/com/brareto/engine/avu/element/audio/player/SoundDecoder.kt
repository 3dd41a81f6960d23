/*
 * Plays one audio file through an Android MediaPlayer and keeps seeks and start requests in step.
 * For a new path, init releases the old player, then builds a new one with prepared, completion
 * and seek-complete listeners. seekTo pauses playback and raises seeking. A start() that arrives
 * during the seek only sets needStart, and the seek-complete listener resumes playback. Almost
 * every call is wrapped in runCatching, so player errors are swallowed rather than thrown.
 */
package com.brareto.engine.avu.element.audio.player

import android.media.MediaPlayer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class SoundDecoder : ISoundDecoder {

    private var mediaPlayer: MediaPlayer? = null
    private var playingFilePath: String = ""

    private var _isPrepare: Boolean = false

    //  seek 期间调用 start 时记录下来，等 seek 完成后再播放
    private val needStart = AtomicBoolean(false)
    /**
     * True from a seekTo on a prepared player until the seek-complete listener fires; start()
     * checks it to defer playback.
     */
    private val seeking = AtomicBoolean(false)
    /**
     * Callbacks run on completion; the copy-on-write list lets the listener iterate a snapshot
     * while callbacks are added or cleared.
     */
    private val playFinishCallback = CopyOnWriteArrayList<() -> Unit>()

    override fun init(filePath: String, isPrepared: (Long) -> Unit) {
        // When the path matches the current one, the existing player is kept and isPrepared is not
        // called again.
        if (playingFilePath == filePath) return
        playingFilePath = filePath
        runCatching {
            mediaPlayer?.apply {
                stop()
                release()
            }
        }
        var tempMediaPlayer = MediaPlayer()
        runCatching {
            tempMediaPlayer.apply {
                reset()
                setDataSource(filePath)
                setOnPreparedListener {
                    // isPrepared receives MediaPlayer.duration, which is in milliseconds.
                    isPrepared(it.duration.toLong())
                    onPrepared(it)
                }
                prepare()
                setOnCompletionListener { _ ->
                    playFinishCallback.forEach {
                        it()
                    }
                }
                setOnSeekCompleteListener {
                    seeking.set(false)
                    // needStart stays set here; only start(), pause() or stop() clears it.
                    if (needStart.get()) {
                        mediaPlayer?.start()
                    }
                }
            }
        }
        mediaPlayer = tempMediaPlayer
    }

    private fun onPrepared(it: MediaPlayer) {
        _isPrepare = true
    }

    override fun isPrepare(): Boolean {
        return _isPrepare
    }

    override fun start() {
        runCatching {
            if (isPrepare()) {
                if (mediaPlayer?.isPlaying == false) {
                    if (seeking.get()){
                        //  seek 过程中不直接播放，等 seek 完成后再播放
                        needStart.set(true)
                        // runCatching is inline, so this return exits start() itself and skips the
                        // start call below.
                        return
                    }
                    mediaPlayer?.start()
                    needStart.set(false)
                }
            }
        }.getOrElse {
            it.printStackTrace()
        }
    }

    override fun seekTo(timeMs: Long) {
        runCatching {
            // Playback is paused first, so after the seek it restarts only if start() was called
            // while seeking.
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
            if (isPrepare()) {
                seeking.set(true)
                mediaPlayer?.seekTo(timeMs.toInt())
            }
        }
    }

    override fun stop() {
        runCatching {
            needStart.set(false)
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        }
    }

    override fun pause() {
        runCatching {
            needStart.set(false)
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.pause()
            }
        }
    }

    override fun release() {
        runCatching {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
            _isPrepare = false
        }
        // This runs outside runCatching, so callbacks are dropped even when stopping or releasing
        // the player throws.
        playFinishCallback.clear()
    }

    override fun setVolume(volume: Float) {
        runCatching {
            mediaPlayer?.setVolume(volume, volume)
        }
    }

    override fun setLoop(isLoop: Boolean) {
        runCatching {
            mediaPlayer?.isLooping = isLoop
        }
    }

    override fun doOnFinish(action: () -> Unit) {
        // Passing the same function instance twice registers it only once.
        if (playFinishCallback.contains(action)) return
        playFinishCallback.add(action)
    }


}
