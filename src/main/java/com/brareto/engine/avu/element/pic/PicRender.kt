/*
 * Picture renderer with two outputs: the native picture element driven each frame, and a bitmap
 * for software composition. onDrawBefore creates the native element on first use, or resets it
 * when sourcePath changed, before the base class pushes transforms. softFrame prefers a bitmap set
 * by updatePicContent; otherwise it decodes sourcePath once per path and caches the result.
 */
package com.brareto.engine.avu.element.pic

import android.graphics.Bitmap
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.utils.BitmapUtils

/**
 * 图片渲染：在渲染线程上创建原生图片元素，路径变化时重置；软件合成用解码后的图片，或 [updatePicContent] 给的位图。
 */
open class PicRender(ele: AVUPicElement) : AVUElementRender<PicEleData>(ele) {

    /** 原生元素当前加载的路径 */
    private var nativePath: String? = null

    @Volatile
    private var contentBitmap: Bitmap? = null

    private var decodedPath: String? = null
    private var decodedBitmap: Bitmap? = null

    override fun onDrawBefore(arg: AVUCoreRender) {
        val path = element.elementData.sourcePath
        val sdk = arg.avuSDKCore
        // Creation and reset happen before super, so the base push in the same frame already uses
        // the new jniUid and path.
        if (!element.isAVUCoreEleCreated()) {
            val uid = sdk.createPicEle(path)
            sdk.enableRender(uid)
            nativePath = path
            element.jniUid = uid
        } else if (nativePath != path) {
            sdk.resetPicEle(element.jniUid, path)
            nativePath = path
            // A new path discards the content set by updatePicContent, so softFrame falls back to
            // the file.
            contentBitmap = null
        }
        super.onDrawBefore(arg)
    }

    /**
     * 直接替换图片内容（渲染线程调用），不改路径。
     */
    fun updatePicContent(newBitmap: Bitmap) {
        // The bitmap is stored even while detached, so software composition shows it. The native
        // texture is updated only when attached.
        contentBitmap = newBitmap
        val core = attachedCoreRender ?: return
        core.avuSDKCore.updateGLTexture(element.jniUid, false, newBitmap, element.elementData.sourcePath)
        core.requestRender()
    }

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? {
        // A recycled content bitmap is ignored.
        contentBitmap?.takeIf { !it.isRecycled }?.let { return it }
        val path = element.elementData.sourcePath
        if (path != decodedPath) {
            decodedPath = path
            // An empty path gives null without decoding. The decode limit is twice the larger
            // viewport side: a 1080×1920 viewport gives 3840.
            decodedBitmap = if (path.isEmpty()) null else {
                val viewport = core.glSurface?.viewport
                BitmapUtils.decodeFile(path, maxOf(viewport?.width ?: 0, viewport?.height ?: 0) * 2)
            }
        }
        return decodedBitmap
    }

    override fun releaseSoft() {
        decodedBitmap = null
        decodedPath = null
    }
}
