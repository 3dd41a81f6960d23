/*
 * Holds mutable rotation angles and a rotation centre on three axes, with helpers that export each
 * triple separately as an XYZBean or a comma-joined string.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.bean.XYZBean

/**
 * 旋转
 */
data class AVUElementRotation(
        /**
         * 旋转角度x
         */
        var angleX: Float = 0f,
        /**
         * 旋转角度y
         */
        var angleY: Float = 0f,
        /**
         * 旋转角度z
         */
        var angleZ: Float = 0f,
        /**
         * 旋转中心点x
         */
        var centerX: Float = 0f,
        /**
         * 旋转中心点y
         */
        var centerY: Float = 0f,
        /**
         * 旋转中心点z
         */
        var centerZ: Float = 0f
){

        fun angleToXYZBean(): XYZBean {
                return XYZBean(angleX, angleY, angleZ)
        }

        fun centerToXYZBean(): XYZBean {
                return XYZBean(centerX, centerY, centerZ)
        }

        /**
         * Produces "x,y,z" using Kotlin's default float formatting, for example "0.0,90.0,0.0".
         */
        fun toAngleString(): String {
                return "$angleX,$angleY,$angleZ"
        }

        fun toCenterString(): String {
                return "$centerX,$centerY,$centerZ"
        }

        /**
         * Returns an independent instance, so later in-place plus calls on either side leave the
         * other untouched.
         */
        fun copy(): AVUElementRotation {
                return AVUElementRotation(angleX, angleY, angleZ, centerX, centerY, centerZ)
        }

        /**
         * Adds both angles and centres into this instance in place; centre (10,0,0) plus (10,0,0)
         * gives (20,0,0), not a midpoint.
         */
        operator fun plus(rotation: AVUElementRotation):AVUElementRotation{
                angleX += rotation.angleX
                angleY += rotation.angleY
                angleZ += rotation.angleZ
                centerX += rotation.centerX
                centerY += rotation.centerY
                centerZ += rotation.centerZ
                return this
        }
}
