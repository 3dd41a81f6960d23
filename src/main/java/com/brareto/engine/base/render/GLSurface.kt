/*
 * Pairs a render target with a fixed pixel size plus two mutable scale factors; instances come
 * only from the two factory functions.
 */
package com.brareto.engine.base.render

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface

/**
 * 渲染目标：一个 Surface（预览控件、编码器输入）或一个 SurfaceTexture（离屏），以及它的像素大小。
 *
 * [surfaceScale]：预览控件像素 / 渲染像素，用来把触摸位移换算到渲染坐标；
 * [exportScale]：导出尺寸相对预览尺寸的比例，特效参数 acExportRatio 用它。
 */
class GLSurface<T : Any> private constructor(
    val target: T,
    width: Int,
    height: Int,
) {
    /**
     * Clamped to at least 1x1, so zero or negative sizes still give a usable viewport.
     */
    val viewport: Size = Size(width.coerceAtLeast(1), height.coerceAtLeast(1))

    /**
     * Stays 1 until the creator sets it, as the preview view does after creation.
     */
    var surfaceScale: Float = 1F

    var exportScale: Float = 1F

    override fun toString(): String = "GLSurface(${target.javaClass.simpleName}, ${viewport.width}x${viewport.height})"

    companion object {
        @JvmStatic
        fun createBySurface(surface: Surface, width: Int, height: Int): GLSurface<Surface> {
            return GLSurface(surface, width, height)
        }

        @JvmStatic
        fun createByTexture(surfaceTexture: SurfaceTexture, surfaceWidth: Int, surfaceHeight: Int): GLSurface<SurfaceTexture> {
            // 离屏纹理的缓冲区大小与渲染大小一致
            surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight)
            return GLSurface(surfaceTexture, surfaceWidth, surfaceHeight)
        }
    }
}
