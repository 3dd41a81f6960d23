/*
 * Lets the user draw flow routes over content and reports them as line segments. Drawing is driven
 * by moveStart, move and moveEnd, and happens only while check is true. A press on a route's
 * delete icon removes that route; otherwise a new Path follows the finger and is kept in pathList
 * if it is longer than 5 px. Each stored route is drawn as a red line with an arrowhead at its end
 * and a delete icon at its start. After every change, getFlowPath resamples all routes and passes
 * the result to the OnEventListener.
 */
package com.brareto.effectui.glview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.brareto.effectui.R
import com.brareto.effectui.glview.base.IView
import com.brareto.utils_standard.util.SizeUtils

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@Deprecated("老流动特效", level = DeprecationLevel.WARNING)
class FlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), IView {

    var check = false

    override fun isChecked(): Boolean {
        return check
    }

    /**
     * CopyOnWriteArrayList lets touchInDel remove a path while iterating, since its iterator walks
     * a snapshot.
     */
    val pathList = CopyOnWriteArrayList<Path>()
    private var flowPath: Path? = null

    fun resetPath(paths: List<Path>?) {
        pathList.clear()
        paths?.let {
            pathList.addAll(it)
        }
    }

    /**
     * Records whether the current press hit a delete icon, so move and moveEnd ignore the rest of
     * that stroke.
     */
    private var clickDel = false

    override fun moveStart(event: MotionEvent) {
        if (isChecked()) {
            // touchInDel both tests the hit and removes the path, so the deletion consumes the
            // stroke.
            if (!touchInDel(event.x, event.y).also {
                    clickDel = it
                }) {
                flowPath = Path().apply {
                    moveTo(event.x, event.y)
                }
            }
        }
    }

    override fun move(event: MotionEvent) {
        if (isChecked() && !clickDel) {
            flowPath?.lineTo(event.x, event.y)
            invalidate()
        }
    }

    override fun moveEnd(event: MotionEvent) {
        if (isChecked()) {
            if (!clickDel) {
                // Strokes of 5 px or less are dropped, but the listener still receives the route
                // again.
                if (PathMeasure(flowPath, false).length > 5) {
                    pathList.add(flowPath!!)
                }
                val flowPath = getFlowPath()
                listener?.backRoute(flowPath)
            }
            this.flowPath = null
            invalidate()
        }

    }

    /**
     * 线跟线的交界点
     */
    private val points: MutableList<Point> = arrayListOf()

    /**
     * 点与点之间的距离，越小越平滑，建议为5的倍数,最小为1
     */
    val pointDistance: Int = 50

    /**
     * 获取轨迹点
     */
    fun getFlowPath(): MutableList<PointF> {
        // Samples each path every pointDistance px, adds the end point unless a sample landed
        // exactly on it, and emits consecutive samples as start/end pairs, so n samples give
        // 2(n-1) entries. A 120 px path samples at 0, 50 and 100, then 120, giving three segments
        // and six PointF.
        val newList = mutableListOf<PointF>()
        pathList.forEach { path ->
            points.clear()
            var exit = false
            val pathMeasure = PathMeasure(path, false) //参数2：是否闭合图形
            val length = pathMeasure.length
            val pix = FloatArray(2)
            // Samples fall at 0, pointDistance, twice pointDistance and so on, up to the last
            // multiple not beyond length.
            val pointNum = (length / pointDistance).toInt() + 1
            for (index in 0 until pointNum) {
                var dt = index * pointDistance.toFloat()
                if (dt <= length) {
                    pathMeasure.getPosTan(dt, pix, null) //参数2:float数组-返回点的x，y坐标；
                    // Coordinates are truncated to whole pixels here.
                    points.add(Point(pix[0].toInt(), pix[1].toInt()))
                    if (dt == length) exit = true
                }
            }
            if (!exit) {
                pathMeasure.getPosTan(length, pix, null)
                points.add(Point(pix[0].toInt(), pix[1].toInt()))
            }
            points.forEachIndexed { index, point ->
                if (index < (points.size - 1)) {
                    val nextPoint = points[index + 1]
                    newList.add(PointF(point.x.toFloat(), point.y.toFloat()))
                    newList.add(PointF(nextPoint.x.toFloat(), nextPoint.y.toFloat()))
                }
            }
        }

        return newList
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.apply {
            // Routes are visible only while checked; the stroke in progress is drawn after the
            // stored ones, so it lies on top.
            if (isChecked()) {
                pathList.forEach {
                    drawLineArrows(this, it)
                }
                flowPath?.let {
                    drawLineArrows(this, it)
                }
            }
        }
    }

    /**
     * Draws the path, then an arrowhead whose direction runs from the point 10 px before the end
     * to the end; PathMeasure pins distances into the path's length, so shorter paths use their
     * start point.
     */
    private fun drawLineArrows(canvas: Canvas, path: Path) {
        // 绘制line  画线
        canvas.drawPath(path, linePaint)
        //绘制箭头
        val pathMeasure = PathMeasure(path, false) //参数2：是否闭合图形
        val length = pathMeasure.length
        val pos = FloatArray(2) //参数2：默认会传null，但是此时起点返回的是(0,0)
        val pos2 = FloatArray(2)
        pathMeasure.getPosTan(length, pos, null) //参数2:float数组-返回点的x，y坐标；
        pathMeasure.getPosTan(length - 10, pos2, null)
        val pstart = PointF(pos2[0], pos2[1])
        val pendPoint = PointF(pos[0], pos[1])

        val startX: Float = pstart.x
        val startY: Float = pstart.y
        val stopX: Float = pendPoint.x
        val stopY: Float = pendPoint.y

        val arrowLength = 40.0 //箭头的长度
        val tan: Double = 7.0 / 16.0
        val arrowAngle = atan(tan)

        // Each side is the direction vector rotated by plus or minus atan(7/16), about 23.6
        // degrees, scaled to 40 px and subtracted from the tip, so the sides trail back along the
        // line.
        val dirVec: DoubleArray = rotateVec(
            (stopX - startX).toDouble(),
            (stopY - startY).toDouble(), arrowAngle, arrowLength
        ) // 取箭头边
        val disVec: DoubleArray = rotateVec(
            (stopX - startX).toDouble(),
            (stopY - startY).toDouble(), -arrowAngle, arrowLength
        ) // 取箭头边

        val toX: Int = (stopX - dirVec[0]).toInt()
        val toY: Int = (stopY - dirVec[1]).toInt()

        val toX2: Int = (stopX - disVec[0]).toInt()
        val toY2: Int = (stopY - disVec[1]).toInt()

        val strokeWidth = 8.0f // 箭头粗细

        // Stroke width is reassigned on every draw, to the same 8 px the paint starts with.
        arrowPaint.strokeWidth = strokeWidth
        canvas.drawLine(toX.toFloat(), toY.toFloat(), stopX, stopY, arrowPaint)
        canvas.drawLine(toX2.toFloat(), toY2.toFloat(), stopX, stopY, arrowPaint)
        //绘制删除按钮
        val posDel = FloatArray(2) //参数2：默认会传null，但是此时起点返回的是(0,0)
        // The delete icon is centered on the path start, nearly the same point touchInDel tests
        // for hits.
        pathMeasure.getPosTan(0f, posDel, null) //参数2:float数组-返回点的x，y坐标；
        val delPoint = PointF(posDel[0], posDel[1])
        //删除的直径
        val delRect =
            RectF(
                delPoint.x - delBmpSize / 2f,
                delPoint.y - delBmpSize / 2f,
                delPoint.x + delBmpSize / 2f,
                delPoint.y + delBmpSize / 2f
            )
        canvas.drawBitmap(delBmp, null, delRect, linePaint)
    }

    /**
     * 计算箭头
     *
     * @param px       x方向的长度
     * @param py       y方向的长度
     * @param ang      ang为箭头与线的角度
     * @param arrowLen arrowLen为箭头的长度（单位：px）
     * @return 旋转后按箭头长度缩放的x，y分量
     */
    private fun rotateVec(
        px: Double,
        py: Double,
        ang: Double,
        arrowLen: Double
    ): DoubleArray {
        // Applies the standard 2D rotation matrix, then normalizes the result and multiplies by
        // arrowLen, so the output length is arrowLen whatever the input length.
        val mVec = DoubleArray(2)
        val vx: Double = px * cos(ang) - py * sin(ang)
        val vy: Double = px * sin(ang) + py * cos(ang)
        val d: Double = sqrt(vx * vx + vy * vy)
        mVec[0] = vx / d * arrowLen
        mVec[1] = vy / d * arrowLen
        return mVec
    }

    /**
     * Rendered on first draw, not at construction.
     */
    private val delBmp: Bitmap by lazy {
        getBitmapFromVectorDrawable(
            context,
            R.mipmap.effect_ui_path_delete
        )
    }

    // 获取 vector drawable 的 bitmap
    private fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap {
        // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap; below Lollipop it
        // is wrapped and mutated first.
        var drawable = ContextCompat.getDrawable(context!!, drawableId)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable!!).mutate()
        }
        val bitmap = Bitmap.createBitmap(
            drawable!!.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * 删除按钮的大小
     */
    private val delBmpSize = SizeUtils.dp2px(30f)

    /**
     * Checks routes in list order and removes only the first whose delBmpSize square around the
     * start contains the point, then sends the recomputed route to the listener.
     */
    private fun touchInDel(x: Float, y: Float): Boolean {
        val it = pathList.listIterator()
        while (it.hasNext()) {
            val next = it.next()
            val pathMeasure = PathMeasure(next, false) //参数2：是否闭合图形
            val pathPos = FloatArray(2) //参数2：默认会传null，但是此时起点返回的是(0,0)
            // Sampled 0.01 px into the path, effectively its start point.
            pathMeasure.getPosTan(0.01f, pathPos, null) //参数2:float数组-返回点的x，y坐标；
            val delPoint = PointF(pathPos[0], pathPos[1])
            val delRect =
                RectF(
                    delPoint.x - delBmpSize / 2f,
                    delPoint.y - delBmpSize / 2f,
                    delPoint.x + delBmpSize / 2f,
                    delPoint.y + delBmpSize / 2f
                )
            if (delRect.contains(x, y)) {
                pathList.remove(next)
                val flowPath = getFlowPath()
                listener?.backRoute(flowPath)
                return true
            }

        }
        return false
    }

    /**
     * 线的画笔
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.RED
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 5.0f
        }
    }

    /**
     * 箭头的画笔
     */
    private val arrowPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.RED
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 8.0f
        }
    }

    private var listener: OnEventListener? = null

    fun setListener(listener: OnEventListener?) {
        this.listener = listener
    }

    /**
     * backRoute receives the flat segment pairs from getFlowPath, not the raw path points.
     */
    interface OnEventListener {
        fun backRoute(route: List<PointF>)
    }


}
