/*
 * Contract for an editable element: an edit mode, select and touch callbacks, its view bounds, and
 * current offset, scale and rotation, each paired with a method that applies a gesture delta.
 */
package com.brareto.magicimage.edit.engine

import android.graphics.RectF
import android.view.MotionEvent
import com.brareto.engine.avu.widget.AVUEleBound

interface SupportEvent {

    var eleEditMode: EleEditMode

    fun onSelect()

    fun onTouchEvent(event: MotionEvent)

    val rect: RectF

    val bound: AVUEleBound

    val offsetX: Float

    val offsetY: Float

    fun onOffset(offsetX: Float, offsetY: Float)

    val scaleX: Float
    val scaleY: Float

    fun onScale(scaleX: Float, scaleY: Float)

    val rotateAngle: Float

    fun onRotate(angle: Float)
}
