/*
 * Holds the editable settings of a text-image element: canvas size, text, colour, size, font,
 * decoration flags, border and shadow parameters, per-word styles, an extra ratio and an image
 * path. Most properties are delegated through notifyValue with a default value, while
 * externTxtRatio and txtImgFilePath are plain fields. clone builds a new instance, copies each
 * property by hand, rebuilds the word style list with fresh ShotImageTextStyle objects, and then
 * hands the new object to the base class copyTo.
 */
package com.brareto.engine.avu.element.txtimg

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle
import com.brareto.engine.base.element.notifyValue

class TxtEleData : AVUElementData() {

    /**
     * Type id and name are fixed to the TEXT_IMG entry, so every instance reports the same element
     * kind.
     */
    override var elementType: Int = EleType.TEXT_IMG.id
    override var name: String = EleType.TEXT_IMG.eleName

    var canvasWidth: Int by notifyValue(1080)
    var canvasHeight: Int by notifyValue(1920)
    var content: String by notifyValue("")
    var color: String by notifyValue("#FFFFFF")
    var size: Float by notifyValue(800F)
    var fontName: String by notifyValue("苹方-常规")
    var typeface: String by notifyValue("苹方-常规.ttc")
    var typeFaceFilePath: String by notifyValue("")
    var isBold: Boolean by notifyValue(false)
    var isItalic: Boolean by notifyValue(false)
    var isUnderLine: Boolean by notifyValue(false)
    var isDeleteLine: Boolean by notifyValue(false)

    var fontBorderColor: String by notifyValue("")//边框颜色
    var fontBorderWidth: Float by notifyValue(0F)//边框粗细
    var fontBorderShaderImg: String by notifyValue("")//边框shader图
    var fontBorderType: String by notifyValue("")//边框描边类型

    var fontShadowType: String by notifyValue("")//文字阴影类型
    var fontShadowColor: String by notifyValue("#FFFFFF")//文字阴影颜色
    var fontShadowAlpha: Float by notifyValue(1F)//文字阴影透明度
    var fontShadowDx: Float by notifyValue(0F)
    var fontShadowDy: Float by notifyValue(0F)
    var fontShadowRadius: Float by notifyValue(0F)

    /**
     * Starts as an empty list; clone gives the copy a new list rather than sharing this one.
     */
    var wordStyles: List<ShotImageTextStyle> by notifyValue(emptyList())

    var externTxtRatio = 0.2F//额外增加的占比宽高比

    var txtImgFilePath = ""//字体图片对应的路径

    /**
     * Every field is assigned explicitly, so any property added to this class must also be copied
     * here or the clone keeps its default.
     */
    override fun clone(reCreateUUID: Boolean): AVUElementData {
        val innerEle = TxtEleData()
        innerEle.canvasWidth = canvasWidth
        innerEle.canvasHeight = canvasHeight
        innerEle.content = content
        innerEle.color = color
        innerEle.size = size
        innerEle.fontName = fontName
        innerEle.typeface = typeface
        innerEle.typeFaceFilePath = typeFaceFilePath
        innerEle.isBold = isBold
        innerEle.isItalic = isItalic
        innerEle.isUnderLine = isUnderLine
        innerEle.isDeleteLine = isDeleteLine
        innerEle.externTxtRatio = externTxtRatio
        innerEle.txtImgFilePath = txtImgFilePath

        innerEle.fontShadowType = fontShadowType
        innerEle.fontShadowColor = fontShadowColor
        innerEle.fontShadowAlpha = fontShadowAlpha
        innerEle.fontShadowDx = fontShadowDx
        innerEle.fontShadowDy = fontShadowDy
        innerEle.fontShadowRadius = fontShadowRadius

        innerEle.fontBorderColor = fontBorderColor
        innerEle.fontBorderWidth = fontBorderWidth
        innerEle.fontBorderShaderImg = fontBorderShaderImg
        innerEle.fontBorderType = fontBorderType

        // Each style goes into a new ShotImageTextStyle through cloneValue, so the copy does not
        // hold the source's style objects; an empty list gives an empty list.
        val mutStyleList = mutableListOf<ShotImageTextStyle>()
        val styleList = wordStyles
        styleList.forEach {
            val cloneStyle = ShotImageTextStyle()
            cloneStyle.cloneValue(it, true)
            mutStyleList.add(cloneStyle)
        }
        innerEle.wordStyles = mutStyleList

        // Base-class state is copied last through copyTo, which receives reCreateUUID unchanged.
        return innerEle.also {
            super.copyTo(it, reCreateUUID)
        }
    }
}
