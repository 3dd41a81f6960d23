/*
 * Adapts the engine's text-image element to the editor's gesture and action-button interfaces,
 * with the same gesture handling as the image element: scale factors multiply, pixel drags become
 * GL offsets with Y flipped, and rotation deltas are subtracted. It also owns a border effect used
 * as a text stroke, which is created and attached on first access of strokeColorEffect.
 * setColorStrokeParam writes the stroke's color and size parameters by name and requests a redraw.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.RectF
import android.view.MotionEvent
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.element.txtimg.AVUTxtImgElement
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateRotationData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.widget.AVUEleBound
import com.brareto.engine.avu.effect.EffectType

class TextExtElement : AVUTxtImgElement(), SupportEvent, SupportActionBtn {

    override var eleEditMode: EleEditMode = EleEditMode.Null

    override fun onTouchEvent(event: MotionEvent) {

    }

    override fun onSelect() {

    }

    override val rect: RectF
        get() {
            return elementData.boundPoint.toEleInViewBound().toRectFNoFixSize()
        }

    override val bound: AVUEleBound
        get() {
            return elementData.boundPoint.toEleInViewBound()
        }

    override val scaleX: Float
        get() {
            return elementData.eleScale.scaleX
        }

    override val scaleY: Float
        get() {
            return elementData.eleScale.scaleY
        }

    override fun onScale(scaleX: Float, scaleY: Float) {
        elementData.updateScaleData {
            it.scaleX *= scaleX
            it.scaleY *= scaleY
        }
    }

    override val offsetX: Float
        get() {
            return elementData.eleOffset.offsetX
        }

    override val offsetY: Float
        get() {
            return elementData.eleOffset.offsetY
        }

    override fun onOffset(offsetX: Float, offsetY: Float) {
        val scale = coreRender?.glSurface?.surfaceScale ?: 1f
        val pixelScale = coreRender?.glUnitPixel ?: 1f
        elementData.updateOffsetData {
            // A drag of (100, 100) with surfaceScale 2 and glUnitPixel 50 moves the element by (1,
            // -1) GL units.
            it.offsetX += offsetX / scale / pixelScale
            it.offsetY += -offsetY / scale / pixelScale
        }
    }

    override val rotateAngle: Float
        get() = elementData.eleRotation.angleZ

    override fun onRotate(angle: Float) {
        elementData.updateRotationData {
            // Subtracting means a delta of 10 turns an angleZ of 30 into 20.
            it.angleZ -= angle
        }
    }

    override val enableDelAction: Boolean
        get() = true

    override val enableMirrorAction: Boolean
        get() = false

    override val enableRotateAction: Boolean
        get() = true


    /**
     * Created lazily on first use, and that first use also attaches it to this element; until then
     * no border effect exists.
     */
    val strokeColorEffect: DynamicParameterEffect by lazy {
        DynamicParameterEffect(EffectType.F_InternalBorder.id).apply {
            this@TextExtElement.addEffect(this)
            // stroke starts hidden until a size is set
            doOnParamGenerated { params ->
                params.find {
                    it.name == "b0size"
                }?.value = "0"
            }
        }
    }

    fun setColorStrokeParam(size: String?, color: String?) {
        // A null argument leaves that parameter as it is; if params are not yet available or lack
        // the name, the write is skipped silently.
        color?.let {
            strokeColorEffect.params?.find { param -> param.name == "b0color" }?.value = it
        }
        size?.let {
            strokeColorEffect.params?.find { param -> param.name == "b0size" }?.value = it
        }
        coreRender?.requestRender()
    }

    init {
        // Each new text element starts with size 300f, set after the base class has been
        // constructed.
        this.size = 300f
    }

}
