/*
 * Shows the bound project's current frame centered in the view at the project's aspect ratio.
 * Binding a project, resizing, or changing the width cap all run updateSurface. It sizes a render
 * surface from the shown rectangle and hands it to the project's core renderer. Frame notices from
 * the render thread schedule onDraw, which scales the latest frame bitmap into frameRect.
 */
package com.brareto.engine.avu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brareto.engine.avu.engine.AVUCanvasConfig
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.base.render.GLSurface
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 预览控件：按工程画面比例（自定义比例时占满控件）在控件中居中显示当前帧。
 * 渲染尺寸的短边不超过工程分辨率，[GLSurface.surfaceScale] 为控件像素 / 渲染像素。
 */
class AVUPreviewContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IAVUContainerView {

    private var project: AVUProject? = null
    private val frameRect = RectF()
    private val framePaint = Paint(Paint.FILTER_BITMAP_FLAG)

    /** 渲染宽度上限（素材像素宽），0 时按工程分辨率限制 */
    private var targetPreviewWidth = 0

    init {
        setWillNotDraw(false)
    }

    /** 绑定工程（数据绑定调用），为 null 时解绑 */
    fun setMAVUProject(project: AVUProject?) {
        if (this.project === project) return
        // Only clear the old project's link if it still points here, so another view it moved to
        // keeps it.
        this.project?.let { if (it.avuContainerView === this) it.avuContainerView = null }
        this.project = project
        project?.avuContainerView = this
        updateSurface()
    }

    /** 设置渲染宽度上限（如素材宽度），渲染尺寸不超过它 */
    fun setTargetPreviewWidth(width: Int) {
        if (targetPreviewWidth == width) return
        targetPreviewWidth = width
        updateSurface()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSurface()
    }

    private fun updateSurface() {
        val project = project ?: return
        // There is no size before first layout; onSizeChanged calls again once one exists.
        if (width <= 0 || height <= 0) return
        val canvasConfig = project.config.canvasConfig
        val ratio = canvasConfig.ratio.ratioValue
        var showW = width.toFloat()
        var showH = height.toFloat()
        if (canvasConfig.ratio != AVUCanvasConfig.AspectRatio.RATIO_CUSTOMIZE && ratio > 0F) {
            // E.g. view 1080x1920 with ratio 16/9: 0.5625 < 1.78, so the height becomes 1080/1.78
            // ≈ 608.
            if (showW / showH > ratio) showW = showH * ratio else showH = showW / ratio
        }
        frameRect.set((width - showW) / 2F, (height - showH) / 2F, (width + showW) / 2F, (height + showH) / 2F)
        val limit = canvasConfig.resolution.resolution.toFloat()
        // Never above 1. E.g. 1080x608 with resolution 720 gives 1; a width cap of 540 gives 0.5,
        // a 540x304 surface.
        val scale = if (targetPreviewWidth > 0) min(1F, targetPreviewWidth / showW) else min(1F, limit / min(showW, showH))
        val surface = GLSurface.createByTexture(
            SurfaceTexture(0),
            (showW * scale).roundToInt().coerceAtLeast(2),
            (showH * scale).roundToInt().coerceAtLeast(2),
        )
        // Divides by the rounded, clamped viewport width, so touch mapping matches the real
        // buffer.
        surface.surfaceScale = showW / surface.viewport.width
        project.coreRender.addSurface(surface)
    }

    override fun onFrameAvailable() {
        // postInvalidate works from any thread; onDraw then runs on the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        project?.coreRender?.withFrame { frame ->
            if (frame != null && !frame.isRecycled) canvas.drawBitmap(frame, null, frameRect, framePaint)
        }
    }
}
