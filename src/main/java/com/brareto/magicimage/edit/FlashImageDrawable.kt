/*
 * Cycles a list of image paths through one picture element, choosing the image from elapsed render
 * time. Before each frame it picks the current image. Only when that image changes does it decode
 * it, upload it as the element's texture and, if the aspect ratio also changed, rescale the
 * element. The other two draw hooks do nothing.
 */
package com.brareto.magicimage.edit

import kotlinx.coroutines.runBlocking
import com.brareto.engine.avu.element.pic.AVUPicElement
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.IDrawable
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.provider.center.logger.logE

private class FlashImageDrawable(
    private val images: List<String>,
    var lastImageAspectRatio: Float,
    private val imageIntervalMs: Long,
    private val imageEle: AVUPicElement,
    private val surfaceAspectRatio:Float,
    private val imageEleOriginW: Float,
    private val imageEleOriginH: Float
) : IDrawable<AVUCoreRender> {
    /**
     * Starts at the first path, and an empty list throws here. No upload happens while the index
     * stays 0.
     */
    var lastImage: String = images.first()

    override fun onDrawBefore(arg: AVUCoreRender) {
        // For example, 2500 ms with a 1000 ms interval and two images gives 2 % 2, so index 0.
        val index = (arg.timeController.curTimeMs / imageIntervalMs).toInt() % images.size
        val curImage = images[index]
        if (lastImage != curImage) {
            lastImage = curImage
            val s = System.currentTimeMillis()
            arg.requireSDKCore { _, glSdk ->
                runBlocking { curImage.toBitmap() }?.run {
                    glSdk.updateGLTexture(imageEle.jniUid, false, this, imageEle.elementData.sourcePath)
                    val newImageAspectRatio = width.toFloat() / height
                    if (newImageAspectRatio != lastImageAspectRatio) {
                        lastImageAspectRatio = newImageAspectRatio
                        // Fit the image into a 1080x1920 frame keeping its aspect ratio
                        val w = if (newImageAspectRatio >= surfaceAspectRatio) 1080f else 1920f * newImageAspectRatio
                        // With a surface ratio of 0.5625, a square image gets w 1080 and h 1080,
                        // while a 0.5 image gets w 960 and h 1920.
                        val h = w / newImageAspectRatio
                        val scaleX = w / imageEleOriginW
                        val scaleY = h / imageEleOriginH
                        imageEle.elementData.eleScale.apply {
                            this.scaleX = scaleX
                            this.scaleY = scaleY
                        }
                        glSdk.setScale(imageEle.jniUid, scaleX, scaleY, 1f)
                    }
                }
            }
            (System.currentTimeMillis() - s).logE("onDrawBefore")
        }
    }

    override fun onDrawFrame(arg: AVUCoreRender) {
    }

    override fun onDrawAfter(arg: AVUCoreRender) {
    }
}
