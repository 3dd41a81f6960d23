/*
 * Shape element, its data and a renderer that draws the shape in white into a bitmap cropped to
 * its bounds. The element fixes the shape type at construction. The data holds only the parameter
 * array, which is read by index, with a missing entry counting as 0. The renderer redraws only
 * when the array's contents change. It returns null when the shape is under 1 px wide or high.
 */
package com.brareto.engine.avu.element.shape

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.EleType
import com.brareto.engine.avu.engine.AVUCoreRender
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * 形状元素，白色填充。[ShapeEleData.paramArgs] 按类型：
 * RECT 宽、高、圆角；POLYGON 边数、外接圆直径、旋转角；OVAL 宽、高；STAR 角数、内径、外径、旋转角；
 * RECT_FRAME 宽、高、边框粗细；PIE 起始角、结束角、直径、环宽（0 为实心扇形）。
 */
class AVUShapeElement(val type: ShapeType, data: ShapeEleData = ShapeEleData()) : AVUElement<ShapeEleData, ShapeRender>(data) {

    val shapeEleData: ShapeEleData get() = elementData

    override fun createElementRender(coreRender: AVUCoreRender): ShapeRender = ShapeRender(this)

    override fun clone(reCreateUUID: Boolean): AVUShapeElement = AVUShapeElement(type, elementData.clone(reCreateUUID) as ShapeEleData)
}

class ShapeEleData : AVUElementData() {
    override var elementType: Int = EleType.SHAPE.id
    override var name: String = EleType.SHAPE.eleName

    var paramArgs: FloatArray = FloatArray(0)

    override fun clone(reCreateUUID: Boolean): AVUElementData {
        return ShapeEleData().also {
            // The parameter array is copied so the clone and the original do not share it.
            it.paramArgs = paramArgs.copyOf()
            copyTo(it, reCreateUUID)
        }
    }
}

class ShapeRender(private val shape: AVUShapeElement) : AVUElementRender<ShapeEleData>(shape) {

    private var drawnArgs: FloatArray? = null
    private var bitmap: Bitmap? = null

    override fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? {
        val args = shape.shapeEleData.paramArgs
        // The first call compares against null and always draws.
        if (!args.contentEquals(drawnArgs)) {
            // A copy is kept, so in-place edits to paramArgs are still noticed.
            drawnArgs = args.copyOf()
            bitmap = draw(args)
        }
        return bitmap
    }

    private fun arg(args: FloatArray, i: Int): Float = args.getOrElse(i) { 0F }

    private fun draw(args: FloatArray): Bitmap? {
        val path = Path()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        when (shape.type) {
            ShapeType.RECT -> path.addRoundRect(RectF(0F, 0F, arg(args, 0), arg(args, 1)), arg(args, 2), arg(args, 2), Path.Direction.CW)
            ShapeType.OVAL -> path.addOval(RectF(0F, 0F, arg(args, 0), arg(args, 1)), Path.Direction.CW)
            ShapeType.RECT_FRAME -> {
                val w = arg(args, 0)
                val h = arg(args, 1)
                val t = arg(args, 2)
                // Even-odd fill cuts the inner rectangle out: w 100, h 60 and t 5 leave a 5-px
                // frame.
                path.fillType = Path.FillType.EVEN_ODD
                path.addRect(0F, 0F, w, h, Path.Direction.CW)
                path.addRect(t, t, w - t, h - t, Path.Direction.CW)
            }
            // A polygon passes the same radius as outer and inner: args 6, 100, 0 give a hexagon
            // of radius 50 with one vertex straight up.
            ShapeType.POLYGON -> polygon(path, arg(args, 0).toInt(), arg(args, 1) / 2F, arg(args, 1) / 2F, arg(args, 2))
            // A star uses args[2] as its outer diameter and args[1] as its inner diameter, both
            // halved to radii.
            ShapeType.STAR -> polygon(path, arg(args, 0).toInt(), arg(args, 2) / 2F, arg(args, 1) / 2F, arg(args, 3))
            ShapeType.PIE -> {
                val d = arg(args, 2)
                val ring = arg(args, 3)
                // Angles are in degrees, as Path arcs take them. From 0 to 90 sweeps 90° clockwise
                // on screen, starting from the +x axis.
                val sweep = arg(args, 1) - arg(args, 0)
                val outer = RectF(0F, 0F, d, d)
                // A ring is drawn when its width lies strictly between 0 and the radius. The arc
                // is stroked at that width on a rect inset by half the width, so d 100 with ring
                // 20 gives a rect 10..90 and a stroke spanning 0..100. Otherwise a filled wedge is
                // drawn from the centre.
                if (ring > 0F && ring < d / 2F) {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = ring
                    outer.inset(ring / 2F, ring / 2F)
                    path.addArc(outer, arg(args, 0), sweep)
                } else {
                    path.moveTo(d / 2F, d / 2F)
                    path.arcTo(outer, arg(args, 0), sweep)
                    path.close()
                }
            }
        }
        val bounds = RectF()
        path.computeBounds(bounds, true)
        // For stroked arcs the bounds widen by the stroke width so the whole stroke fits.
        if (paint.style == Paint.Style.STROKE) bounds.inset(-paint.strokeWidth, -paint.strokeWidth)
        // Zero or negative sizes, and polygons with too few sides, end here as null.
        if (bounds.width() < 1F || bounds.height() < 1F) return null
        val bitmap = Bitmap.createBitmap(ceil(bounds.width()).toInt(), ceil(bounds.height()).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.translate(-bounds.left, -bounds.top)
        canvas.drawPath(path, paint)
        return bitmap
    }

    // 正多边形（外径=内径）或星形：顶点在外径、内径之间交替，第一个顶点朝上，再转 angle 度
    private fun polygon(path: Path, sides: Int, outer: Float, inner: Float, angle: Float) {
        // Fewer than 3 sides, or no positive outer radius, leaves the path empty.
        if (sides < 3 || outer <= 0F) return
        val star = inner != outer
        val count = if (star) sides * 2 else sides
        // The centre sits at the larger radius, so every vertex lands at non-negative coordinates.
        val center = max(outer, inner)
        for (i in 0 until count) {
            val r = if (star && i % 2 == 1) inner else outer
            // A 5-point star has 10 vertices 36° apart, alternating between the outer and inner
            // radius. The -90 puts the first vertex straight up, because screen y grows downward.
            val a = Math.toRadians((angle - 90 + 360.0 * i / count))
            val x = center + r * cos(a).toFloat()
            val y = center + r * sin(a).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
    }

    override fun releaseSoft() {
        bitmap = null
        drawnArgs = null
    }
}
