/*
 * Holds a mutable scale factor per axis, defaulting to 1.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.bean.XYZBean

/**
 * 缩放
 */
data class AVUElementScale(
    /**
     * 缩放x
     */
    var scaleX: Float = 1f,
    /**
     * 缩放y
     */
    var scaleY: Float = 1f,
    /**
     * 缩放z
     */
    var scaleZ: Float = 1f
){
    /**
     * Leaves scaleZ unchanged.
     */
    fun setScale(x: Float, y: Float) {
        scaleX = x
        scaleY = y
    }

    fun toXYZBean(): XYZBean {
        return XYZBean(scaleX, scaleY, scaleZ)
    }

    override fun toString(): String {
        return "$scaleX,$scaleY,$scaleZ"
    }

    fun copy(): AVUElementScale {
        return AVUElementScale(scaleX, scaleY, scaleZ)
    }

    /**
     * Adds factors in place instead of multiplying, so 1 + 1 gives a scale of 2.
     */
    operator fun plus(scale: AVUElementScale): AVUElementScale {
        scaleX += scale.scaleX
        scaleY += scale.scaleY
        scaleZ += scale.scaleZ
        return this
    }
}
