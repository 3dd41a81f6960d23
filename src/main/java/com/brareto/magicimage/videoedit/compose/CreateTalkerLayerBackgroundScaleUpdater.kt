/*
 * Holds a function object that scales an element so its initial size becomes the target size, one
 * factor per axis.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementScale

private class CreateTalkerLayerBackgroundScaleUpdater(
    private val targetWidth: Float,
    private val initWidth: Float,
    private val targetHeight: Float,
    private val initHeight: Float,
) : (AVUElementScale) -> Unit {
    override fun invoke(scale: AVUElementScale) {
        // With target 1280 and initial 640, scaleX becomes 2.0; a zero initial size makes the
        // factor Infinity or NaN.
        scale.scaleX = targetWidth / initWidth
        scale.scaleY = targetHeight / initHeight
    }
}
