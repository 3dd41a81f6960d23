/*
 * Returns a scale lambda that applies one factor to both axes, keeping the aspect ratio.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementScale

fun singleSceneScaleUniform(scale: Float): (AVUElementScale.() -> Unit) {
    return {
        scaleX = scale
        scaleY = scale
    }
}
