/*
 * Pen path element, its data and a renderer that rasterizes the path for software composition. The
 * element's closePath flag is stored in PenEleData, so the flag and the points travel together
 * through clone. On each softFrame the renderer builds a signature string from the flag and every
 * point's coordinates and control points, and redraws only when the signature differs. Point
 * coordinates are taken as pixels, and the bitmap is cropped to the path's bounds.
 */
package com.brareto.engine.avu.element.pen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.brareto.engine.avu.bean.PointData
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.engine.AVUCoreRender
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil

/**
 * 钢笔路径元素：依次连接 [PenEleData.penPoints]（有控制点的段画三次贝塞尔曲线），闭合路径填充为白色，否则画白色线条。
 */
class AVUPenElement(data: PenEleData = PenEleData()) : AVUElement<PenEleData, PenRender>(data) {

    /** 是否闭合（闭合时填充） */
    var closePath: Boolean
        get() = elementData.closePath
        set(value) {
            elementData.closePath = value
        }

    override fun createElementRender(coreRender: AVUCoreRender): PenRender = PenRender(this)

    override fun clone(reCreateUUID: Boolean): AVUPenElement = AVUPenElement(elementData.clone(reCreateUUID) as PenEleData)
}

class PenEleData : AVUElementData() {
    override var elementType: Int = EleType.PEN.id
    override var name: String = EleType.PEN.eleName

    var closePath: Boolean = false

    /**
     * Copy-on-write, so draw can take a snapshot of the points while another thread edits them.
     */
    val penPoints: MutableList<PointData> = CopyOnWriteArrayList()

    override fun clone(reCreateUUID: Boolean): AVUElementData {
        return PenEleData().also { data ->
            data.closePath = closePath
            penPoints.forEach { p ->
                data.penPoints.add(PointData(p.x, p.y).apply {
                    glX = p.glX
                    glY = p.glY
                    leftCorner = p.leftCorner
                    rightCorner = p.rightCorner
                    // The control arrays are copied, so moving a control handle on the clone never
                    // moves the original's.
                    glCtlLeft = p.glCtlLeft.copyOf()
                    glCtlRight = p.glCtlRight.copyOf()
                })
            }
            copyTo(data, reCreateUUID)
        }
    }
}

/**
 * 把路径画进刚好包住它的位图（点坐标即像素），点或闭合方式变化时重画。
 */
class PenRender(private val pen: AVUPenElement) : AVUElementRender<PenEleData>(pen) {

    private var drawnKey: String? = null
    private var bitmap: Bitmap? = null

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? {
        val data = pen.elementData
        // Any change to a point's position, control flags or control arrays, or to closePath,
        // changes the key and forces a redraw.
        val key = data.closePath.toString() + data.penPoints.joinToString(";") {
            "${it.glX},${it.glY},${it.rightCorner},${it.glCtlRight.joinToString()},${it.leftCorner},${it.glCtlLeft.joinToString()}"
        }
        if (key != drawnKey) {
            drawnKey = key
            bitmap = draw(data)
        }
        return bitmap
    }

    private fun draw(data: PenEleData): Bitmap? {
        val points = data.penPoints.toList()
        // Fewer than two points give no bitmap.
        if (points.size < 2) return null
        val path = Path()
        path.moveTo(points[0].glX, points[0].glY)
        // A closed path adds the segment from the last point back to the first. With 3 points the
        // segments are 0→1, 1→2 and 2→0 through the modulo.
        val segments = if (data.closePath) points.size else points.size - 1
        for (i in 0 until segments) {
            val from = points[i]
            val to = points[(i + 1) % points.size]
            // A segment is a cubic curve if either end has a control. A missing control is
            // replaced by its own end point.
            if (from.rightCorner || to.leftCorner) {
                val c1 = if (from.rightCorner) from.glCtlRight else floatArrayOf(from.glX, from.glY)
                val c2 = if (to.leftCorner) to.glCtlLeft else floatArrayOf(to.glX, to.glY)
                path.cubicTo(c1[0], c1[1], c2[0], c2[1], to.glX, to.glY)
            } else {
                path.lineTo(to.glX, to.glY)
            }
        }
        if (data.closePath) path.close()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = if (data.closePath) Paint.Style.FILL else Paint.Style.STROKE
            strokeWidth = STROKE_WIDTH
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        val bounds = RectF()
        path.computeBounds(bounds, true)
        // The bounds grow by the stroke width on every side so the stroke and anti-aliased edge
        // fit. Points (10,10) and (110,60) give bounds 6..114 × 6..64, a 108×58 bitmap; the
        // minimum is 2×2.
        bounds.inset(-STROKE_WIDTH, -STROKE_WIDTH)
        val bitmap = Bitmap.createBitmap(ceil(bounds.width()).toInt().coerceAtLeast(2), ceil(bounds.height()).toInt().coerceAtLeast(2), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Shifting by the bounds' top-left puts the path's corner at pixel (0,0).
        canvas.translate(-bounds.left, -bounds.top)
        canvas.drawPath(path, paint)
        return bitmap
    }

    override fun releaseSoft() {
        bitmap = null
        // Clearing the key forces a redraw on the next softFrame.
        drawnKey = null
    }

    private companion object {
        const val STROKE_WIDTH = 4F
    }
}
