/*
 * Renders a text element's content and styling into a bitmap that is saved to a file whose path is
 * exposed by localTxtImgPath. The text properties are thin pass-throughs to TxtEleData;
 * createTxtBitmap copies them into a ShotImageTextStyle, sizes the canvas from the GL viewport,
 * measures and draws the rich text, and records externTxtRatio. The combined scale of the element
 * and its group ancestors feeds the font size: checkScaleChanged recomputes it and reports drift
 * from the scale last drawn with, and refreshLocalTxtImgFile redraws. The bitmap is recycled when
 * the render detaches.
 */
package com.brareto.engine.avu.element.txtimg

import android.graphics.Bitmap

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.avuProject
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.utils.BitmapUtils
import com.brareto.engine.utils.TxtImgUtil
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils

import kotlin.math.abs
import kotlin.math.max

open class AVUTxtImgElement(data: TxtEleData = TxtEleData()) : AVUElement<TxtEleData, TxtImgRender>(data) {

    /**
     * Last bitmap produced by createTxtBitmap; recycled in onDetachEleRender, and clone hands the
     * same reference to the copy.
     */
    internal var richBmp: Bitmap? = null

    override fun createElementRender(coreRender: AVUCoreRender): TxtImgRender {
        return TxtImgRender(this)
    }

    var content
        get() = elementData.content
        set(value) {
            elementData.content = value
        }

    var color
        get() = elementData.color
        set(value) {
            elementData.color = value
        }

    var size
        get() = elementData.size
        set(value) {
            elementData.size = value
        }

    var fontName
        get() = elementData.fontName
        set(value) {
            elementData.fontName = value
        }

    var typeface
        get() = elementData.typeface
        set(value) {
            elementData.typeface = value
        }

    var typeFaceFilePath
        get() = elementData.typeFaceFilePath
        set(value) {
            elementData.typeFaceFilePath = value
        }

    var isBold
        get() = elementData.isBold
        set(value) {
            elementData.isBold = value
        }

    var isItalic
        get() = elementData.isItalic
        set(value) {
            elementData.isItalic = value
        }

    var isUnderLine
        get() = elementData.isUnderLine
        set(value) {
            elementData.isUnderLine = value
        }

    var isDeleteLine
        get() = elementData.isDeleteLine
        set(value) {
            elementData.isDeleteLine = value
        }

    var fontShadowType
        get() = elementData.fontShadowType
        set(value) {
            elementData.fontShadowType = value
        }

    var fontShadowColor
        get() = elementData.fontShadowColor
        set(value) {
            elementData.fontShadowColor = value
        }

    var fontShadowAlpha
        get() = elementData.fontShadowAlpha
        set(value) {
            elementData.fontShadowAlpha = value
        }

    var fontShadowDx
        get() = elementData.fontShadowDx
        set(value) {
            elementData.fontShadowDx = value
        }

    var fontShadowDy
        get() = elementData.fontShadowDy
        set(value) {
            elementData.fontShadowDy = value
        }

    var fontShadowRadius
        get() = elementData.fontShadowRadius
        set(value) {
            elementData.fontShadowRadius = value
        }

    var fontBorderColor
        get() = elementData.fontBorderColor
        set(value) {
            elementData.fontBorderColor = value
        }

    var fontBorderWidth
        get() = elementData.fontBorderWidth
        set(value) {
            elementData.fontBorderWidth = value
        }

    var fontBorderShaderImg
        get() = elementData.fontBorderShaderImg
        set(value) {
            elementData.fontBorderShaderImg = value
        }

    var fontBorderType
        get() = elementData.fontBorderType
        set(value) {
            elementData.fontBorderType = value
        }

    var wordStyles: List<ShotImageTextStyle>
        get() = elementData.wordStyles
        set(value) {
            elementData.wordStyles = value
        }
    /**
     * Draws and saves the bitmap only when no file exists at the stored path, so later style or
     * content changes are not reflected until refreshLocalTxtImgFile runs.
     */
    val localTxtImgPath: String
        get() {
            if (!FileUtils.isFileExists(elementData.txtImgFilePath)) {
                richBmp = createTxtBitmap()
                elementData.txtImgFilePath = BitmapUtils.bitmap2Path(richBmp, true)
            }
            return elementData.txtImgFilePath
        }

    /**
     * Unlike localTxtImgPath, always redraws and replaces the stored file path.
     */
    internal fun refreshLocalTxtImgFile() {
        richBmp = createTxtBitmap()
        elementData.txtImgFilePath = BitmapUtils.bitmap2Path(richBmp, true)
    }

    private fun createTxtBitmap(): Bitmap {
        val style = ShotImageTextStyle().apply {
            size = this@AVUTxtImgElement.size
            color = this@AVUTxtImgElement.color
            fontName = this@AVUTxtImgElement.fontName
            typeface = this@AVUTxtImgElement.typeface
            typeFaceFilePath = this@AVUTxtImgElement.typeFaceFilePath
            txtStyleBold = this@AVUTxtImgElement.isBold
            txtStyleItalics = this@AVUTxtImgElement.isItalic
            txtStyleUnderline = this@AVUTxtImgElement.isUnderLine
            txtStyleDeleteLine = this@AVUTxtImgElement.isDeleteLine
            shadowType = this@AVUTxtImgElement.fontShadowType
            shadowColor = this@AVUTxtImgElement.fontShadowColor
            shadowAlpha = this@AVUTxtImgElement.fontShadowAlpha
            shadowDx = this@AVUTxtImgElement.fontShadowDx
            shadowDy = this@AVUTxtImgElement.fontShadowDy
            shadowRadius = this@AVUTxtImgElement.fontShadowRadius
            borderWidth = this@AVUTxtImgElement.fontBorderWidth
            borderShaderImg = this@AVUTxtImgElement.fontBorderShaderImg
            borderType = this@AVUTxtImgElement.fontBorderType
            borderColor = this@AVUTxtImgElement.fontBorderColor
        }

        // Without a core render or surface the canvas falls back to 1080x1920, and non-positive
        // viewport sizes are reset to the same defaults below.
        elementData.canvasWidth = coreRender?.glSurface?.viewport?.width ?: 1080
        elementData.canvasHeight = coreRender?.glSurface?.viewport?.height ?: 1920

        if (elementData.canvasWidth <= 0) {
            LogUtils.e("TxtImgElement canvasWidth error")
            elementData.canvasWidth = 1080
        }
        if (elementData.canvasHeight <= 0) {
            LogUtils.e("TxtImgElement canvasWidth error")
            elementData.canvasHeight = 1920
        }

        // Reading the scale also records it as the used scale, which checkScaleChanged compares
        // against.
        var useScale = getUseTotalScale()
        val allWidth = elementData.canvasWidth
        // Font size is quartered then scaled, capped at 400; size 80 at scale 2 gives 40, while
        // size 1000 at scale 2 gives 500, so it becomes 400 and useScale becomes 1600/1000 = 1.6.
        style.size = (style.size / 4f * useScale).let {
            if (it > 400) {
                // Clamp the font size and derive the scale that matches the clamped size
                useScale = 4f * 400f / style.size
                400f
            } else
                it
        }
        // Layout width is the whole canvas width, so long text wraps at the canvas edge.
        val richWord = TxtImgUtil.measureRichWords(style, content, style.align, allWidth, -1f, 0f)

        val allHeightSource = richWord.totalHeight
        // Round the bitmap dimensions up to even values
        val allHeight = if (allHeightSource <= 0) 2 else if (allHeightSource % 2 != 0) allHeightSource + 1 else allHeightSource

        // Bitmap width is the measured text width rounded up to even, with 10 used when the
        // measurement is not positive.
        val alpha = richWord.txtShowRectF.width().toInt().run {
            if (this <= 0) {
                10
            } else if (this % 2 != 0) {
                this + 1
            } else {
                this
            }
        }

        // Larger of the width and height fractions of the canvas, divided by scale; 540 of 1080
        // wide and 192 of 1920 high gives 0.5, which at scale 2 becomes 0.25.
        elementData.externTxtRatio = max(alpha * 1f / elementData.canvasWidth, allHeight * 1f / elementData.canvasHeight) / useScale

        // If drawing yields null, an empty ARGB bitmap of canvas width and even height is returned
        // instead.
        val bitmap = TxtImgUtil.richTxtToBitmap(richWord, elementData.canvasWidth, alpha, allHeight, style.verticalAlign)
        return bitmap
                ?: Bitmap.createBitmap(elementData.canvasWidth, allHeight, Bitmap.Config.ARGB_8888)
    }

    private var mCurTotalScale = 1F // 当前通过所有父级 group 算出缩放比例
    private var mUsedTotalScale = 1F // 算完之后，更新到这里，不能实时更改

    private fun getUseTotalScale(): Float {
        mUsedTotalScale = mCurTotalScale
        return mUsedTotalScale
    }

    var useMask = false

    /**
     * Minimum of 0.01 keeps the scale positive; with 1.0 last used, a new scale of 1.04 reports no
     * change while 1.1 reports one.
     */
    internal fun checkScaleChanged(): Boolean {
        mCurTotalScale = calAllParentEleScale(this, 1f)
        if (mCurTotalScale < 0.01f) mCurTotalScale = 0.01f

        return abs(mUsedTotalScale - mCurTotalScale) >= 0.05F
    }

    /**
     * Multiplies the average absolute scaleX and scaleY of this element and each group ancestor,
     * skipping zero averages; self at 2 and -2 under a group at 0.5 gives 1.0.
     */
    private fun calAllParentEleScale(txtImgEle: AVUElement<*, *>, subScale: Float): Float {
        var scale = subScale
        val sc = ((abs(txtImgEle.elementData.eleScale.scaleX) + abs(txtImgEle.elementData.eleScale.scaleY)) / 2)
        if (sc != 0f) {
            scale *= sc
        }

        val root = avuProject?.curElement?.value
        // Recursion stops when the parent is the project's current element, so that element's
        // scale is not included.
        if (root == txtImgEle.parentContainer) {
            return scale
        } else {
            // A parent that is neither the current element nor a group ends the walk with the
            // scale gathered so far.
            if (txtImgEle.parentContainer is AVUGroupElement) {
                scale = calAllParentEleScale(txtImgEle.parentContainer as AVUGroupElement, scale)
            }
        }
        return scale
    }

    override fun onDetachEleRender(eleRender: TxtImgRender) {
        super.onDetachEleRender(eleRender)
        richBmp?.recycle()
    }

    /**
     * Copying both scale fields keeps the clone from reporting a scale change on its first check.
     */
    override fun clone(reCreateUUID: Boolean): AVUTxtImgElement {
        val sourceCloneData = elementData.clone(reCreateUUID)
        return AVUTxtImgElement(sourceCloneData as TxtEleData).also {
            it.mUsedTotalScale = this.mUsedTotalScale
            it.mCurTotalScale = this.mCurTotalScale
            it.richBmp = this.richBmp
        }
    }
}
