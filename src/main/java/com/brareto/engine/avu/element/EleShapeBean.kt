/*
 * Holds an element's offset, scale and rotation as one value, writes them to a compact text form
 * and parses that form back. It can also copy the three parts onto a linked AVUElementData. The
 * text form separates the three groups with semicolons and the values inside each group with
 * commas: three offset values, three scale values, then three angles followed by three center
 * values.
 */
package com.brareto.engine.avu.element

@Deprecated("unused")
data class EleShapeBean(
    val offset: AVUElementOffset,
    val scale: AVUElementScale,
    val rotation: AVUElementRotation
) {

    /**
     * Declared in the class body, so it takes no part in the generated equals, hashCode, copy or
     * toString of the data class.
     */
    var targetData: AVUElementData? = null

    /**
     * Does nothing while targetData is null, so the target must be set before calling this for the
     * values to be written.
     */
    fun updateToData() {
        targetData?.eleOffset = offset
        targetData?.eleScale = scale
        targetData?.eleRotation = rotation
    }

    /**
     * For example, offset (1,2,3), unit scale and all-zero rotation give
     * "1.0,2.0,3.0;1.0,1.0,1.0;0.0,0.0,0.0,0.0,0.0,0.0".
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append(offset.offsetX)
            append(',')
            append(offset.offsetY)
            append(',')
            append(offset.offsetZ)

            append(';')

            append(scale.scaleX)
            append(',')
            append(scale.scaleY)
            append(',')
            append(scale.scaleZ)

            append(';')

            append(rotation.angleX)
            append(',')
            append(rotation.angleY)
            append(',')
            append(rotation.angleZ)
            append(',')
            append(rotation.centerX)
            append(',')
            append(rotation.centerY)
            append(',')
            append(rotation.centerZ)
        }.toString()
    }

    companion object {
        // Parses the toString() format; missing or invalid values fall back to 0 (scale: 1).
        fun createByString(value: String): EleShapeBean {
            // Groups are read by position, so "5,6" with no semicolon yields offset (5,6,0), scale
            // (1,1,1) and zero rotation.
            val split = value.split(";")
            val offsetStr = split.getOrNull(0)
            val scaleStr = split.getOrNull(1)
            val rotationStr = split.getOrNull(2)
            val offsetList = offsetStr?.split(",")
            val offsetX = offsetList?.getOrNull(0)?.toFloatOrNull() ?: 0F
            val offsetY = offsetList?.getOrNull(1)?.toFloatOrNull() ?: 0F
            val offsetZ = offsetList?.getOrNull(2)?.toFloatOrNull() ?: 0F

            val scaleList = scaleStr?.split(",")
            val scaleX = scaleList?.getOrNull(0)?.toFloatOrNull() ?: 1F
            val scaleY = scaleList?.getOrNull(1)?.toFloatOrNull() ?: 1F
            val scaleZ = scaleList?.getOrNull(2)?.toFloatOrNull() ?: 1F

            val rotationList = rotationStr?.split(",")
            // Up to six rotation values are read, and entries past the last expected index in any
            // group are ignored.
            val angleX = rotationList?.getOrNull(0)?.toFloatOrNull() ?: 0F
            val angleY = rotationList?.getOrNull(1)?.toFloatOrNull() ?: 0F
            val angleZ = rotationList?.getOrNull(2)?.toFloatOrNull() ?: 0F
            val centerX = rotationList?.getOrNull(3)?.toFloatOrNull() ?: 0F
            val centerY = rotationList?.getOrNull(4)?.toFloatOrNull() ?: 0F
            val centerZ = rotationList?.getOrNull(5)?.toFloatOrNull() ?: 0F
            val offset = AVUElementOffset(offsetX, offsetY, offsetZ)
            val scale = AVUElementScale(scaleX, scaleY, scaleZ)
            val rotation = AVUElementRotation(angleX, angleY, angleZ, centerX, centerY, centerZ)

            return EleShapeBean(offset, scale, rotation)
        }
    }

}
