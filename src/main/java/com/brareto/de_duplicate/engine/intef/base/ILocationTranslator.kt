/*
 * Converts points and rectangles between preview view coordinates and the canvas's canonical and
 * normalized spaces. MirrorCaptionEle uses the area pair to turn its stored region into a crop
 * rect and back again.
 */
package com.brareto.de_duplicate.engine.intef.base

import android.graphics.PointF
import android.graphics.RectF

/**
 * 预览视图坐标与画布坐标（canonical / normalized）之间的换算
 */
interface ILocationTranslator {
    fun mapViewToCanonical(src: PointF): PointF

    fun mapCanonicalToView(src: PointF): PointF

    fun mapNormalizedToView(src: PointF): PointF

    fun mapViewToNormalized(src: PointF): PointF

    fun mapViewPointsToNormalized(src: List<PointF>): FloatArray

    fun mapViewAreaToNormalized(viewArea: RectF): FloatArray

    fun mapNormalizedToViewArea(normalized: FloatArray): RectF

    fun getPreviewWidth(): Int

    fun getPreviewHeight(): Int

    fun getPreviewCenterArea(): RectF
}
