/*
 * Returns a lambda that walks an effect parameter list and writes fixed string values into entries
 * named threshold, feather, keyColor and defringe. Every entry with a matching name is set, and
 * entries with other names are left unchanged.
 */
package com.brareto.magicimage.videoedit.compose

import android.graphics.Color
import com.brareto.engine.avu.effect.AVUEffectParam

fun talkerKeyColor(
    filterColor: String
) : (ArrayList<AVUEffectParam>.() -> Unit) {
    return {
        forEach {
            when(it.name) {
                "threshold" -> {
                    it.value = "0.12"
                }
                "feather" -> {
                    it.value = "0.04"
                }
                "keyColor"-> {
                    // Color.parseColor turns a color string such as "#00FF00" into a packed ARGB
                    // Int stored as decimal text. An unparseable string throws
                    // IllegalArgumentException when the lambda runs.
                    it.value = Color.parseColor(filterColor).toString()
                }
                "defringe" -> {
                    it.value = 1.toString()
                }
            }
        }
    }
}
