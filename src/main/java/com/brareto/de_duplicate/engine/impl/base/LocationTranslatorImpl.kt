/*
 * Converts between view pixel coordinates of the NvsLiveWindow and its canonical and normalized
 * spaces, handing each single point to the live window. The list and rectangle helpers pack
 * results into flat x,y FloatArrays. mapViewAreaToNormalized writes four corners, and
 * mapNormalizedToViewArea reads the first and third of them back, so the pair round-trips an
 * axis-aligned rectangle. getPreviewCenterArea works out the largest rectangle with the engine's
 * output aspect ratio that fits centred in the preview.
 */
package com.brareto.de_duplicate.engine.impl.base

import android.graphics.PointF
import android.graphics.RectF

import com.meicam.sdk.NvsLiveWindow
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.ILocationTranslator

class LocationTranslatorImpl(
    val engine: IEngine,
    val liveWindow: NvsLiveWindow,
): ILocationTranslator {

    override fun mapViewToCanonical(src: PointF): PointF {
        return liveWindow.mapViewToCanonical(src)
    }

    override fun mapCanonicalToView(src: PointF): PointF {
        return liveWindow.mapCanonicalToView(src)
    }

    override fun mapNormalizedToView(src: PointF): PointF {
        return liveWindow.mapNormalizedToView(src)
    }

    override fun mapViewToNormalized(src: PointF): PointF {
        return liveWindow.mapViewToNormalized(src)
    }

    /**
     * Point i goes to slots 2i and 2i+1, so n points give 2n floats, and an empty list gives an
     * empty array.
     */
    override fun mapViewPointsToNormalized(src: List<PointF>): FloatArray {
        val data = FloatArray(src.size * 2)
        for (index in src.indices){
            val point = src[index]
            val normalizedPoint = mapViewToNormalized(point)
            data[index * 2] = normalizedPoint.x
            data[index * 2 + 1] = normalizedPoint.y
        }
        return data
    }

    override fun mapViewAreaToNormalized(viewArea: RectF): FloatArray {
        //左上
        val leftTop = mapViewToNormalized(PointF(viewArea.left, viewArea.top))
        //右下
        val rightBottom = mapViewToNormalized(PointF(viewArea.right, viewArea.bottom))

        // Corner order is left-top, left-bottom, right-bottom, right-top. mapNormalizedToViewArea
        // relies on indices 0-1 and 4-5 holding the opposite corners.
        return floatArrayOf(
            leftTop.x, leftTop.y,
            leftTop.x, rightBottom.y,
            rightBottom.x, rightBottom.y,
            rightBottom.x, leftTop.y,
        )
    }

    /**
     * region needs at least six floats, otherwise indexing throws. Only the first corner and the
     * third corner are read, and the other two are ignored.
     */
    override fun mapNormalizedToViewArea(region: FloatArray): RectF {
        val leftTop = mapNormalizedToView(PointF(region[0], region[1]))
        val rightBottom = mapNormalizedToView(PointF(region[4], region[5]))
        return RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
    }

    override fun getPreviewWidth(): Int {
        return liveWindow.width
    }

    override fun getPreviewHeight(): Int {
        return liveWindow.height
    }

    /**
     * 获取预览区域 中可预览的最大区域
     */
    override fun getPreviewCenterArea(): RectF {
        // Example: a 1080x1920 preview gives canWH 0.5625, and a 1920x1080 output gives targetWH
        // about 1.778. The else branch runs, so the rectangle has full width and height 1080/1.778
        // ≈ 607.5. That places its top at 960 - 303.75 = 656.25 and its bottom at 1263.75.
        val canWidth: Int = getPreviewWidth()
        val canHeight: Int = getPreviewHeight()

        val videoWidth: Int = engine.dstWidth
        val videoHeight: Int = engine.dstHeight

        val canUseWidth = canWidth.toFloat()
        val canUseHeight = canHeight.toFloat()
        val targetWH = videoWidth * 1.0f / videoHeight
        val canWH = canUseWidth * 1.0f / canUseHeight
        // When the preview is at least as wide as the video's ratio, height is the limit: the
        // rectangle uses full height and is centred horizontally. Otherwise it uses full width and
        // is centred vertically.
        if (canWH >= targetWH) {
            val leftTop = PointF(canWidth / 2 - getVideoWidthS(
                canUseHeight,
                targetWH
            ) / 2, 0f)

            val rightBottom = PointF(
                canWidth / 2 + getVideoWidthS(
                    canUseHeight,
                    targetWH
                ) / 2,
                canUseHeight
            )
            return RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
        } else {
            val leftTop = PointF(0f, canHeight / 2 - getVideoHeightS(
                canUseWidth,
                targetWH
            ) / 2)
            val rightBottom = PointF(
                canUseWidth,
                canHeight / 2 + getVideoHeightS(canUseWidth, targetWH) / 2
            )
            return RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y)
        }
    }

    /**
     * Width that keeps the ratio targetWH at the given height.
     */
    private fun getVideoWidthS(canvasHeight: Float, targetWH: Float): Float {
        return canvasHeight * targetWH
    }

    /**
     * Height that keeps the ratio targetWH at the given width.
     */
    private fun getVideoHeightS(canvasWidth: Float, targetWH: Float): Float {
        return canvasWidth / targetWH
    }

}
