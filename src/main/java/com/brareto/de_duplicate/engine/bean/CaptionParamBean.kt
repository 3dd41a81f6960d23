/*
 * Caption text style and placement. The defaults give white text at size 60, unscaled and
 * unrotated, at the origin.
 */
package com.brareto.de_duplicate.engine.bean

data class CaptionParamBean(
    var text: String = "",
    var textColor: String = "#FFFFFF",
    var fontSize: Float = 60f,
    var bold: Boolean = false,
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scale: Float = 1f,
    var rotation: Float = 0f,
)
