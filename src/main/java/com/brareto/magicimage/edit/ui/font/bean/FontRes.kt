/*
 * Holds the optional list of text styles for one template.
 */
package com.brareto.magicimage.edit.ui.font.bean

data class FontRes(
  var fontStyles: List<FontStyle>? = null
)
