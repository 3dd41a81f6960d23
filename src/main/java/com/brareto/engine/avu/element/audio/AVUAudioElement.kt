/*
 * Exposes an audio element whose source path, volume, loop and play flags read and write straight
 * through to its AudioEleData. Each element is paired with an AudioRender built for it, and
 * cloning copies the data object rather than the element.
 */
package com.brareto.engine.avu.element.audio

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.engine.AVUCoreRender

/**
 * @des AVU音频素材元素
 */
class AVUAudioElement(
    data: AudioEleData = AudioEleData()
) : AVUElement<AudioEleData, AudioRender>(data) {
    override fun createElementRender(coreRender: AVUCoreRender): AudioRender {
        return AudioRender(this)
    }

    /**
     * 音频源文件路径
     */
    var sourcePath: String
        get() = elementData.sourcePath
        set(value) {
            elementData.sourcePath = value
        }

    /**
     * 音频音量[0-1]
     */
    var volume: Float
        get() = elementData.volume
        set(value) {
            elementData.volume = value
        }

    /**
     * 是否循环播放
     */
    var isLoop
        get() = elementData.isLoop
        set(value) {
            elementData.isLoop = value
        }

    /**
     * 是否播放音乐
     */
    var playMusic: Boolean
        get() = elementData.play
        set(value) {
            elementData.play = value
        }

    /**
     * The cast holds because AudioEleData.clone always builds an AudioEleData, and reCreateUUID is
     * passed through to decide whether the copy gets a new UUID.
     */
    override fun clone(reCreateUUID: Boolean): AVUAudioElement {
        return AVUAudioElement(elementData.clone(reCreateUUID) as AudioEleData)
    }
}
