package com.brareto.magicimage.edit.ui.font

import android.graphics.Color
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect

/**
 * des:文字属性
 */
data class FontProperty(
    val color: Int = Color.BLACK,
    val bold: Boolean = false,
    val ital: Boolean = false,
    val size: Float = 1.0f,
    val underline: Boolean = false,
    val scribe: Boolean = false,
    val content: String? = null,
    val fontPath: String? = null,
    val strokeEffect: DynamicParameterEffect? = null
)
