/*
 * Declares the playback calls a sound decoder offers; init takes a file path and a callback that
 * receives a Long once the file is prepared.
 */
package com.brareto.engine.avu.element.audio.player

internal interface ISoundDecoder {

    fun init(filePath: String, isPrepared: (Long) -> Unit)

    fun isPrepare(): Boolean

    fun start()

    fun seekTo(timeMs: Long)

    fun stop()

    fun pause()

    fun release()

    fun setVolume(volume: Float)

    fun setLoop(isLoop: Boolean)

    fun doOnFinish(action: () -> Unit)

}
