/*
 * Holds a function object that overwrites both offset axes of an element with a fixed centre
 * point.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

private class CreateTalkerLayerCenterUpdater(private val centerX: Float, private val centerY: Float) :
    (AVUElementOffset) -> Unit {
    override fun invoke(offset: AVUElementOffset) {
        offset.offsetX = centerX
        offset.offsetY = centerY
    }
}
