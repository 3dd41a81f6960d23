/*
 * Returns an offset lambda that sets offsetY to the argument as given, without negating it.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

fun subtitleOffsetY(
    offset: Float
): (AVUElementOffset.() -> Unit) {
    return {
        offsetY = offset
    }
}
