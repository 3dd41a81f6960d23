/*
 * Sets the X, Y and Z scale factors of an element to 1.1, replacing any earlier values, so
 * repeated calls still leave 1.1.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.element.AVUElementScale

internal object GroupScaleUp : (AVUElementScale) -> Unit {
    override fun invoke(scale: AVUElementScale) {
        scale.scaleX = 1.1f; scale.scaleY = 1.1f; scale.scaleZ = 1.1f
    }
}
