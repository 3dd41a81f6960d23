/*
 * Works out where a clip's picture sits on the timeline canvas as four corner points. The clip's
 * source size is read from its file and fitted inside the timeline resolution. That size is scaled
 * by the clip's Scale X/Y, placed around its Trans X/Y, and rotated about that centre by its
 * Rotation. The corners are written into one list and one centre point held by the instance, so
 * each call overwrites the list returned by the previous call on the same instance.
 */
package com.brareto.magicimage.digitalman.engine

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class VideoClipBoundProcess(private val timeline: NvsTimeline) {

    private val location: MutableList<PointF> = ArrayList()
    private val cacheCenterPoint: PointF

    init {
        for (i in 0..3) {
            location.add(PointF())
        }
        cacheCenterPoint = PointF()
    }

    fun getVideoClipBound(clip: NvsVideoClip): List<PointF> {
        // Only the first video stream's dimension is used as the unrotated picture size.
        val aVFileInfo = NvsStreamingContext.getAVInfoFromFile(clip.filePath, 0)
        val videoStreamDimension = aVFileInfo.getVideoStreamDimension(0)
        val width = videoStreamDimension.width
        val height = videoStreamDimension.height
        val propertyVideoFx = clip.propertyVideoFx
        val translationX = propertyVideoFx.getFloatVal("Trans X").toFloat()
        val translationY = propertyVideoFx.getFloatVal("Trans Y").toFloat()
        val scaleX = propertyVideoFx.getFloatVal("Scale X").toFloat()
        val scaleY = propertyVideoFx.getFloatVal("Scale Y").toFloat()
        val rotation = propertyVideoFx.getFloatVal("Rotation").toFloat()
        return getCanonicalLocation(
            width,
            height,
            scaleX,
            scaleY,
            translationX,
            translationY,
            rotation
        )
    }

    /**
     *  返回四个角点，顺序为：左上、左下、右下、右上
     *  @param width : 实际宽度
     *  @param height : 实际高度
     *  @param scaleX :缩放值
     *  @param scaleY : 缩放值
     *  @param translationX : X轴偏移值
     *  @param translationY : Y轴偏移值
     *  @param rotation :  旋转角度
     */
    private fun getCanonicalLocation(
        width: Int,
        height: Int,
        scaleX: Float,
        scaleY: Float,
        translationX: Float,
        translationY: Float,
        rotation: Float
    ): List<PointF> {
        val visiblePointF = calVisibleSize(width, height)

        // 当前显示大小
        val visibleW = (visiblePointF.x * abs(scaleX)).toFloat()
        val visibleH = (visiblePointF.y * abs(scaleY)).toFloat()

        // Corners are in y-up timeline space: index 0 has the larger y, so the order is top-left,
        // bottom-left, bottom-right, top-right. Negative scales are taken by magnitude, so flips
        // do not reorder the corners.
        location[0].set(translationX - visibleW / 2.0f, translationY + visibleH / 2.0f)
        location[1].set(translationX - visibleW / 2.0f, translationY - visibleH / 2.0f)
        location[2].set(translationX + visibleW / 2.0f, translationY - visibleH / 2.0f)
        location[3].set(translationX + visibleW / 2.0f, translationY + visibleH / 2.0f)
        // 中点
        cacheCenterPoint.set(translationX, translationY)
        for (point in location) {
            // The same point is passed as input and output, which works because pointTrans reads
            // both coordinates before writing.
            pointTrans(cacheCenterPoint, point, point, rotation.toDouble())
        }
        return location
    }

    /**
     * 旋转点
     */
    private fun pointTrans(
        pointCenter: PointF,
        transPoint: PointF,
        out: PointF,
        angle: Double
    ) {
        // Counter-clockwise rotation in y-up space by angle degrees: rotating (1, 0) about (0, 0)
        // by 90 gives (0, 1).
        val x1 = transPoint.x
        val y1 = transPoint.y
        val angleHude = Math.toRadians(angle)
        val cosTheta = cos(angleHude).toFloat()
        val sinTheta = sin(angleHude).toFloat()
        out.set(
            pointCenter.x + (x1 - pointCenter.x) * cosTheta - (y1 - pointCenter.y) * sinTheta,
            pointCenter.y + (y1 - pointCenter.y) * cosTheta + (x1 - pointCenter.x) * sinTheta
        )
    }

    /**
     * 计算clips大小
     * @param width 视频实际宽度
     * @param height 视频实际高度
     */
    private fun calVisibleSize(width: Int, height: Int): PointF {
        val showWidth: Int
        val showHeight: Int
        val frame = Rect()
        val windowSize = Point(
            timeline.videoRes.imageWidth,
            timeline.videoRes.imageHeight
        )
        val percentW = windowSize.x
        val percentH = windowSize.y
        // Kotlin's index-set on Rect calls set(0, 0, width, height), so the frame is just the
        // source size.
        frame[0, 0, width] = height
        val exportHeight = frame.height()
        val exportWidth = frame.width()
        // Fits the source inside the timeline, limited by width unless the timeline is relatively
        // wider. On a 1080x1920 timeline a 1920x1080 source keeps scale 1080/1920 and shows as
        // 1080x607. On a 1920x1080 timeline a 720x1280 source switches to 1080/1280 and shows as
        // 607x1080. Both results are truncated to whole pixels.
        var scale = percentW * 1.0 / exportWidth

        // 适配屏幕
        val displayFrameLayoutRatio = percentW * 1.0 / percentH
        val exportAspectRatio = exportWidth * 1.0 / exportHeight
        if (displayFrameLayoutRatio > exportAspectRatio) {
            scale = percentH * 1.0 / exportHeight
        }
        showWidth = (exportWidth * scale).toInt()
        showHeight = (exportHeight * scale).toInt()
        return PointF(showWidth.toFloat(), showHeight.toFloat())
    }
}
