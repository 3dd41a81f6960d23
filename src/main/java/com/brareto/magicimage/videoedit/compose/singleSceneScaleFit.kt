/*
 * Returns a scale lambda that sets each axis to its target size divided by its initial size, so a
 * width of 540 over 1080 gives scaleX 0.5.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementScale

fun singleSceneScaleFit(
    targetWidth: Float,
    initWidth: Float,
    targetHeight: Float,
    initHeight: Float
): (AVUElementScale.() -> Unit) {
    return {
        // Float division means a zero initial size gives an infinite or NaN factor instead of an
        // exception.
        scaleX = targetWidth / initWidth.toFloat()
        scaleY = targetHeight / initHeight.toFloat()
    }
}
