/*
 * Sets one scale value on all three axes, so the element resizes uniformly without distortion.
 */
package com.brareto.magicimage.edit

import com.brareto.engine.avu.element.AVUElementScale

private class ScaleUpdater(
    private val scale: Float
) : (AVUElementScale) -> Unit {
    override fun invoke(scaleData: AVUElementScale) {
        scaleData.scaleX = scale
        scaleData.scaleY = scale
        scaleData.scaleZ = scale
    }
}
