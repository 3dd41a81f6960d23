/*
 * Holds the audio element's volume, loop and play settings as notifyValue fields, tagged with the
 * AUDIO type and name; AudioRender matches changes by these property names, so renaming one stops
 * its handling there.
 */
package com.brareto.engine.avu.element.audio

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.base.element.notifyValue

/**
 * @des 音频元素的数据管理
 */
class AudioEleData : AVUElementData() {
    override var elementType: Int = EleType.AUDIO.id
    override var name: String = EleType.AUDIO.eleName

    /**
     * 音频音量[0-1]
     */
    var volume: Float by notifyValue(1f)

    /**
     * 是否循环播放
     */
    var isLoop: Boolean by notifyValue(false)

    /**
     * 是否播放音乐
     */
    var play: Boolean by notifyValue(false)

    /**
     * The audio fields are set on the fresh instance first, then copyTo carries the base fields
     * and handles the UUID.
     */
    override fun clone(reCreateUUID: Boolean): AVUElementData {
        return AudioEleData().also {
            it.volume = volume
            it.isLoop = isLoop
            it.play = play
            super.copyTo(it, reCreateUUID)
        }
    }
}
