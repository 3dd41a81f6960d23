/*
 * Mutable text style record, copied field by field by cloneValue. Horizontal and vertical
 * alignment share one numeric space: left and top are 0, center is 1, and right and bottom are 2.
 * So the same constant value works for either field.
 */
package com.brareto.engine.avu.element.txtimg.style

/**
 * 文字样式（整段或单个词）：字号、颜色、字体、粗斜体、下划线/删除线、描边、阴影、对齐。颜色为 "#RRGGBB" / "#AARRGGBB"。
 */
class ShotImageTextStyle {
    var size: Float = 0F
    var color: String = "#FFFFFF"
    var fontName: String = ""
    var typeface: String = ""
    var typeFaceFilePath: String = ""

    var txtStyleBold: Boolean = false
    var txtStyleItalics: Boolean = false
    var txtStyleUnderline: Boolean = false
    var txtStyleDeleteLine: Boolean = false

    /** 描边：颜色为空或宽度为 0 时不描边 */
    var borderColor: String = ""
    var borderWidth: Float = 0F
    var borderType: String = ""
    var borderShaderImg: String = ""

    /** 阴影：类型为空时不画阴影 */
    var shadowType: String = ""
    var shadowColor: String = "#FFFFFF"
    var shadowAlpha: Float = 1F
    var shadowDx: Float = 0F
    var shadowDy: Float = 0F
    var shadowRadius: Float = 0F

    /** 水平对齐 [ALIGN_LEFT] / [ALIGN_CENTER] / [ALIGN_RIGHT] */
    var align: Int = ALIGN_CENTER

    /** 垂直对齐 [ALIGN_TOP] / [ALIGN_CENTER] / [ALIGN_BOTTOM] */
    var verticalAlign: Int = ALIGN_CENTER

    /**
     * 复制 src 的全部样式；includeFont 为 false 时保留自己的字体（fontName、typeface、typeFaceFilePath）。
     */
    fun cloneValue(src: ShotImageTextStyle, includeFont: Boolean) {
        // A field added to the class but not listed here is not copied.
        size = src.size
        color = src.color
        if (includeFont) {
            fontName = src.fontName
            typeface = src.typeface
            typeFaceFilePath = src.typeFaceFilePath
        }
        txtStyleBold = src.txtStyleBold
        txtStyleItalics = src.txtStyleItalics
        txtStyleUnderline = src.txtStyleUnderline
        txtStyleDeleteLine = src.txtStyleDeleteLine
        borderColor = src.borderColor
        borderWidth = src.borderWidth
        borderType = src.borderType
        borderShaderImg = src.borderShaderImg
        shadowType = src.shadowType
        shadowColor = src.shadowColor
        shadowAlpha = src.shadowAlpha
        shadowDx = src.shadowDx
        shadowDy = src.shadowDy
        shadowRadius = src.shadowRadius
        align = src.align
        verticalAlign = src.verticalAlign
    }

    companion object {
        /**
         * ALIGN_LEFT equals ALIGN_TOP and ALIGN_RIGHT equals ALIGN_BOTTOM, so a value alone does
         * not say which axis it came from.
         */
        const val ALIGN_LEFT = 0
        const val ALIGN_TOP = 0
        const val ALIGN_CENTER = 1
        const val ALIGN_RIGHT = 2
        const val ALIGN_BOTTOM = 2
    }
}
