/*
 * Background picture element of the edit canvas that scales its image to cover the whole render
 * surface and can carry one blur effect and one LUT color effect. Setting imagePath reads only the
 * bitmap's bounds to learn its aspect ratio, and updateImage recomputes the scale whenever the
 * image changes, a render is attached or the surface changes size. Blur strength is a 0–100
 * percent mapped linearly onto the chosen effect parameter's min–max range. Effects are added to
 * and removed from the element's own effect list.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.BitmapFactory
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.GLSurface
import com.brareto.magicimage.edit.bean.EditBlurBean
import com.brareto.magicimage.edit.bean.LutBean
import kotlin.math.max

class ImageEditBackgroundElement : AVUPicElement(), SupportImage {

    /**
     * Width divided by height of the current image; 1 until a file's bounds have been read.
     */
    private var imageAspectRatio: Float = 1f
    var blurEffect: DynamicParameterEffect? = null
    override var blurEffectId: Int? = null
        set(value) {
            field = value
            if (value == null) {
                blurEffect?.let {
                    removeEffect(it)
                    blurEffect = null
                }
                return
            }

            // Only swaps the effect when the effect type differs, so setting the same id again
            // keeps the existing effect and its parameter values.
            if (blurEffect?.effectType != value) {
                blurEffect?.let { removeEffect(it) }
                blurEffect = DynamicParameterEffect(value).also(::addEffect)
            }
            blurEffect?.doOnParamGenerated { _ -> }
        }
    private var blurStrengthKey: String? = null
    override var blurStrength: Int? = null
        get() {
            // Ignores the stored field and derives the percent from the live parameter, e.g. min
            // 0, max 10, value "4.0" gives (4-0)/(10-0)*100 = 40.
            val param = blurEffect?.params?.find { it.name == blurStrengthKey } ?: return null
            return param.value?.toFloatOrNull()?.let { value ->
                ((value - param.min) / (param.max - param.min) * 100).toInt()
            }
        }
        set(value) {
            field = value
        }



    private var lutEffect: LutEffect? = null
    override var lut: LutBean? = null
        set(value) {
            field = value
            if (value == null) {
                lutEffect?.let {
                    removeEffect(it)
                    lutEffect = null
                }
            } else {
                // Reuses one LutEffect across LUT changes, creating and adding it on the first
                // non-null value.
                val effect = lutEffect ?: LutEffect().also {
                    lutEffect = it
                    addEffect(it)
                }
                // A LUT without a local file path passes an empty path.
                effect.setLookupTexture(value.localFilePath ?: "")
            }
            coreRender?.requestRender()
        }

    override var lutStrength: Float?
        get() = lutEffect?.lutStrength
        set(value) {
            // Null is ignored, and nothing happens while no LUT effect exists.
            value ?: return
            lutEffect?.lutStrength = value.toFloat()
        }

    override var imagePath: String?
        get() = picFilePath
        set(value) {
            picFilePath = value ?: ""
            // Resets to 1 first so a failed read leaves no stale ratio from the previous image.
            imageAspectRatio = 1f
            value ?: return
            kotlin.runCatching {
                val bitmapOptions = BitmapFactory.Options()
                // Decodes only width and height, without loading pixels; any exception is
                // swallowed by runCatching.
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(value, bitmapOptions)
                imageAspectRatio = bitmapOptions.outWidth.toFloat() / bitmapOptions.outHeight
            }
            updateImage()
        }

    override fun onAttachCoreRender(coreRender: AVUCoreRender) {
        super.onAttachCoreRender(coreRender)
        coreRender.addOnSurfaceChangeListener(::onSurfaceChanged)
        updateImage()
    }

    override fun onDetachCoreRender(coreRender: AVUCoreRender) {
        super.onDetachCoreRender(coreRender)
        coreRender.removeOnSurfaceChangeListener(::onSurfaceChanged)
    }

    private fun onSurfaceChanged(surface: GLSurface<*>) {
        updateImage()
    }

    fun updateBackgroundBlurStrength(strength: Int, blurBean: EditBlurBean) {
        val res = blurBean.res ?: return
        val id = res.id ?: return
        if (blurEffect?.effectType != id) {
            setBackgroundBlur(blurBean)
        }
        // Maps the percent onto the range, e.g. min 0, max 10, strength 40 gives "4.0".
        blurEffect?.doOnParamGenerated { params ->
            val param = params.find { it.name == res.adjustParam?.firstOrNull() } ?: return@doOnParamGenerated
            this.blurStrength = strength
            param.value = (param.min + (param.max - param.min) * strength / 100F).toString()
        }
    }

    fun setBackgroundBlur(blurBean: EditBlurBean?) {
        if (blurBean == null) {
            blurEffect?.let {
                removeEffect(it)
                blurEffect = null
            }
            return
        }
        val res = blurBean.res ?: return
        val id = res.id ?: return
        // Stores the parameter name that the blurStrength getter reads back.
        blurStrengthKey = blurBean.res?.adjustParam?.firstOrNull()
        if (blurEffect?.effectType != id) {
            blurEffect?.let { removeEffect(it) }
            blurEffect = DynamicParameterEffect(id).also(::addEffect)
        }

        // Once parameters exist, writes the bean's saved defaults onto parameters with matching
        // names, then derives blurStrength from the adjust parameter.
        blurEffect?.doOnParamGenerated { params ->
            blurBean.res?.params?.forEach { saveParams ->
                saveParams ?: return@forEach
                val value = params.firstOrNull { it.name == saveParams.key }
                val defValue = saveParams.defaultValue ?: return@forEach
                value ?: return@forEach
                value.value = defValue
            }
            val param = params.find { it.name == res.adjustParam?.firstOrNull() } ?: return@doOnParamGenerated
            val value = param.value?.toFloatOrNull() ?: return@doOnParamGenerated
            blurStrength = ((value - param.min) / (param.max - param.min) * 100).toInt()
        }
    }

    private fun getImageOriginalWidth(): Float {
        // Returns 0 when the surface is not yet sized or no render is attached.
        if (getSurfaceWidth() == 0f || getSurfaceHeight() == 0f) {
            return 0f
        }
        val surfaceRatio = getSurfaceWidth() / getSurfaceHeight()
        // Fits the image inside the surface: a wider image takes the full width, a taller one the
        // full height.
        return if (imageAspectRatio >= surfaceRatio) {
            getSurfaceWidth()
        } else {
            getSurfaceHeight() * imageAspectRatio
        }
    }

    private fun getImageOriginalHeight(): Float {
        if (getSurfaceWidth() == 0f || getSurfaceHeight() == 0f) {
            return 0f
        }
        val surfaceRatio = getSurfaceWidth() / getSurfaceHeight()
        return if (imageAspectRatio < surfaceRatio) {
            getSurfaceHeight()
        } else {
            getSurfaceWidth() / imageAspectRatio
        }
    }

    private fun getSurfaceWidth(): Float {
        return coreRender?.glSurface?.let { it.viewport.width * it.surfaceScale } ?: 0f
    }

    private fun getSurfaceHeight(): Float {
        return coreRender?.glSurface?.let { it.viewport.height * it.surfaceScale } ?: 0f
    }

    private fun updateImage() {
        coreRender ?: return
        // 默认放大一点点
        val leftPadding = 2f
        val rightPadding = 2f
        val topPadding = 2f
        val bottomPadding = 2f
        val realSurfaceWidth = getSurfaceWidth() + (leftPadding + rightPadding)
        val realSurfaceHeight = getSurfaceHeight() + (topPadding + bottomPadding)

        val widthScale = realSurfaceWidth / getImageOriginalWidth()
        val heightScale = realSurfaceHeight / getImageOriginalHeight()
        // The larger scale makes the image cover the padded surface, e.g. surface 1000x2000 and
        // ratio 2 give a fitted size of 1000x500, scales 1004/1000 = 1.004 and 2004/500 = 4.008,
        // so 4.008 is used.
        val scale = max(heightScale, widthScale)
        elementData.updateScaleData {
            this.scaleX = scale
            this.scaleY = scale
        }
    }
}
