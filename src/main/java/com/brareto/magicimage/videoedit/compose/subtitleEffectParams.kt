/*
 * Holds a lambda that, applied to an effect parameter list, overwrites the values of the first
 * params named b0color and b0size with fixed strings. Names that are absent are skipped.
 */
package com.brareto.magicimage.videoedit.compose

import com.brareto.engine.avu.effect.AVUEffectParam

val subtitleEffectParams:(ArrayList<AVUEffectParam>.() -> Unit) = {
    val b0colorParam = this.firstOrNull { it.name == "b0color" }
    if (b0colorParam != null) {
        b0colorParam.value = "-16777216"
    }
    val b0sizeParam = this.firstOrNull { it.name == "b0size" }
    if (b0sizeParam != null) {
        b0sizeParam.value = "1"
    }
}
