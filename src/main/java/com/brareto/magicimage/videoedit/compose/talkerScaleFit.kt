/*
 * Returns a scale lambda that sets scaleX and scaleY to the target size over the initial size per
 * axis, so 720 over 1440 gives 0.5.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementScale

fun talkerScaleFit(
    targetWidth: Float,
    initWidth: Float,
    targetHeight: Float,
    initHeight: Float,
) : (AVUElementScale.() -> Unit) {
    return {
        // Because this is Float division, an initWidth or initHeight of zero yields an infinite or
        // NaN scale rather than throwing.
        scaleX = targetWidth / initWidth.toFloat()
        scaleY = targetHeight / initHeight.toFloat()
    }
}
