/*
 * Contract for opening a video file, checking readiness, seeking to a frame by milliseconds and
 * releasing it.
 */
package com.brareto.engine.avu.element.video.player

/**
 * 视频画面解码：按时间跳到对应的一帧。
 */
interface IFrameDecoder {
    fun init(filePath: String)

    fun isPrepare(): Boolean

    fun seekTo(timeMs: Long)

    fun release()
}
