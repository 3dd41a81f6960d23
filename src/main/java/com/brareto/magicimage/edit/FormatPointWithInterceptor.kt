/*
 * Formats a point as two five-decimal numbers joined by a comma, using the interceptor's mapped
 * point when it returns one.
 */
package com.brareto.magicimage.edit

import android.graphics.PointF
import java.util.Locale

private class FormatPointWithInterceptor(
    private val pointInterceptor:(PointF) -> PointF?
) : (PointF) -> CharSequence {
    override fun invoke(point: PointF): CharSequence {
        val f = pointInterceptor(point)
        // Locale.US keeps the dot as decimal separator, so (0.5, 0.25) becomes "0.50000,0.25000".
        return "${String.format(Locale.US, "%.5f", f?.x ?: point.x)}," +
                "${String.format(Locale.US, "%.5f", f?.y ?: point.y)}"
    }
}
