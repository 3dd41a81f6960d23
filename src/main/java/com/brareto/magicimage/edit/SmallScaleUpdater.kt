/*
 * Sets every axis of an element's scale to the fixed 0.3, a uniform shrink regardless of prior
 * values.
 */
package com.brareto.magicimage.edit

import com.brareto.engine.avu.element.AVUElementScale

private object SmallScaleUpdater : (AVUElementScale) -> Unit {
    override fun invoke(scaleData: AVUElementScale) {
        scaleData.scaleX = 0.3f
        scaleData.scaleY = 0.3f
        scaleData.scaleZ = 0.3f
    }
}
