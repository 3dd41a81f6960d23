/*
 * Wraps a picture child and an optional shape-mask picture child in one group element, and routes
 * edit gestures, a colour lookup (LUT) effect and cloning through that group. In Null mode,
 * gestures transform the whole group; in Shape mode, they move, scale or rotate only the inner
 * picture inside the mask. Setting imagePath rebuilds the picture child at index 0, and setting
 * shapeImagePath rebuilds the mask child at the end. The LUT effect is created on the first
 * non-null lut and removed on null.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.RectF
import android.view.MotionEvent

import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.group.GroupEleData
import com.brareto.engine.avu.element.group.GroupNodeType
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateRotationData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.widget.AVUEleBound
import com.brareto.magicimage.edit.bean.LutBean

open class ImageExtElement : AVUGroupElement(GroupNodeType.TYPE_AE.ordinal),
    SupportEvent,
    SupportActionBtn, SupportImage {
    var shapeId: String? = null

    var imageEle: AVUPicElement? = null
        private set

    var shapeEle: AVUElement<*, *>? = null

    private var _shapeImagePath: String? = null
    var shapeImagePath: String?
        get() = _shapeImagePath
        set(value) {
            // Reassigning the same path returns early, so the mask child is not torn down and
            // rebuilt.
            if (_shapeImagePath == value) return
            _shapeImagePath = value
            shapeEle?.let {
                removeElement(it)
                shapeEle = null
            }
            // Clearing the shape resets the picture's offset to 0 and its scale to 1, undoing
            // Shape-mode moves and scales; the picture's rotation is kept.
            if (value == null) {
                imageEle?.elementData?.eleOffset?.offsetX = 0F
                imageEle?.elementData?.eleOffset?.offsetY = 0F

                imageEle?.elementData?.eleScale?.scaleX = 1F
                imageEle?.elementData?.eleScale?.scaleY = 1F
            } else {
                // The mask is appended after the existing children, so it follows the picture,
                // which sits at index 0.
                shapeEle = AVUPicElement().apply {
                    elementData.isShapeMask = true
                    picFilePath = value
                    elementData.maskMode = MaskMode.MASK_ADD
                }.also {
                    addElement(it)
                }
            }
        }
    var correctionRotationX = 0F
    var correctionRotationY = 0F

    /**
     * 编辑模式
     */
    override var eleEditMode: EleEditMode = EleEditMode.Null
    /**
     * Shape mode reports the picture's bounds. Null mode reports the mask's bounds first, then the
     * picture's, then the group's, so an element with a shape is framed by its mask area.
     */
    override val rect: RectF
        get() = when (eleEditMode) {
            EleEditMode.Shape -> (imageEle?.elementData
                ?: elementData).boundPoint.toEleInViewBound().toRectFNoFixSize()

            EleEditMode.Null -> shapeEle?.elementData?.boundPoint?.toEleInViewBound()?.toRectFNoFixSize()
                ?: (imageEle?.elementData
                    ?: elementData).boundPoint.toEleInViewBound().toRectFNoFixSize()
        }
    override val bound: AVUEleBound
        get() = when (eleEditMode) {
            EleEditMode.Shape -> (imageEle?.elementData
                ?: elementData).boundPoint.toEleInViewBound()

            EleEditMode.Null -> shapeEle?.elementData?.boundPoint?.toEleInViewBound()
                ?: (imageEle?.elementData ?: elementData).boundPoint.toEleInViewBound()
        }

    /**
     * Scale, offset and rotation are always read from the group data, even in Shape mode.
     */
    override val scaleX: Float
        get() = elementData.eleScale.scaleX
    override val scaleY: Float
        get() = elementData.eleScale.scaleY

    override val offsetX: Float
        get() = this.elementData.eleOffset.offsetX
    override val offsetY: Float
        get() = this.elementData.eleOffset.offsetY

    override val rotateAngle: Float
        get() = this.elementData.eleRotation.angleZ

    /**
     * Shape mode turns off the rotate, mirror and delete actions.
     */
    override val enableRotateAction: Boolean
        get() = when (eleEditMode) {
            EleEditMode.Shape -> false
            EleEditMode.Null -> true
        }

    override val enableMirrorAction: Boolean
        get() = when (eleEditMode) {
            EleEditMode.Shape -> false
            EleEditMode.Null -> true
        }

    override val enableDelAction: Boolean
        get() = when (eleEditMode) {
            EleEditMode.Shape -> false
            EleEditMode.Null -> true
        }

    /**
     * The angle is subtracted: angleZ 30 with angle 10 gives 20. In Shape mode with no picture,
     * the target is null and nothing changes.
     */
    override fun onRotate(angle: Float) {
        when (eleEditMode) {
            EleEditMode.Shape -> {
                imageEle?.elementData
            }

            EleEditMode.Null -> this.elementData
        }?.updateRotationData {
            angleZ = angleZ - angle
        }
    }

    /**
     * Scaling multiplies the current value: scaleX 2 with a factor of 1.5 gives 3.
     */
    override fun onScale(scaleX: Float, scaleY: Float) {
        when (eleEditMode) {
            EleEditMode.Shape -> {
                imageEle?.elementData
            }

            EleEditMode.Null -> this.elementData
        }?.updateScaleData {
            this.scaleX = this.scaleX * scaleX
            this.scaleY = this.scaleY * scaleY
        }
    }

    /**
     * The pixel delta is turned into render units by dividing by surfaceScale and glUnitPixel,
     * which fall back to 1 without a renderer. For example, offsetX 100 with surfaceScale 2 and
     * glUnitPixel 50 adds 1. The Y delta is negated, flipping the vertical direction.
     */
    override fun onOffset(offsetX: Float, offsetY: Float) {
        val surfaceScale = coreRender?.glSurface?.surfaceScale ?: 1F
        val glUnitPixel = coreRender?.glUnitPixel ?: 1F
        when (eleEditMode) {
            EleEditMode.Shape -> {
                imageEle?.elementData
            }

            EleEditMode.Null -> this.elementData
        }?.updateOffsetData {
            this.offsetX = this.offsetX + offsetX / surfaceScale / glUnitPixel
            this.offsetY = this.offsetY + (-offsetY) / surfaceScale / glUnitPixel
        }
    }

    /**
     * The getter returns the picture child's path, not the backing field.
     */
    override var imagePath: String? = null
        get() {
            return imageEle?.picFilePath
        }
        set(value) {
            field = value
            this.imageEle?.let {
                removeElement(it)
                this.imageEle = null
                // Other shape-mask children are removed too, except the current shapeEle.
                this.elements.filter { item ->
                    item.elementData.isShapeMask && item != shapeEle
                }.forEach {
                    removeElement(it)
                }
                // The correction rotations are reset only when a previous picture is replaced.
                this.correctionRotationX = 0F
                this.correctionRotationY = 0F
            }
            if (value == null) return
            this.imageEle = AVUPicElement().apply {
                this.picFilePath = value
            }.also {
                // Index 0 keeps the picture ahead of the mask child.
                addElement(0, it)
            }
        }

    override fun onSelect() {
    }

    override fun onTouchEvent(event: MotionEvent) {
    }

    override var lut: LutBean? = null
        set(value) {
            field = value
            if (value == null) {
                lutEffect?.let {
                    removeEffect(it)
                    lutEffect = null
                }
            } else {
                // An existing effect is reused. A null localFilePath gives an empty lookupTexture.
                val showEffect = this.lutEffect ?: LutEffect().also {
                    this.lutEffect = it
                    this.addEffect(it)
                }
                showEffect.lookupTexture = value.localFilePath ?: ""
            }
            coreRender?.requestRender()
        }

    private var lutEffect: LutEffect? = null

    /**
     * The getter is null without an effect. A null value, or no effect yet, is ignored, so lut
     * must be set before lutStrength.
     */
    override var lutStrength: Float?
        get() = lutEffect?.lutStrength
        set(value) {
            value?.let { lutEffect?.lutStrength = it }
        }

    override var blurStrength: Int? = null
        set(value) {
            field = value
        }
    override var blurEffectId: Int? = null
        set(value) {
            field = value
        }

    override fun clone(reCreateUUID: Boolean): AVUGroupElement {
        val cloneEle = ImageExtElement()
        (elementData.clone(reCreateUUID) as GroupEleData).let {
            cloneEle.setElementData(it)
            // Effects copied with the data are cleared, so the lut setter below adds exactly one
            // fresh LUT effect.
            cloneEle.elementData.effects.clear()
        }

        cloneEle.lut = lut
        cloneEle.lutStrength = lutStrength
        cloneEle.shapeId = shapeId
        // Assigned directly, bypassing the shapeImagePath setter, so the clone's shapeImagePath
        // stays null.
        cloneEle.shapeEle = shapeEle?.clone(reCreateUUID)
        // This runs the imagePath setter, which adds a new element at index 0 and resets the
        // correction rotations; the cloned image then takes its place.
        cloneEle.imagePath = imagePath
        // Swaps the freshly built picture for a clone of this one, keeping its offset, scale and
        // rotation.
        imageEle?.clone(reCreateUUID)?.let { img ->
            cloneEle.imageEle?.let { cloneEle.removeElement(it) }
            cloneEle.imageEle = img
            cloneEle.addElement(0, img)
        }

        // These are copied after the picture is replaced, because the imagePath setter clears them
        // whenever it removes a picture.
        cloneEle.correctionRotationX = correctionRotationX
        cloneEle.correctionRotationY = correctionRotationY

        return cloneEle
    }
}
