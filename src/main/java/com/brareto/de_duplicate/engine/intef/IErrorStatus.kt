/*
 * Listener through which the engine reports errors; it has a single callback.
 */
package com.brareto.de_duplicate.engine.intef

interface IErrorStatus {
    //视频解码失败
    fun onVideoDecodeError()
}
