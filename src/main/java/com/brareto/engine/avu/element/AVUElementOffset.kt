/*
 * Holds a mutable x/y/z translation whose setters and plus change the instance in place and return
 * it for chaining, while copy gives an independent snapshot.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.bean.XYZBean

/**
 * 平移
 */
data class AVUElementOffset(
    /**
     * 平移x
     */
    var offsetX: Float = 0f,
    /**
     * 平移y
     */
    var offsetY: Float = 0f,
    /**
     * 平移z
     */
    var offsetZ: Float = 0f
) {

    /** 按 x、y 创建，z 为 0 */
    constructor(x: Float, y: Float) : this(x, y, 0f)

    fun setTranslationX(x: Float): AVUElementOffset {
        offsetX = x
        return this
    }

    fun setTranslationY(y: Float): AVUElementOffset {
        offsetY = y
        return this
    }

    /**
     * Adds to the current y offset instead of replacing it.
     */
    fun addTranslationY(y: Float): AVUElementOffset {
        offsetY += y
        return this
    }

    fun toXYZBean(): XYZBean {
        return XYZBean(offsetX, offsetY, offsetZ)
    }

    override fun toString(): String {
        return "$offsetX,$offsetY,$offsetZ"
    }

    /**
     * Adds into this instance instead of making a new one, so a + b changes a.
     */
    operator fun plus(offset: AVUElementOffset): AVUElementOffset {
        offsetX += offset.offsetX
        offsetY += offset.offsetY
        offsetZ += offset.offsetZ
        return this
    }

    /**
     * Use this before plus when the left operand must stay unchanged.
     */
    fun copy(): AVUElementOffset {
        return AVUElementOffset(offsetX, offsetY, offsetZ)
    }
}
