/*
 * Applies a list of font styles to one text element. For each style it downloads the font file
 * through the font view model, then copies size, colour, typeface, decoration, stroke and shadow
 * settings onto the element. Styles are applied in list order to the same element, so the last
 * style's values are what remain.
 */
package com.brareto.magicimage.edit.ui.aty

import com.brareto.magicimage.edit.engine.TextExtElement
import com.brareto.magicimage.edit.ui.font.bean.FontStyle
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils

class FontStyleApplier(
    private val styles: List<FontStyle>,
    private val activity: BaseEditActivity<*>,
    private val fontEle: TextExtElement,
) {
    suspend fun run() {
        for (p in styles.indices) {
            val fontPart = styles[p]
            //根据字体文件下载多个
            val fontParam = activity.fontViewModel.downloadFontLibrary(fontPart.fontLibraryUrl)
            // A path of "-1" or "0" shows the same not-applied toast with the file name, and the
            // loop still goes on to set the remaining fields.
            if (fontParam.path == "-1") {
                "字体未生效\n${fontParam.fileName}".toast()
            } else if (fontParam.path == "0") {
                "字体未生效\n${fontParam.fileName}".toast()
            }
            fontEle.apply {
                size = fontPart.fontSize
                color = fontPart.fontColor
                // An empty path keeps the element's current typeface file, typeface and font name,
                // while size, colour and the other settings are still overwritten.
                if (fontParam.path.isNotEmpty()) {
                    typeFaceFilePath = fontParam.path
                    typeface = fontParam.fileName
                    fontName = FileUtils.getFileNameNoExtension(fontParam.path)
                }

                //字体样式设置
                isBold = fontPart.isBold
                isItalic = fontPart.isItalic
                isDeleteLine = fontPart.isDeleteLine
                isUnderLine = fontPart.isUnderLine

                //字体描边设置
                fontBorderColor = fontPart.strokeColor
                fontBorderWidth = fontPart.strokeWidth
                //字体描边样式设置
                fontBorderType = "0"

                //字体阴影设置
                fontShadowColor = fontPart.shadowColor
                fontShadowAlpha = fontPart.shadowAlpha
                fontShadowRadius = fontPart.shadowRadius
                //字体阴影样式设置
                fontShadowType = fontPart.shadowType
                fontShadowDx = fontPart.shadowDx
                fontShadowDy = fontPart.shadowDy
            }
        }
    }
}
