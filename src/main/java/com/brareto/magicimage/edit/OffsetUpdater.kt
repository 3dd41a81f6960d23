/*
 * Writes the stored randomX and randomY into an element offset, overwriting its offsetX and
 * offsetY.
 */
package com.brareto.magicimage.edit

import com.brareto.engine.avu.element.AVUElementOffset

private class OffsetUpdater(
    private val randomX: Float,
    private val randomY: Float
) : (AVUElementOffset) -> Unit {
    override fun invoke(offsetData: AVUElementOffset) {
        offsetData.offsetX = randomX
        offsetData.offsetY = randomY
    }
}
