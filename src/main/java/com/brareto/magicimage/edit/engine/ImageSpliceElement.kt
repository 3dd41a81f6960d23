/*
 * Places a user image inside a rectangular container on the GL surface. A mask picture element is
 * added in init with MASK_ADD mode and defines the container, and each new image element is
 * inserted at index 0 ahead of it in the child list. containerRect holds the container's bounds as
 * fractions of the surface. Attaching, surface changes and setting the rect or the image all
 * recompute the mask's scale and offset first, then the image's, so the image follows the
 * container and covers it. Edge merging adds a dynamic effect to the mask and enlarges both
 * children, while user pan and pinch gestures are kept in fromUser fields so that every
 * recomputation preserves them.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.effect.lut.LutEffect
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.engine.avu.element.pic.PicEleData
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.element.updateOffsetData
import com.brareto.engine.avu.element.updateScaleData
import com.brareto.engine.avu.widget.AVUEleBound
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.utils.FileManager
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class ImageSpliceElement : AVUGroupElement(), SupportEvent, SupportImage {
    /**
     * Its scale and offset define the visible container, and they are also what this element
     * reports as its own scaleX, scaleY, offsetX and offsetY.
     */
    private val containerMaskEle: AVUPicElement

    init {
        containerMaskEle = AVUPicElement().apply {
            addElement(this)
            elementData.maskMode = MaskMode.MASK_ADD
            picFilePath = createMaskImage()
        }
    }

    override var eleEditMode = EleEditMode.Null
    /**
     * Surface size in pixels is the viewport size times surfaceScale. It is 0 while no core render
     * or surface is attached.
     */
    private val surfaceWidth get() = coreRender?.glSurface?.run { viewport.width * surfaceScale } ?: 0f
    private val surfaceHeight get() = coreRender?.glSurface?.run { viewport.height * surfaceScale } ?: 0f

    private var imageEle: AVUPicElement? = null
    /**
     * The old image element is removed and the ratio reset to 1 before anything else, so setting
     * null leaves only the mask in the group.
     */
    override var imagePath: String? = null
        set(value) {
            field = value
            imageEle?.let {
                removeElement(it)
                imageEle = null
            }
            imageAspectRatio = 1f
            if (value == null) return

            imageEle = AVUPicElement().apply {
                picFilePath = value
                addElement(0, this)
            }
            // Only the bounds are decoded, not the pixels. If decoding throws, the aspect ratio
            // stays at 1.
            runCatching {
                val o = BitmapFactory.Options()
                o.inJustDecodeBounds = true
                BitmapFactory.decodeFile(value, o)
                imageAspectRatio = o.outWidth.toFloat() / o.outHeight
            }
            // updateImage returns early until a core render is attached, and onAttachCoreRender
            // runs it again.
            updateImage()
        }
    private var imageAspectRatio = 1f

    // 原始宽
    private val imageOriginalWidth: Float
        get() {
            // Fits the image inside the surface. A 1080x1920 surface has ratio 0.5625, and a 4:3
            // image (1.333) is wider than that, so the width is 1080 and the height is 1080 /
            // 1.333 = 810.
            if (surfaceWidth == 0f || surfaceHeight == 0f) return 0f
            val surfaceRatio = surfaceWidth / surfaceHeight
            return if (imageAspectRatio >= surfaceRatio) surfaceWidth else surfaceHeight * imageAspectRatio
        }

    // 原始高
    private val imageOriginalHeight: Float
        get() {
            if (surfaceWidth == 0f || surfaceHeight == 0f) return 0f
            val surfaceRatio = surfaceWidth / surfaceHeight
            return if (imageAspectRatio < surfaceRatio) surfaceHeight else surfaceWidth / imageAspectRatio
        }

    private val imageWidth get() = imageOriginalWidth * (imageEle?.elementData?.eleScale?.scaleX ?: 1f)
    private val imageHeight get() = imageOriginalHeight * (imageEle?.elementData?.eleScale?.scaleY ?: 1f)

    var containerRect: RectF = RectF()
        set(value) {
            field = value
            coreRender?.glSurface?.let {
                onSurfaceChanged(it)
            }
        }

    /**
     * The mask's unscaled size is a square on the shorter surface side, for example 1080 on a
     * 1080x1920 surface.
     */
    private val containerOriginalWidth get() = min(surfaceWidth, surfaceHeight)
    private val containerOriginalHeight get() = containerOriginalWidth
    private val containerWidth get() = containerOriginalWidth * containerMaskEle.elementData.eleScale.scaleX
    private val containerHeight get() = containerOriginalHeight * containerMaskEle.elementData.eleScale.scaleY


    // region 边缘融合
    var edgeMergeEnable = false
        set(value) {
            // Enabling creates the effect only once. Its strength parameter takes the current
            // edgeMergeLevel when the parameters are generated, and iter is set to 3. Disabling
            // removes the effect and clears strengthParam. Both paths call applySpliceData because
            // containerScale and imageEdgeMergeScale depend on this flag.
            field = value

            if (value) {
                if (effect == null) {
                    val e = DynamicParameterEffect(302)
                    effect = e
                    e.doOnParamGenerated { p ->
                        p.firstOrNull { it.name == "strength" }?.let {
                            it.value = edgeMergeLevel.toString()
                            strengthParam = it
                        }
                        p.firstOrNull { it.name == "iter" }?.let {
                            it.value = "3"
                        }
                    }
                    applySpliceData()
                    containerMaskEle.addEffect(e)
                }
            } else {
                effect?.let {
                    containerMaskEle.removeEffect(it)
                    effect = null
                    strengthParam = null

                    applySpliceData()
                }
            }
        }

    private var strengthParam: AVUEffectParam? = null
    var edgeMergeLevel = 1f
        set(value) {
            // The new level reaches the effect only after strengthParam exists. A level set
            // earlier is read when the parameters are generated.
            field = value
            strengthParam?.let {
                it.value = value.toString()
                applySpliceData()
            }
        }

    // 容器边缘融合增加缩放
    private val containerScale: Float get() = if (edgeMergeEnable) (1f + edgeMergeLevel * 0.18f) else 1f

    // 图片边缘融合增加缩放
    private val imageEdgeMergeScale get() = if (edgeMergeEnable) (containerScale * 1.05f) else 1f

    /**
     * Non-null exactly while edge merging is enabled through the setter.
     */
    private var effect: DynamicParameterEffect? = null
    //endregion


    //region LUT滤镜
    override var lut: LutBean? = null
        set(value) {
            // Null removes the LUT effect. Any other value reuses the existing effect if there is
            // one and only swaps its lookup texture.
            field = value
            if (value == null) {
                lutEffect?.let {
                    removeEffect(it)
                    lutEffect = null
                }
            } else {
                val e = lutEffect ?: LutEffect().apply {
                    lutEffect = this
                    addEffect(this)
                }
                e.setLookupTexture(value.localFilePath ?: "")
            }
            coreRender?.requestRender()
        }
    private var lutEffect: LutEffect? = null

    override var lutStrength: Float?
        get() = lutEffect?.lutStrength
        set(value) {
            // Null is ignored, and nothing happens while no LUT is set, so lut must be assigned
            // before lutStrength.
            value?.toFloat()?.run {
                lutEffect?.lutStrength = this
            }
        }
    //endregion

    //region 模糊滤镜
    override var blurEffectId: Int? = null
    /**
     * These are only stored here; nothing in this class reads them.
     */
    override var blurStrength: Int? = null
    //endregion


    //region 自身

    private fun applySpliceData() {
        // Runs through coreRender.post and does nothing when detached. The container is scaled
        // first because the image's minimum scale reads containerWidth and containerHeight.
        coreRender?.post {
            updateContainerScale()
            updateImageScale()
        }
    }

    override fun onAttachCoreRender(coreRender: AVUCoreRender) {
        super.onAttachCoreRender(coreRender)
        coreRender.addOnSurfaceChangeListener(::onSurfaceChanged)
        // Setters called before attaching skipped this layout work, so it is applied here.
        updateContainerScale()
        updateContainerOffset()
        updateImage()
    }

    override fun onDetachCoreRender(coreRender: AVUCoreRender) {
        super.onDetachCoreRender(coreRender)
        coreRender.removeOnSurfaceChangeListener(::onSurfaceChanged)
    }

    private fun onSurfaceChanged(glSurface: GLSurface<*>) {
        // The container must update first, since the image's scale and offset are derived from the
        // mask's.
        updateContainer()
        updateImage()
    }

    private fun updateContainer() {
        updateContainerScale()
        updateContainerOffset()
    }

    private fun updateContainerScale() {
        // For example, a rect width of 0.5 on a 1080-pixel surface gives 540 px. Against an
        // original width of 1080 that is scaleX 0.5, or 0.59 with edge merging at level 1 (×1.18).
        // A degenerate rect or a missing surface leaves the scale untouched.
        val containerPixelWidth = containerRect.width() * surfaceWidth
        val containerPixelHeight = containerRect.height() * surfaceHeight
        if ((containerPixelWidth <= 0f) || (containerPixelHeight <= 0f) || (containerOriginalWidth <= 0f) || (containerOriginalHeight <= 0f)) return
        containerMaskEle.elementData.updateScaleData {
            scaleX = (containerPixelWidth / containerOriginalWidth) * containerScale
            scaleY = (containerPixelHeight / containerOriginalHeight) * containerScale
        }
    }

    private fun updateContainerOffset() {
        // The surface width spans 15 GL units centred on 0, with y pointing up. On a 1080x1920
        // surface, glUnit is 72 px. A centerX of 0 gives -7.5, and a centerY of 0.25 gives 13.33 -
        // 6.67 = 6.67.
        val totalGLUnit = 15f
        val width = surfaceWidth
        val height = surfaceHeight
        val glUnit = width / totalGLUnit
        val x = containerRect.centerX()
        val y = containerRect.centerY()
        containerMaskEle.elementData.updateOffsetData {
            offsetX = x * totalGLUnit - totalGLUnit / 2f
            offsetY = height / glUnit / 2f - y * (height / glUnit)
        }
    }

    private fun updateImage() {
        coreRender ?: return
        updateImageScale()
        updateImageOffset()
    }


    // 图片匹配容器最小控制，需要在容器更新缩放时同步
    private var imageMinScale = 1f
    /**
     * These are pinch factors accumulated by onScale. They are multiplied into every recomputed
     * scale, so relayouts keep the user's zoom.
     */
    internal var fromUserScaleX = 1f
    internal var fromUserScaleY = 1f
    private fun updateImageScale() {
        val ele = imageEle ?: return
        val checkInt = 4f
        // The image must cover the container plus 4 px, so the larger ratio wins. For a 540x540
        // container and an 1080x810 image, widthScale is 544/1080 = 0.504 and heightScale is
        // 544/810 = 0.672, so 0.672 is chosen. That is then multiplied by the edge-merge scale and
        // the user factors.
        val widthScale = (containerWidth + checkInt) / imageOriginalWidth
        val heightScale = (containerHeight + checkInt) / imageOriginalHeight
        val fixMinScale = max(heightScale, widthScale)
        imageMinScale = fixMinScale
        ele.elementData.updateScaleData {
            scaleX = fixMinScale * imageEdgeMergeScale * fromUserScaleX
            scaleY = fixMinScale * imageEdgeMergeScale * fromUserScaleY
        }
    }

    private var fromUserOffsetX = 0f
    private var fromUserOffsetY = 0f
    private fun updateImageOffset() {
        // The image is centred on the mask, plus the accumulated user pan in GL units.
        imageEle?.elementData?.updateOffsetData {
            offsetX = (containerMaskEle.elementData.eleOffset.offsetX) + fromUserOffsetX
            offsetY = (containerMaskEle.elementData.eleOffset.offsetY) + fromUserOffsetY
        }
    }

    private fun createMaskImage(): String {
        val maskDirPath = File(FileManager.getCacheRootDir(), "maskCacheDir").absolutePath
        FileUtils.createOrExistsDir(maskDirPath)
        val maskPath = File(maskDirPath, "spliceMask_1_1.png")
        // The file is written only when absent: a 100x100 PNG filled with one randomly chosen
        // colour. After that, every instance reuses the same cached file.
        if (!maskPath.exists()) {
            val color = Color.rgb(Random.nextInt(256), Random.nextInt(256), Random.nextInt(256))

            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(color)

            ImageUtils.save(bitmap, maskPath, Bitmap.CompressFormat.PNG)
        }
        return maskPath.absolutePath
    }
    //endregion


    //region 实现核心

    private val mRect = RectF()
    override val rect: RectF get() {
        // This fills and returns the same mRect object on every call, so a caller holding it sees
        // later values.
        mRect.set(containerRect.left * surfaceWidth,
            containerRect.top * surfaceHeight,
            containerRect.right * surfaceWidth,
            containerRect.bottom * surfaceHeight,
        )
        return mRect
    }

    override val bound: AVUEleBound get() {
        return elementData.boundPoint.toEleInViewBound()
    }

    override val scaleX: Float get() {
        // This reports the container's scale, while onScale applies gestures to the image instead.
        return containerMaskEle.elementData.eleScale.scaleX
    }

    override val scaleY: Float get() {
        return containerMaskEle.elementData.eleScale.scaleY
    }

    override fun onScale(scaleX: Float, scaleY: Float) {
        // The user factor and the live scale are multiplied together, so a later updateImageScale
        // reproduces the same zoom.
        imageEle?.elementData?.updateScaleData {
            fromUserScaleX *= scaleX
            fromUserScaleY *= scaleY
            this.scaleX *= scaleX
            this.scaleY *= scaleY
        }
    }


    override val offsetX: Float get() {
        return containerMaskEle.elementData.eleOffset.offsetX
    }

    override val offsetY: Float get() {
        return containerMaskEle.elementData.eleOffset.offsetY
    }

    override fun onOffset(offsetX: Float, offsetY: Float) {
        imageEle?.elementData?.updateOffsetData {
            // Pixel deltas become GL units by dividing by surfaceScale and glUnitPixel, and y is
            // negated because screen y points down. For example, 30 px with scale 1 and 72 px per
            // unit gives 0.417 units.
            val surfaceScale = coreRender?.glSurface?.surfaceScale ?: 1f
            val glUnitPixel = coreRender?.glUnitPixel ?: 1f
            val stepX = offsetX / surfaceScale / glUnitPixel
            val stepY = -offsetY / surfaceScale / glUnitPixel
            fromUserOffsetX += stepX
            fromUserOffsetY += stepY
            this.offsetX += offsetX / surfaceScale / glUnitPixel
            this.offsetY += -offsetY / surfaceScale / glUnitPixel
        }
    }

    override val rotateAngle: Float get() {
        // Rotation is fixed at 0, and onRotate, onSelect and onTouchEvent ignore their input.
        return 0f
    }

    override fun onRotate(angle: Float) {
    }

    override fun onSelect() {
    }

    override fun onTouchEvent(event: MotionEvent) {
    }


    fun cloneToExtEle(reCreateUUID: Boolean): AVUGroupElement? {
        // Returns null when there is no image. The copy gets the image path and a clone of the
        // image data, optionally with a new UUID, with its effects list emptied. The LUT is then
        // set before lutStrength, because the strength setter needs the LUT effect. The container,
        // edge merging and blur values are not carried over.
        val ele = imageEle ?: return null
        val e = ImageExtElement()
        e.imagePath = imagePath
        e.imageEle?.elementData = ele.elementData.clone(reCreateUUID) as PicEleData
        e.imageEle?.elementData?.effects?.clear()
        e.lut = lut
        e.lutStrength = lutStrength
        return e
    }

    //endregion
}
