/*
 * Returns an offset lambda that sets only offsetY, leaving offsetX untouched.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

fun singleSceneOffsetY(
    offsetY: Float,
): (AVUElementOffset.() -> Unit) {
    return {
        // The sign is flipped, so passing 20 stores -20.
        this.offsetY = -offsetY
    }
}
