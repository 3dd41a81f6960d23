/*
 * Divides a point's x and y by the bitmap width and height, giving coordinates relative to the
 * bitmap size.
 */
package com.brareto.magicimage.edit

import android.graphics.Bitmap
import android.graphics.PointF

internal class NormalizePointForInit(private val bitmap: Bitmap) : (PointF) -> PointF {
    override fun invoke(point: PointF): PointF {
        return PointF(point.x / bitmap.width, point.y / bitmap.height)
    }
}
