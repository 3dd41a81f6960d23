/*
 * Holds the settings of one video element: cover image, source rotation and size, duration,
 * volume, looping, trim range and playback speed. Each property is delegated through notifyValue
 * with its default. clone builds a new instance, copies these video fields, then lets the base
 * class copy its own fields. trimOut starts at Long.MAX_VALUE, so an untrimmed video has no end
 * point until it is limited by durationMs.
 */
package com.brareto.engine.avu.element.video

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.base.element.notifyValue

class VideoEleData : AVUElementData() {
    override var elementType = EleType.VIDEO.id
    override var name = EleType.VIDEO.eleName

    /**
     * 封面
     */
    var thumbnail by notifyValue("")

    /**
     * 源视频旋转角度
     */
    var rotation by notifyValue(0)

    /**
     * 视频宽
     */
    var videoWidth by notifyValue(0)

    /**
     * 视频高
     */
    var videoHeight by notifyValue(0)

    /**
     * 时长
     */
    var durationMs by notifyValue(0L)

    /**
     * 视频音量
     */
    var volume by notifyValue(0.0F)

    /**
     * 是否循环播放
     */
    var isLoop by notifyValue(false)

    /**
     * 裁剪起始点
     */
    var trimIn by notifyValue(0L)

    /**
     * 裁剪结束点
     */
    var trimOut by notifyValue(Long.MAX_VALUE)

    /**
     * 速度
     */
    var speed by notifyValue(1F)

    /**
     * The video fields are copied one by one, so a property added to this class is lost in clones
     * unless it is also copied here. The shared base fields and the reCreateUUID choice are left
     * to copyTo.
     */
    override fun clone(reCreateUUID: Boolean): AVUElementData {
        val clone = VideoEleData()
        clone.thumbnail = this.thumbnail
        clone.rotation = this.rotation
        clone.videoWidth = this.videoWidth
        clone.videoHeight = this.videoHeight
        clone.durationMs = this.durationMs
        clone.volume = this.volume
        clone.isLoop = this.isLoop
        clone.trimIn = this.trimIn
        clone.trimOut = this.trimOut
        clone.speed = this.speed
        super.copyTo(clone, reCreateUUID)
        return clone
    }
}
