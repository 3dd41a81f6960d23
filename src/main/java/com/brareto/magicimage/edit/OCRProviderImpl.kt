/*
 * Runs text detection on an image file and returns the corners of each detected text block. The
 * path is decoded to a bitmap and passed to the engine held by this instance. Only four-point
 * boxes are copied into new Point arrays. A failed decode or any thrown error yields null rather
 * than an exception.
 */
package com.brareto.magicimage.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import com.benjaminwan.ocrlibrary.OcrEngine
import com.benjaminwan.ocrlibrary.OcrResult
import com.brareto.magicimage.providers.ocr.OCRProvider
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.utils_standard.util.Utils

class OCRProviderImpl : OCRProvider {

    val orcEngine = OcrEngine(Utils.getApp())

    override fun init(context: Context) {
        super.init(context)
    }

    override suspend fun getImageBound(imagePath: String): ArrayList<Array<Point?>>? {
        // A path that cannot be decoded returns null before the engine is touched.
        val bitmap = imagePath.toBitmap() ?: return null
        // Anything thrown inside this block is caught, and getOrNull turns it into a null result.
        return runCatching {
            val boxImg = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val result: OcrResult = orcEngine.detect(bitmap, boxImg, 0)
            val plist =  ArrayList<Array<Point?>>()
            result.textBlocks.forEach {
                // Only quadrilateral boxes are kept
                if (it.boxPoint.size == 4) {
                    // Starts with four Point(0, 0) entries, each then replaced by the box corner
                    // at the same index.
                    val points: Array<Point?> = Array(4) { Point(0, 0) }
                    it.boxPoint.withIndex().forEach { (index, point) ->
                        points[index] = Point(point.x, point.y)
                    }
                    plist.add(points)
                }
            }
            plist
        }.getOrNull()
    }
}
