/*
 * Playback listener for end of play, position updates and seek completion.
 */
package com.brareto.de_duplicate.engine.intef

interface IPlayStatus {
    fun onPlayEnd()

    //毫秒
    fun onProgress(durationMs: Long, curMs: Long)

    //0..1
    fun onSeekComplete(progress: Float)
}
