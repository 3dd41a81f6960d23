/*
 * Formats a point as "x,y" with five decimals after passing it through pointInterceptor. Locale.US
 * keeps the separator a dot, so (0.25, 1) becomes "0.25000,1.00000".
 */
package com.brareto.magicimage.edit.vm

import android.graphics.PointF

import java.util.Locale

internal class PointStringFormatter(private val pointInterceptor: (PointF) -> PointF) : (PointF) -> CharSequence {
    override fun invoke(it: PointF): CharSequence {
        val first = pointInterceptor(it)
        return StringBuilder()
                .append(String.format(Locale.US, "%.5f", first?.x ?: it.x))
                .append(',')
                .append(String.format(Locale.US, "%.5f", first?.y ?: it.y))
                .toString()
    }
}
