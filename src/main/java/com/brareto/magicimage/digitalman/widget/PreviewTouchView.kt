/*
 * Draws the outline of the selected layer over a preview and turns touches into moves, pinch
 * scaling and a vertical group drag of that layer. Touch handling runs through onTouchEvent.
 * During a gesture each step is applied only to the current item through currentLayer, and the
 * outline is rebuilt from the layer's reported bound. On ACTION_UP the final value is applied to
 * every item with the "all" variants. A tap instead asks the BoundProcessInter for the layer under
 * the finger. setBoundProcess must be called first, or a tap can never select a layer.
 */
package com.brareto.magicimage.digitalman.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.brareto.architecture.extens.dp
import com.brareto.magicimage.common.R
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.magicimage.digitalman.ext.viewPointToMeishePercentPoint
import com.brareto.provider.center.toast.dToast
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.LogUtils
import kotlin.math.sqrt

/**
 * Description : 预览View，存在触摸事件，主要目的是为了显示人物边框，同时提供触摸事件回调
 */
class PreviewTouchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Converted to Float so it can be compared directly against pointer deltas. It decides whether
     * a one-finger gesture counts as a move or as a tap.
     */
    private val touchSlop by lazy {
        (ViewConfiguration.get(context).scaledTouchSlop * 1.0f)
    }

    //当前缩放
    private var currentScale = 1.0f

    private val path = Path()//人物边框
    private val groupPath = Path()//组边框

    private val boundPaint = Paint().apply {
        color = context.getColor(R.color.colorAccent)
        isAntiAlias = true
        strokeWidth = 8f
        style = Paint.Style.STROKE
    }

    private val groupBoundNormalPaint = Paint().apply {
        color = context.getColor(R.color.colorAccent)
        isAntiAlias = true
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val groupBoundDraggingPaint = Paint().apply {
        color = context.getColor(R.color.colorAccent)
        isAntiAlias = true
        strokeWidth = 8f
        style = Paint.Style.STROKE
    }

    private val dragIconPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
    }

    private val dragIconBitmap: Bitmap by lazy {
        ImageUtils.getBitmap(com.brareto.magicimage.digitalman.R.drawable.digitalman_icon_drag_bound)
    }

    /**
     * Corner points in view pixels, copied from the layer's 0..1 fractions. Drawing and
     * resetCenterPoint use them only when exactly four are present.
     */
    private val bound = mutableListOf<PointF>()
    private val groupBound = mutableListOf<PointF>()

    /**
     * Thicker stroke while the drag icon is held, so the group outline shows it is active.
     */
    private val groupBoundPaint
        get() = if (isDragging) groupBoundDraggingPaint else groupBoundNormalPaint

    private val dragIconRadius
        get() = if (isDragging) 16.dp else 12.dp

    /**
     * This is recomputed on every access. Its radius grows while dragging, so the hit area and the
     * drawn icon grow together. It is centred midway between groupBound[0].x and groupBound[3].x
     * and on groupBound[0].y.
     */
    private val dragIconRectF
        get() = if (groupBound.size == 4) {
            RectF(
                (groupBound[0].x + groupBound[3].x) / 2 - dragIconRadius,
                groupBound[0].y - dragIconRadius,
                (groupBound[0].x + groupBound[3].x) / 2 + dragIconRadius,
                groupBound[0].y + dragIconRadius
            )
        } else RectF()

    private var boundProcess: BoundProcessInter? = null

    /**
     * Selecting a non-null layer pauses playback through boundProcess. Clearing the selection does
     * not resume it.
     */
    private var currentLayer: ILayer? = null
        set(value) {
            if (value != null) {
                boundProcess?.setPlay(false)
            }
            field = value
        }
    private var lastX = 0f
    private var lastY = 0f


    private var downX = 0f
    private var downY = 0f

    private var isMove = false
    private var isDouble = false
    private var isDragging = false
    /**
     * Finger spacing at the previous pinch step. Scaling is applied as a ratio against it, so it
     * is refreshed after every step.
     */
    private var oldDis = 0f

    //中心点
    private var centerPoint: PointF? = null

    /**
     * Fraction of the view height, clamped to 0.1..0.9 by dragIcon and passed to the layer's group
     * drag calls.
     */
    private var currentDragY = 0f

    fun setBoundProcess(boundProcess: BoundProcessInter) {
        this.boundProcess = boundProcess
    }

    /**
     * Does nothing when centerPoint is null, which happens before any tap has selected a layer
     * with a four-corner bound. Only the per-step path refreshes the outline; the all=true call on
     * ACTION_UP relies on the later invalidate.
     */
    private fun updateLayerPosition(all: Boolean = false) {
        centerPoint?.let {
            //转换成美摄使用的百分比坐标
            val p = it.viewPointToMeishePercentPoint(width, height)
            p?.let {
                if (all) {
                    currentLayer?.setAllPosition(PointF(p.x, p.y))
                } else {
                    currentLayer?.setCurrentPosition(PointF(p.x, p.y))
                    updateBound()
                }
            }
        }
    }

    /**
     * Like updateLayerPosition, only the non-all path rebuilds the outline.
     */
    private fun updateDrag(all: Boolean = false) {
        if (all) {
            //把相对高度应用到当前组的所有人物上
            currentLayer?.onGroupDragAll(currentDragY)
        } else {
            //把相对高度应用到当前人物上
            currentLayer?.onGroupDrag(currentDragY)
            updateBound()
        }
    }

    private fun updateLayerScale(all: Boolean = false) {
        if (all) {
            currentLayer?.setAllClipScale(currentScale)
        } else {
            currentLayer?.setCurrentScale(currentScale)
            updateBound()
        }
    }

    /**
     * Scales normalized points to pixels; in a 400x800 view the point (0.25, 0.5) becomes (100,
     * 400). groupBound is refreshed only for GroupLayer, which is the only type whose drawing
     * reads it.
     */
    fun updateBound() {
        currentLayer?.let { layer ->
            bound.clear()
            layer.bound?.forEach {
                bound.add(PointF(it.x * width, it.y * height))
            }
            if (layer.boundType == BoundType.GroupLayer) {
                groupBound.clear()
                layer.groupBound?.forEach {
                    groupBound.add(PointF(it.x * width, it.y * height))
                }
            }
        }
        invalidate()
    }

    //取消边框选择
    fun clearBound() {
        // The BoundProcessInter is told about the empty selection with null even when nothing was
        // selected.
        if (currentLayer != null) {
            currentLayer = null
            invalidate()
        }
        boundProcess?.getCurrentLayer(null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The toast is shown again on every event until setBoundProcess is called.
        if (boundProcess == null) {
            "Dev warning\n\nYou must call PreviewTouchView.setBoundProcess, or it will not show the bound.".dToast(1)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isMove = false
                lastX = event.x
                lastY = event.y
                isDouble = false
                //选中了人物边框当前需要修改，需要处理拖动人物的情况
                if ((currentLayer?.boundType ?: false) == BoundType.GroupLayer) {
                    if (dragIconRectF.contains(event.x, event.y)) {
                        isDragging = true
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the second finger starts a pinch. The baseline is the distance between
                // pointers 0 and 1.
                if (event.pointerCount == 2) {
                    isDouble = true
                    oldDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Two fingers take priority, then an icon drag, then a one-finger move. A gesture
                // that has ever used two fingers stops moving even after one finger lifts.
                if (event.pointerCount == 2) {
                    doubleScale(event)
                } else if (isDragging) {
                    dragIcon(event.y)
                } else if (!isDouble) {
                    // The layer follows the finger on every step. isMove only records whether the
                    // travel passed the slop, which decides below between a committed move and a
                    // tap.
                    if (kotlin.math.abs(event.x - downX) > touchSlop || kotlin.math.abs(event.y - downY) > touchSlop) {
                        isMove = true
                    }
                    move(event.x, event.y)
                }
            }
            MotionEvent.ACTION_UP -> {
                //移动或者缩放时不改变选中
                if (isMove || isDouble || isDragging) {
                    if (isMove) {
                        updateLayerPosition(true)
                    }
                    if (isDouble) {
                        updateLayerScale(true)
                    }
                    if (isDragging) {
                        updateDrag(true)
                    }
                } else {
                    //转换成美摄使用的百分比坐标
                    val p = PointF(2 * (downX / width) - 1, 1 - 2 * (downY / height))
                    //tips:获取点在人物内容的人物
                    var reLayer: ILayer? = null
                    boundProcess?.getCurrentLayer(p)?.let {
                        reLayer = it
                    }

                    // Null clears the selection when nothing lies under the tap.
                    currentLayer = reLayer
                    updateBound()
                    // Later pinches start from the layer's own scale, and moves start from the
                    // centre of its new outline.
                    currentLayer?.let {
                        currentScale = it.getScale()
                        resetCenterPoint()
                    }
                }
                // Cleared so the next gesture starts neutral.
                isDouble = false
                isMove = false
                isDragging = false
                invalidate()
            }
        }
        // Every event is consumed so that the move and up events of the gesture keep arriving
        // here.
        return true
    }

    private fun resetCenterPoint() {
        if (bound.size != 4) {
            return
        }
        // x is taken midway between corners 0 and 3, and y midway between corners 0 and 1. For
        // corners (100,200), (100,600) and (300,200) the centre is (200,400).
        centerPoint = PointF(
            (bound[0].x + bound[3].x) / 2,
            (bound[0].y + bound[1].y) / 2
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        currentLayer?.let {
            // Other bound types draw nothing.
            when (it.boundType) {
                BoundType.Layer -> {
                    drawLayerBound(canvas)
                }
                BoundType.GroupLayer -> {
                    drawGroupLayerBound(canvas)
                }
                BoundType.Caption -> {
                    drawCaptionBound(canvas)
                }
                else -> {

                }
            }
        }
    }

    private fun drawLayerBound(canvas: Canvas) {
        if (bound.size != 4) {
            return
        }
        path.reset()
        path.moveTo(bound[0].x, bound[0].y)
        path.lineTo(bound[1].x, bound[1].y)
        path.lineTo(bound[2].x, bound[2].y)
        path.lineTo(bound[3].x, bound[3].y)
        path.close()
        canvas.drawPath(path, boundPaint)
    }

    /**
     * A group shows the selected member's outline, the whole group's outline and the drag handle
     * placed on it.
     */
    private fun drawGroupLayerBound(canvas: Canvas) {
        //绘制单个边框
        if (bound.size == 4) {
            path.reset()
            path.moveTo(bound[0].x, bound[0].y)
            path.lineTo(bound[1].x, bound[1].y)
            path.lineTo(bound[2].x, bound[2].y)
            path.lineTo(bound[3].x, bound[3].y)
            path.close()
            canvas.drawPath(path, boundPaint)
        }
        //绘制组边框
        if (groupBound.size == 4) {
            groupPath.reset()
            groupPath.moveTo(groupBound[0].x, groupBound[0].y)
            groupPath.lineTo(groupBound[1].x, groupBound[1].y)
            groupPath.lineTo(groupBound[2].x, groupBound[2].y)
            groupPath.lineTo(groupBound[3].x, groupBound[3].y)
            groupPath.close()
            canvas.drawPath(groupPath, groupBoundPaint)
            //绘制拖动图标
            canvas.drawBitmap(dragIconBitmap, null, dragIconRectF, dragIconPaint)
        }
    }

    private fun drawCaptionBound(canvas: Canvas) {
        if (bound.size != 4) {
            return
        }
        path.reset()
        path.moveTo(bound[0].x, bound[0].y)
        path.lineTo(bound[1].x, bound[1].y)
        path.lineTo(bound[2].x, bound[2].y)
        path.lineTo(bound[3].x, bound[3].y)
        path.close()
        canvas.drawPath(path, boundPaint)
    }

    /**
     * 计算双指距离
     */
    private fun spacing(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        // Euclidean distance between the two points.
        return sqrt(((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY)).toDouble())
            .toFloat()
    }

    /**
     * Deltas are taken from the previous event, and lastX/lastY are reset on ACTION_DOWN, so the
     * centre shifts by the finger's travel only.
     */
    private fun move(x: Float, y: Float) {
        val dx = x - lastX
        val dy = y - lastY
        centerPoint?.offset(dx, dy)
        LogUtils.w("移动:($dx,$dy)")
        lastX = x
        lastY = y
        updateLayerPosition()
    }

    /**
     * The drag uses the finger's absolute height, not the delta, which is only logged. With a
     * height of 1000, y=50 gives 0.05, which is clamped to 0.1.
     */
    private fun dragIcon(y: Float) {
        //相对高度限制在0.1~0.9之间
        val dy = y - lastY
        LogUtils.w("移动:($dy)")
        lastY = y
        var relativeLength = y / height
        if (relativeLength < 0.1f) {
            relativeLength = 0.1f
        }
        if (relativeLength > 0.9f) {
            relativeLength = 0.9f
        }
        currentDragY = relativeLength
        updateDrag()
    }

    /**
     * Scale grows by the ratio of spacings. With oldDis 200 and newDis 300, a scale of 1.0 becomes
     * 1.5, and the next step compares against 300.
     */
    private fun doubleScale(event: MotionEvent) {
        val newDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
        val changeScale = newDis / oldDis
        currentScale *= changeScale
        LogUtils.w("双指缩放:$currentScale")
        oldDis = newDis
        updateLayerScale()
    }
}
