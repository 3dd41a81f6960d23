/*
 * Describes one text style: color strings, a font library URL, size, decoration flags, and shadow
 * and stroke parameters.
 */
package com.brareto.magicimage.edit.ui.font.bean

data class FontStyle(
  val fontColor: String,
  val fontLibraryUrl: String,
  val fontSize: Float,
  val isBold: Boolean,
  val isDeleteLine: Boolean,
  val isItalic: Boolean,
  val isUnderLine: Boolean,
  val shadowAlpha: Float,
  val shadowRadius: Float,
  val shadowColor: String,
  val shadowDx: Float,
  val shadowDy: Float,
  val shadowType: String,
  val strokeColor: String,
  val strokeWidth: Float
)
