/*
 * Draws the element tree each frame into an ARGB Bitmap sized to the current viewport. compose
 * builds a base matrix from GL units to pixels, walks the elements recursively through drawElement
 * and drawGroup, writes screen-space bounds back into each element's data, and then swaps the
 * finished bitmap into front under frameLock. Readers (hasFrame, copyFrame and withFrame) touch
 * only front and only under that lock, while drawing writes to the other buffer.
 */
package com.brareto.engine.avu.engine

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.MaskMode
import com.brareto.engine.avu.element.MirrorType
import com.brareto.engine.avu.element.adjust.AVUAdjustLayerElement
import com.brareto.engine.avu.element.group.AVUGroupElement

import kotlin.math.min

/**
 * 软件合成：原生 SDK 不出画面，每一帧在这里用 Canvas 把可见元素画进渲染目标大小的 Bitmap。
 *
 * 坐标换算：画布宽 [AVUCoreRender.glCW] 个 GL 单位，原点在中心，y 向上；元素矩阵 = 父矩阵 × 位移 × 旋转(angleZ，逆时针为正) × 缩放(含镜像)，
 * 内容在缩放为 1 时等比适配画布，再乘渲染器的 softExternScale。组在需要时（有蒙版、可软件处理的特效或半透明）先画进图层再合成。
 * 只在渲染线程上调用 [compose]。
 */
internal class AVUSoftCompositor(private val core: AVUCoreRender) {

    private val frameLock = Any()

    // 已完成的一帧（预览和截图读取）与正在画的一帧
    private var front: Bitmap? = null
    /**
     * Double buffer: compose draws into back and then swaps it with front, so readers never see a
     * half-drawn frame.
     */
    private var back: Bitmap? = null

    // 组图层，按嵌套深度复用；偶数下标为内容层，奇数为蒙版层
    private val layers = ArrayList<Bitmap?>()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * DST_IN keeps destination pixels only where the mask has alpha, scaled by that alpha.
     */
    private val dstInPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var glCH = 0F
    private var surfaceScale = 1F

    fun compose(timeMs: Long) {
        val surface = core.glSurface ?: return
        val width = surface.viewport.width
        val height = surface.viewport.height
        // Canvas height in GL units comes from the aspect ratio: 1080×1920 gives 15 × 1920 / 1080
        // ≈ 26.67.
        glCH = core.glCW * height / width
        surfaceScale = surface.surfaceScale

        // The old front is reused when its size still matches; a size change allocates a new
        // bitmap.
        val target = back?.takeIf { it.width == width && it.height == height && !it.isRecycled }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        target.eraseColor(core.avuProject.config.backgroundColor)
        val canvas = Canvas(target)
        val ppu = width / core.glCW
        // The pixel origin moves to the centre and y is flipped: with ppu 72 on 1080×1920, GL
        // point (1, 1) maps to (612, 888).
        val base = Matrix().apply {
            setTranslate(width / 2F, height / 2F)
            preScale(ppu, -ppu)
        }
        drawChildren(target, canvas, core.avuEles, base, 1F, timeMs, 0)

        synchronized(frameLock) {
            back = front
            front = target
        }
    }

    fun hasFrame(width: Int, height: Int): Boolean = synchronized(frameLock) {
        val f = front
        f != null && f.width == width && f.height == height
    }

    fun copyFrame(): Bitmap? = synchronized(frameLock) {
        front?.copy(Bitmap.Config.ARGB_8888, true)
    }

    fun withFrame(block: (Bitmap?) -> Unit) = synchronized(frameLock) {
        block(front)
    }

    fun release() {
        synchronized(frameLock) {
            front = null
            back = null
        }
        layers.clear()
        core.avuEles.forEach { releaseSoft(it) }
    }

    private fun releaseSoft(element: AVUElement<*, *>) {
        element.elementRender?.releaseSoft()
        if (element is AVUGroupElement) element.elements.forEach { releaseSoft(it) }
    }

    private fun drawChildren(
        target: Bitmap,
        canvas: Canvas,
        elements: List<AVUElement<*, *>>,
        parent: Matrix,
        parentAlpha: Float,
        timeMs: Long,
        depth: Int,
    ) {
        for (element in elements) {
            // Mask elements are never drawn as content; drawGroup draws them only into its mask
            // layer.
            if (element.elementData.maskMode == MaskMode.MASK_ADD) continue
            if (!element.elementData.isVisible) continue
            drawElement(target, canvas, element, parent, parentAlpha, timeMs, depth)
        }
    }

    private fun drawElement(
        target: Bitmap,
        canvas: Canvas,
        element: AVUElement<*, *>,
        parent: Matrix,
        parentAlpha: Float,
        timeMs: Long,
        depth: Int,
    ) {
        val render = element.elementRender ?: return
        val data = element.elementData
        if (!data.isShowAt(timeMs)) return
        val matrix = elementMatrix(parent, data, timeMs)
        // Opacity multiplies down the tree: a parent at 0.5 and an element at 0.8 give 0.4, which
        // is painted as alpha 102.
        val alpha = parentAlpha * data.alphaAt(timeMs).coerceIn(0F, 1F)
        // Groups recurse. Adjustment layers run their effects in place on whatever the target
        // already holds, so they affect only elements drawn earlier.
        when (element) {
            is AVUGroupElement -> drawGroup(target, canvas, element, matrix, alpha, timeMs, depth)
            // 调节层：把自己的特效作用到下面已画好的内容上
            is AVUAdjustLayerElement -> softEffects(data).forEach { it.effectRender.softPass(target) }
            else -> {
                val frame = render.softFrame(core, timeMs)?.takeIf { !it.isRecycled && it.width > 0 && it.height > 0 } ?: return
                val effects = softEffects(data)
                // Effects run on a mutable copy, so the Bitmap that softFrame returned is left
                // unchanged.
                val content = if (effects.isEmpty()) frame else {
                    frame.copy(Bitmap.Config.ARGB_8888, true).also { copy -> effects.forEach { it.effectRender.softPass(copy) } }
                }
                // fit converts content pixels to GL units so that the content fits inside the
                // canvas at scale 1. For example, 1000×500 content on a 15 × 26.67 canvas gives
                // min(0.015, 0.053) = 0.015, which spans the full width. The negative y undoes the
                // base flip, and the translate centres the bitmap on the element origin.
                val fit = min(core.glCW / content.width, glCH / content.height) * render.softExternScale
                matrix.preScale(fit, -fit)
                matrix.preTranslate(-content.width / 2F, -content.height / 2F)
                paint.alpha = (alpha * 255).toInt()
                canvas.drawBitmap(content, matrix, paint)
                updateBound(data, matrix, content.width.toFloat(), content.height.toFloat())
            }
        }
    }

    private fun drawGroup(target: Bitmap, canvas: Canvas, group: AVUGroupElement, matrix: Matrix, alpha: Float, timeMs: Long, depth: Int) {
        val children = group.elements
        val masks = children.filter {
            it.elementData.maskMode == MaskMode.MASK_ADD && it.elementRender != null && it.elementData.isShowAt(timeMs)
        }
        val effects = softEffects(group.elementData)
        // A layer is used only when masks, soft effects or alpha below 1 require it; otherwise
        // children draw straight onto the current canvas.
        if (masks.isEmpty() && effects.isEmpty() && alpha >= 1F) {
            drawChildren(target, canvas, children, matrix, alpha, timeMs, depth)
        } else {
            // Layers 2d and 2d+1 belong to depth d, and nested groups use depth + 1, so a child
            // never reuses a layer that is still in use. Children draw at full opacity, and the
            // group alpha is applied once when the layer is composited.
            val layer = layer(depth * 2, canvas)
            val layerCanvas = Canvas(layer)
            drawChildren(layer, layerCanvas, children, matrix, 1F, timeMs, depth + 1)
            effects.forEach { it.effectRender.softPass(layer) }
            if (masks.isNotEmpty()) {
                val maskLayer = layer(depth * 2 + 1, canvas)
                val maskCanvas = Canvas(maskLayer)
                masks.forEach { drawElement(maskLayer, maskCanvas, it, matrix, 1F, timeMs, depth + 1) }
                layerCanvas.drawBitmap(maskLayer, 0F, 0F, dstInPaint)
            }
            paint.alpha = (alpha * 255).toInt()
            canvas.drawBitmap(layer, 0F, 0F, paint)
        }
        // With masks, the group bound is the union of the mask bounds; otherwise it is the union
        // of all children's bounds.
        updateGroupBound(group, masks.ifEmpty { children })
    }

    private fun layer(index: Int, canvas: Canvas): Bitmap {
        while (layers.size <= index) layers.add(null)
        val existing = layers[index]
        // Layers match the size of the canvas they will be drawn onto and are cleared to
        // transparent on every use.
        val bitmap = existing?.takeIf { it.width == canvas.width && it.height == canvas.height }
            ?: Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888).also { layers[index] = it }
        bitmap.eraseColor(Color.TRANSPARENT)
        return bitmap
    }

    private fun elementMatrix(parent: Matrix, data: AVUElementData, timeMs: Long): Matrix {
        val offset = data.offsetAt(timeMs)
        val scale = data.scaleAt(timeMs)
        val rotation = data.eleRotation
        val mirrorX = if (data.mirrorType == MirrorType.MIRROR_H.type) -1F else 1F
        // Pre-operations apply to the content first: scale (with x negated for a horizontal
        // mirror), then rotation about its centre point, then the offset, then the parent
        // transform.
        return Matrix(parent).apply {
            preTranslate(offset.offsetX, offset.offsetY)
            if (rotation.angleZ != 0F) preRotate(rotation.angleZ, rotation.centerX, rotation.centerY)
            preScale(scale.scaleX * mirrorX, scale.scaleY)
        }
    }

    private fun softEffects(data: AVUElementData): List<AVUEffect<*>> {
        if (data.effects.isEmpty()) return emptyList()
        return data.effects.filter { it.visible && it.effectRender.hasSoftPass() }
    }

    private fun updateBound(data: AVUElementData, matrix: Matrix, width: Float, height: Float) {
        // Content corners in the order top-left, top-right, bottom-left, bottom-right, mapped to
        // target pixels.
        val points = floatArrayOf(0F, 0F, width, 0F, 0F, height, width, height)
        matrix.mapPoints(points)
        data.boundPoint.update(points, surfaceScale)
    }

    private fun updateGroupBound(group: AVUGroupElement, children: List<AVUElement<*, *>>) {
        var rect: RectF? = null
        children.forEach {
            val r = it.elementData.boundPoint.rect()
            // Empty child rects are skipped; if all of them are empty, the group keeps its
            // previous bound.
            if (r.isEmpty) return@forEach
            if (rect == null) rect = RectF(r) else rect!!.union(r)
        }
        val r = rect ?: return
        group.elementData.boundPoint.update(floatArrayOf(r.left, r.top, r.right, r.top, r.left, r.bottom, r.right, r.bottom), surfaceScale)
    }
}
