/*
 * Scales a point by the bitmap size the same way NormalizePointForInit does; a zero-sized bitmap
 * gives infinite or NaN coordinates.
 */
package com.brareto.magicimage.edit

import android.graphics.Bitmap
import android.graphics.PointF

internal class NormalizePointForResult(
    private val bitmap: Bitmap
) : (PointF) -> PointF {
    override fun invoke(point: PointF): PointF {
        return PointF(point.x / bitmap.width, point.y / bitmap.height)
    }
}
