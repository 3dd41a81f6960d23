/*
 * Mirror modes. onDrawBefore flips only MIRROR_H, sending it as a negative X scale.
 */
package com.brareto.engine.avu.element

/**
 * 镜像方式，[type] 存在 [AVUElementData.mirrorType]。
 */
enum class MirrorType(val type: Int) {
    MIRROR_DEFAULT(0),

    /** 水平翻转 */
    MIRROR_H(1),
}
