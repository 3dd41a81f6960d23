/*
 * Identifies which layer a change belongs to when it is reported to a ParamsOwner.
 */
package com.brareto.magicimage.digitalman.engine.intef

enum class LayerName {
    /**
     * 人物朗读图层
     */
    Talker,

    /**
     * 视频背景图层
     */
    Background,

    /**
     * 物体视频图层
     */
    ThingsVideo
}
