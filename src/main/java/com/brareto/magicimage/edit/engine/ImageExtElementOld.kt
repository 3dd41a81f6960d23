/*
 * Adapts the engine's picture element to the editor's gesture, action-button and image interfaces.
 * Gesture deltas go into elementData through the update helpers: scale factors multiply, pixel
 * drags become GL offsets, and rotation deltas are subtracted, while the getters read the stored
 * values back. A LUT filter is held in at most one LutEffect, which the lut setter attaches,
 * retargets or detaches.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.RectF
import android.view.MotionEvent
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.pic.PicEleData
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateRotationData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.widget.AVUEleBound
import com.brareto.magicimage.edit.bean.LutBean

open class ImageExtElementOld : AVUPicElement(), SupportEvent, SupportActionBtn, SupportImage{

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

    /**
     * Factors multiply the stored scale, so a pinch of 2 on a scaleX of 1.5 gives 3, and a factor
     * of 1 leaves it unchanged.
     */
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
        // view pixels to GL units; the GL Y axis points the other way
        val scale = coreRender?.glSurface?.surfaceScale ?: 1f
        val pixelScale = coreRender?.glUnitPixel ?: 1f
        elementData.updateOffsetData {
            // With surfaceScale 2 and glUnitPixel 50, a drag of (100, 100) pixels adds 1 to
            // offsetX and -1 to offsetY; without a render both divisors fall back to 1.
            it.offsetX += offsetX / scale / pixelScale
            it.offsetY += -offsetY / scale / pixelScale
        }
    }

    override val rotateAngle: Float
        get() {
            return elementData.eleRotation.angleZ
        }

    override fun onRotate(angle: Float) {
        elementData.updateRotationData {
            // Deltas are subtracted, so an angleZ of 30 with an angle of 10 becomes 20.
            it.angleZ -= angle
        }
    }

    override var imagePath: String?
        get() {
            return picFilePath
        }
        set(value) {
            // A null path is stored as an empty string rather than as null.
            picFilePath = value ?: ""
        }

    override val enableDelAction: Boolean
        get() = true

    override val enableMirrorAction: Boolean
        get() = true

    override val enableRotateAction: Boolean
        get() = true

    override var lut: LutBean? = null
        set(value) {
            field = value
            // Null detaches and drops the effect; a non-null value reuses the existing effect or
            // creates and attaches one, then points its lookupTexture at the bean's local file.
            if (value == null) {
                lutEffect?.let {
                    removeEffect(it)
                    lutEffect = null
                }
            } else {
                if (lutEffect == null) {
                    lutEffect = LutEffect().also {
                        addEffect(it)
                    }
                }
                lutEffect!!.lookupTexture = value.localFilePath ?: ""
            }
            this.coreRender?.requestRender()
        }


    private var lutEffect: LutEffect? = null

    /**
     * Reads null while no LUT effect exists, and setting a value then, or setting null, changes
     * nothing, so lut must be assigned first.
     */
    override var lutStrength: Float?
        get() = lutEffect?.lutStrength
        set(value) {
            if (null != value) {
                lutEffect?.lutStrength = value
            }
        }

    override var blurEffectId: Int? = null
    override var blurStrength: Int? = null

    override fun clone(reCreateUUID: Boolean): AVUPicElement {
        val new = ImageExtElementOld()
        new.elementData = this.elementData.clone(reCreateUUID) as PicEleData
        new.elementData.effects.clear()//别忘了清除以下特效绑定
        // The effects list was just cleared, so assigning lut here attaches a fresh LutEffect,
        // which must happen before lutStrength can be copied.
        new.lut = this.lut
        new.lutStrength = this.lutStrength

        return new
    }

}
