/*
 * Holds a function object that sets only an element's vertical offset and leaves offsetX
 * unchanged.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.element.AVUElementOffset

private class CreateTalkerLayerOffsetYUpdater(private val offsetY: Float) :
    (AVUElementOffset) -> Unit {
    override fun invoke(offset: AVUElementOffset) {
        offset.offsetY = offsetY
    }
}
