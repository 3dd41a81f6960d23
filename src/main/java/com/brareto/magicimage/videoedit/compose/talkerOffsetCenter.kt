/*
 * Returns an offset lambda that, when applied, places the element by setting offsetX and offsetY
 * to the given center.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

fun talkerOffsetCenter(
    centerX: Float,
    centerY: Float,
): (AVUElementOffset.() -> Unit) {
    return {
        offsetX = centerX
        offsetY = centerY
    }
}
