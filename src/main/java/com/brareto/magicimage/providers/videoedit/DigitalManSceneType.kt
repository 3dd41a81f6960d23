package com.brareto.magicimage.providers.videoedit

/**
 * 场景类型
 */
object DigitalManSceneType {
    /**
     * 默认场景。就是数字人和模板全显示
     */
    const val DEFAULT = 0

    /**
     * 仅数字人
     */
    const val ONLY_TALKER = 1

    /**
     * 仅模板
     */
    const val ONLY_VIDEO = 2
}
