/*
 * A single drawing step. release does nothing by default, for items that hold no resources.
 */
package com.brareto.ms_tl.bar.intef

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

interface IDraw {
    fun draw(parent: View, canvas: Canvas, paintStroke: Paint, paintFill: Paint)

    fun release() {}
}
