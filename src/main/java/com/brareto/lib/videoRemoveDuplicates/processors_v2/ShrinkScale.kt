/*
 * Shrinks an element to three quarters size on X and Y, leaving Z unchanged.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.element.AVUElementScale

internal object ShrinkScale : (AVUElementScale) -> Unit {
    override fun invoke(scale: AVUElementScale) {
        scale.scaleX = 0.75f; scale.scaleY = 0.75f
    }
}
