/*
 * Returns a lambda that, when run on an AVUElementOffset, sets both offsetX and offsetY to the
 * given center coordinates.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

fun singleSceneOffsetCenter(
    centerX: Float,
    centerY: Float,
): (AVUElementOffset.() -> Unit) {
    return {
        offsetX = centerX
        offsetY = centerY
    }
}
