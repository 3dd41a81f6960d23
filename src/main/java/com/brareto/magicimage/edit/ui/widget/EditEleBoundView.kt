/*
 * Draws an editing overlay for whichever element the view model has selected, and turns touches on
 * this view into edits of that element. onDraw picks one of three drawing routines by the
 * element's type. The splice routine draws edge handles and records their touch rectangles. The
 * image and text routines draw a dashed quadrilateral with delete, mirror and rotate buttons and
 * record the button rectangles. onTouchEvent reads those same rectangles, so hit testing relies on
 * the last draw. Gestures then become calls to the element's SupportEvent methods (onOffset,
 * onRotate, onScale), or taps that select, delete or mirror. Element rectangles are in the preview
 * view's coordinates, so every draw and hit test adds the preview's offset relative to this view.
 */
package com.brareto.magicimage.edit.ui.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import com.brareto.architecture.extens.dp
import com.brareto.architecture.extens.dpF
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.MirrorType
import com.brareto.engine.avu.element.group.AVUGroupElement
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.engine.EleEditMode
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.engine.ImageSpliceElement
import com.brareto.magicimage.edit.engine.SupportActionBtn
import com.brareto.magicimage.edit.engine.SupportEvent
import com.brareto.magicimage.edit.engine.TextExtElement
import com.brareto.magicimage.edit.vm.BaseEditViewModel

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.sqrt

/**
 * 素材框范围显示控件
 */
class EditEleBoundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {


    /**
     * Resource id of a sibling preview view, read from the previewId attribute; -1 (View.NO_ID)
     * means no preview, and findViewById then returns null, so both offsets become 0.
     */
    private var previewViewId = -1

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.EditEleBoundView, 0, 0)
        try {
            previewViewId =
                    typeArray.getResourceId(R.styleable.EditEleBoundView_previewId, -1)
        } finally {
            // Recycled in finally so the typed array is returned even if reading the attribute
            // throws.
            typeArray.recycle()
        }
    }

    private fun getPreviewView(): View? {
        // Looks only among the direct parent's views, so the preview must be a sibling (or inside
        // the same parent) for the offsets to apply.
        return (parent as? ViewGroup)?.findViewById(previewViewId)
    }

    private fun getPreviewOffsetX(): Float {
        return getPreviewView()?.let {
            // Distance from this view's left edge to the preview's left edge; adding it maps a
            // preview-space x into this view's space, e.g. preview at x=40 and this view at x=0
            // gives +40.
            it.x - x
        } ?: 0F
    }

    private fun getPreviewOffsetY(): Float {
        return getPreviewView()?.let {
            it.y - y
        } ?: 0F
    }


    /**
     * Must be assigned before drawing or touching does anything; while it is null, onDraw draws
     * nothing and taps cannot select.
     */
    var viewModel: BaseEditViewModel? = null

    //拼图元素绘制的框
    private val imageSpliceBoundPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(com.brareto.magicimage.common.R.color.colorAccent)
            // Style is not fixed here because drawImageSpliceItemBound switches it between STROKE
            // for the outline and FILL for the handles on each draw.
            strokeWidth = 2.dpF
        }
    }

    //扩展元素绘制的框
    private val extEleBoundPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FF6C3B")
            strokeWidth = 2.dpF
            pathEffect = DashPathEffect(floatArrayOf(20f, 20f), 0F)
            style = Paint.Style.STROKE
        }
    }
    private val actionBtnPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        }
    }

    //扩展元素框  删除图标
    private val actionIconDel by lazy {
        BitmapFactory.decodeResource(
                resources,
                R.drawable.edit_icon_bound_ext_ele_action_del
        )
    }
    /**
     * Reused across draws; set only when the delete button is drawn, and read later by
     * checkDownPoint and the ACTION_UP tap check.
     */
    private val delActionBtnRect by lazy {
        RectF()
    }

    //扩展元素框  镜像图标
    private val actionIconMirror by lazy {
        BitmapFactory.decodeResource(
                resources,
                R.drawable.edit_icon_bound_ext_ele_action_mirror
        )
    }

    private val mirrorActionBtnRect by lazy {
        RectF()
    }
    //扩展元素框  旋转图标
    private val actionIconRotate by lazy {
        BitmapFactory.decodeResource(
                resources,
                R.drawable.edit_icon_bound_ext_ele_action_rotate
        )
    }
    private val rotateActionBtnRect by lazy {
        RectF()
    }


    private val actionBtnRadius by lazy {
        // Half the side length of each action button, so each button is a 2 × 10dp square centred
        // on a corner; the ext draw routines also use it as the minimum element width and height.
        10.dp
    }

    // 左侧拖拽负责区域
    private val spliceItemBoundLeftTouchRect by lazy {
        RectF()
    }

    // 顶部拖拽负责区域
    private val spliceItemBoundTopTouchRect by lazy {
        RectF()
    }

    // 右侧拖拽负责区域
    private val spliceItemBoundRightTouchRect by lazy {
        RectF()
    }

    // 底部拖拽负责区域
    private val spliceItemBoundBottomTouchRect by lazy {
        RectF()
    }
    /**
     * Thickness of a drawn splice edge handle; its touch rectangle adds
     * spliceItemBoundTouchExpandSize on every side, so a 6dp handle is touchable across 12dp.
     */
    private val spliceItemBoundTouchRectSize = 6.dpF
    /**
     * Also the tolerance for deciding that an edge lies on this view's border, where no handle is
     * drawn.
     */
    private val spliceItemBoundTouchExpandSize = 3.dpF

    //边缘缝隙
    private val boundEdgeFix = 1.dpF

    //矩形路径
    private val path by lazy {
        Path()
    }

    // touch
    private val touchSlop: Float by lazy {
        ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    }
    private val eleRect by lazy {
        RectF()
    }
    /**
     * Scratch rectangle shared by every isInRect call so hit tests don't allocate.
     */
    private val cacheClickedBound = RectF()

    /**
     * Exactly one routine runs, chosen by the selected element's type. Elements of other types, or
     * no selection, leave only what super draws.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        viewModel?.curSelectedEle?.value?.let {
            if (it is ImageSpliceElement) {
                drawImageSpliceItemBound(it, canvas)
            } else if (it is ImageExtElement) {
                drawImageExtBound(it, canvas)
            } else if (it is TextExtElement) {
                drawTextExtBound(it, canvas)
            }
        }
    }

    //图片拼版
    private fun drawImageSpliceItemBound(ele: ImageSpliceElement, canvas: Canvas) {
        //清空数据
        spliceItemBoundLeftTouchRect.setEmpty()
        // All four touch rectangles are emptied first, so an edge whose handle is skipped this
        // frame keeps no rectangle from an earlier frame.
        spliceItemBoundTopTouchRect.setEmpty()
        spliceItemBoundRightTouchRect.setEmpty()
        spliceItemBoundBottomTouchRect.setEmpty()
        val rect = ele.rect

        // Moves the rectangle into this view's coordinates before any outline, handle or touch
        // rectangle is computed from it.
        rect.offset(getPreviewOffsetX(), getPreviewOffsetY())
        imageSpliceBoundPaint.apply {
            // Needed because the handle drawing below leaves this paint in FILL; without resetting
            // it, the outline would be a filled rectangle.
            style = Paint.Style.STROKE
        }
        // Each side is clamped to at least boundEdgeFix from this view's border, e.g. a rect with
        // left -20 draws its left side at 1dp, so the outline stays on screen.
        canvas.drawRect(
                rect.left.coerceAtLeast(boundEdgeFix),
                rect.top.coerceAtLeast(boundEdgeFix),
                rect.right.coerceAtMost(width - boundEdgeFix),
                rect.bottom.coerceAtMost(height - boundEdgeFix),
                imageSpliceBoundPaint
        )

        imageSpliceBoundPaint.style = Paint.Style.FILL
        // Handle length is the edge length capped at 48dp: a 200dp tall element gets 48dp side
        // handles, a 30dp tall one gets 30dp.
        val triangleWidth = rect.width().coerceAtMost(48.dpF)
        val triangleHeight = rect.height().coerceAtMost(48.dpF)
        with(canvas) {
            // A handle is drawn, and made touchable, only when the left edge is more than 3dp from
            // this view's left border; an edge at x=2dp gets none.
            if (rect.left !in -spliceItemBoundTouchExpandSize..spliceItemBoundTouchExpandSize) {
                drawRoundRect(
                        rect.left - spliceItemBoundTouchRectSize / 2f,
                        rect.centerY() - triangleHeight / 2f,
                        rect.left + spliceItemBoundTouchRectSize / 2f,
                        rect.centerY() + triangleHeight / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        imageSpliceBoundPaint
                )
                // Touch area is the drawn handle grown by 3dp on each side.
                spliceItemBoundLeftTouchRect.set(
                        rect.left - spliceItemBoundTouchRectSize / 2f - spliceItemBoundTouchExpandSize,
                        rect.centerY() - triangleHeight / 2f - spliceItemBoundTouchExpandSize,
                        rect.left + spliceItemBoundTouchRectSize / 2f + spliceItemBoundTouchExpandSize,
                        rect.centerY() + triangleHeight / 2f + spliceItemBoundTouchExpandSize
                )
            }
            // Same rule for the top edge against y=0.
            if (rect.top !in -spliceItemBoundTouchExpandSize..spliceItemBoundTouchExpandSize) {
                drawRoundRect(
                        rect.centerX() - triangleWidth / 2f,
                        rect.top - spliceItemBoundTouchRectSize / 2f,
                        rect.centerX() + triangleWidth / 2f,
                        rect.top + spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        imageSpliceBoundPaint
                )
                spliceItemBoundTopTouchRect.set(
                        rect.centerX() - triangleWidth / 2f - spliceItemBoundTouchExpandSize,
                        rect.top - spliceItemBoundTouchRectSize / 2f - spliceItemBoundTouchExpandSize,
                        rect.centerX() + triangleWidth / 2f + spliceItemBoundTouchExpandSize,
                        rect.top + spliceItemBoundTouchRectSize / 2f + spliceItemBoundTouchExpandSize
                )
            }
            // The right and bottom edges are compared with this view's width and height rather
            // than with 0.
            if (rect.right !in (this@EditEleBoundView.width - spliceItemBoundTouchExpandSize)..(this@EditEleBoundView.width + spliceItemBoundTouchExpandSize)) {
                drawRoundRect(
                        rect.right - spliceItemBoundTouchRectSize / 2f,
                        rect.centerY() - triangleHeight / 2f,
                        rect.right + spliceItemBoundTouchRectSize / 2f,
                        rect.centerY() + triangleHeight / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        imageSpliceBoundPaint
                )
                spliceItemBoundRightTouchRect.set(
                        rect.right - spliceItemBoundTouchRectSize / 2f - spliceItemBoundTouchExpandSize,
                        rect.centerY() - triangleHeight / 2f - spliceItemBoundTouchExpandSize,
                        rect.right + spliceItemBoundTouchRectSize / 2f + spliceItemBoundTouchExpandSize,
                        rect.centerY() + triangleHeight / 2f + spliceItemBoundTouchExpandSize
                )
            }
            if (rect.bottom !in (this@EditEleBoundView.height - spliceItemBoundTouchExpandSize)..(this@EditEleBoundView.height + spliceItemBoundTouchExpandSize)) {
                drawRoundRect(
                        rect.centerX() - triangleWidth / 2f,
                        rect.bottom - spliceItemBoundTouchRectSize / 2f,
                        rect.centerX() + triangleWidth / 2f,
                        rect.bottom + spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        spliceItemBoundTouchRectSize / 2f,
                        imageSpliceBoundPaint
                )
                spliceItemBoundBottomTouchRect.set(
                        rect.centerX() - triangleWidth / 2f - spliceItemBoundTouchExpandSize,
                        rect.bottom - spliceItemBoundTouchRectSize / 2f - spliceItemBoundTouchExpandSize,
                        rect.centerX() + triangleWidth / 2f + spliceItemBoundTouchExpandSize,
                        rect.bottom + spliceItemBoundTouchRectSize / 2f + spliceItemBoundTouchExpandSize
                )
            }
        }
    }

    //图片扩展元素
    private fun drawImageExtBound(ele: ImageExtElement, canvas: Canvas) {
        val rect = ele.rect
        // Uses the element's four corner points rather than its rectangle, so the outline follows
        // the element's rotation.
        val bound = ele.bound
        // Each corner is shifted into this view's coordinates before the size check, so the button
        // positions below use the shifted points.
        bound.leftTopPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.leftBottomPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.rightTopPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.rightBottomPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        // An element smaller than one button radius in either dimension gets no outline and no
        // buttons, and the button rectangles keep their earlier values.
        if (rect.width() < actionBtnRadius || rect.height() < actionBtnRadius) {
            return
        }
        // Corners are joined in the order top-left, top-right, bottom-right, bottom-left, then
        // closed, so the path is the element's quadrilateral.
        path.let {
            it.reset()
            it.moveTo(bound.leftTopPoint.x, bound.leftTopPoint.y)
            it.lineTo(bound.rightTopPoint.x, bound.rightTopPoint.y)
            it.lineTo(bound.rightBottomPoint.x, bound.rightBottomPoint.y)
            it.lineTo(bound.leftBottomPoint.x, bound.leftBottomPoint.y)
            it.close()
        }
        canvas.drawPath(path, extEleBoundPaint)

        //删除按钮
        if (ele.enableDelAction) {
            delActionBtnRect.set(
                    bound.leftTopPoint.x - actionBtnRadius,
                    bound.leftTopPoint.y - actionBtnRadius,
                    bound.leftTopPoint.x + actionBtnRadius,
                    bound.leftTopPoint.y + actionBtnRadius)
            // A null source rect scales the whole bitmap into the 20dp square.
            canvas.drawBitmap(actionIconDel, null, delActionBtnRect, actionBtnPaint)
        }

        //镜像按钮
        if (ele.enableMirrorAction) {
            mirrorActionBtnRect.set(
                    bound.rightTopPoint.x - actionBtnRadius,
                    bound.rightTopPoint.y - actionBtnRadius,
                    bound.rightTopPoint.x + actionBtnRadius,
                    bound.rightTopPoint.y + actionBtnRadius)
            canvas.drawBitmap(actionIconMirror, null, mirrorActionBtnRect, actionBtnPaint)
        }

        //旋转按钮
        if (ele.enableRotateAction) {
            rotateActionBtnRect.set(
                    bound.rightBottomPoint.x - actionBtnRadius,
                    bound.rightBottomPoint.y - actionBtnRadius,
                    bound.rightBottomPoint.x + actionBtnRadius,
                    bound.rightBottomPoint.y + actionBtnRadius)
            canvas.drawBitmap(actionIconRotate, null, rotateActionBtnRect, actionBtnPaint)
        }
    }

    //字体扩展元素
    private fun drawTextExtBound(ele: TextExtElement, canvas: Canvas) {
        val rect = ele.rect
        val bound = ele.bound
        bound.leftTopPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.leftBottomPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.rightTopPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        bound.rightBottomPoint.offset(getPreviewOffsetX(), getPreviewOffsetY())
        // Same size threshold as for images: below one button radius in width or height, nothing
        // is drawn.
        if (rect.width() < actionBtnRadius || rect.height() < actionBtnRadius) {
            return
        }
        path.let {
            it.reset()
            it.moveTo(bound.leftTopPoint.x, bound.leftTopPoint.y)
            it.lineTo(bound.rightTopPoint.x, bound.rightTopPoint.y)
            it.lineTo(bound.rightBottomPoint.x, bound.rightBottomPoint.y)
            it.lineTo(bound.leftBottomPoint.x, bound.leftBottomPoint.y)
            it.close()
        }
        canvas.drawPath(path, extEleBoundPaint)

        //删除按钮
        if (ele.enableDelAction) {
            delActionBtnRect.set(
                    bound.leftTopPoint.x - actionBtnRadius,
                    bound.leftTopPoint.y - actionBtnRadius,
                    bound.leftTopPoint.x + actionBtnRadius,
                    bound.leftTopPoint.y + actionBtnRadius)
            canvas.drawBitmap(actionIconDel, null, delActionBtnRect, actionBtnPaint)
        }

        //镜像按钮
        if (ele.enableMirrorAction) {
            mirrorActionBtnRect.set(
                    bound.rightTopPoint.x - actionBtnRadius,
                    bound.rightTopPoint.y - actionBtnRadius,
                    bound.rightTopPoint.x + actionBtnRadius,
                    bound.rightTopPoint.y + actionBtnRadius)
            canvas.drawBitmap(actionIconMirror, null, mirrorActionBtnRect, actionBtnPaint)
        }

        //旋转按钮
        if (ele.enableRotateAction) {
            rotateActionBtnRect.set(
                    bound.rightBottomPoint.x - actionBtnRadius,
                    bound.rightBottomPoint.y - actionBtnRadius,
                    bound.rightBottomPoint.x + actionBtnRadius,
                    bound.rightBottomPoint.y + actionBtnRadius)
            canvas.drawBitmap(actionIconRotate, null, rotateActionBtnRect, actionBtnPaint)
        }
    }

    private var downTime = 0L

    //是否已经移动啦 区分按下或者移动事件的时候
    private var isMove = false

    private var downX = 0F
    private var downY = 0F

    //点中了删除按钮
    private var isDelActionDown = false

    //点中了镜像按钮
    private var isMirrorActionDown = false

    //点中了旋转按钮
    private var isRotateActionDown = false

    //点中了左侧
    private var isSpliceBoundLeftDown = false

    //点中了上侧
    private var isSpliceBoundTopDown = false

    //点中了右侧
    private var isSpliceBoundRightDown = false

    //点中了底部
    private var isSpliceBoundBottomDown = false

    //是否有任意事件按下啦
    private fun isAnyActionDown(): Boolean {
        return isExtEleActionDown() || isSpliceBoundActionDown()
    }

    //任意拼图元素的拖拽
    private fun isSpliceBoundActionDown(): Boolean {
        return isSpliceBoundLeftDown ||
                isSpliceBoundTopDown ||
                isSpliceBoundRightDown ||
                isSpliceBoundBottomDown
    }

    //扩展元素的拖拽 如删除 旋转 镜像等
    private fun isExtEleActionDown(): Boolean {
        return isDelActionDown ||
                isMirrorActionDown ||
                isRotateActionDown
    }

    //是否是双指按下事件
    private var isDoubleDown = false
    /**
     * Last distance used as the scale base: between two fingers, or between the element centre and
     * the finger while the rotate button is dragged.
     */
    private var oldDis = 0f
    /**
     * Last angle from getRotation; rotate calls pass only the change since this value and then
     * store the new angle.
     */
    private var oldAngle = 0f
    /**
     * Last finger position used by move, so each onOffset receives the step since the previous
     * move event.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Returns true for every event so this view keeps receiving the whole gesture. Each event ends
     * with a redraw, so button and handle rectangles are refreshed for the next hit test.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        //当前选中且支持手势操作的元素
        val eleSupportAction: SupportEvent? =
                viewModel?.curSelectedEle?.value as? SupportEvent
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // ACTION_DOWN resets all per-gesture state, then records which handle or button
                // was hit.
                downTime = event.eventTime
                downX = event.x
                downY = event.y
                isMove = false
                isDoubleDown = false
                lastX = event.x
                lastY = event.y
                checkDownPoint(eleSupportAction, event.x, event.y)
                // The rotate button needs a baseline angle and distance from the element centre,
                // taken in this view's coordinates, so later moves can turn and scale relative to
                // it.
                if (isRotateActionDown) {
                    val centerX = eleSupportAction?.rect?.centerX() ?: 0f
                    val centerXF = centerX + getPreviewOffsetX()
                    val centerY = eleSupportAction?.rect?.centerY() ?: 0f
                    val centerYF = centerY + getPreviewOffsetY()
                    oldAngle = getRotation(centerXF, centerYF, event.x, event.y).toFloat()
                    oldDis = spacing(centerXF, centerYF, event.x, event.y)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the second finger landing sets the two-finger baseline; a third finger
                // changes nothing.
                if (event.pointerCount == 2) {
                    // event.x and event.y belong to pointer index 0, so angle and distance are
                    // measured between the first two pointers.
                    oldDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
                    oldAngle = getRotation(event.x, event.y, event.getX(1), event.getY(1)).toFloat()
                    isDoubleDown = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when (event.pointerCount) {
                    1 -> {
                        if (!isDoubleDown) {
                            // Once either axis moves past touchSlop, the gesture counts as a drag.
                            // The first move step is taken from lastX/lastY, which still hold the
                            // down point, so a 10px move past an 8px slop offsets by the full
                            // 10px.
                            if (abs(event.x - downX) > touchSlop ||
                                    abs(event.y - downY) > touchSlop
                            ) {
                                isMove = true
                            }
                            if (isMove) {
                                // Dragging the rotate button turns and scales the element about
                                // its centre together; any other one-finger drag moves the
                                // element, including a drag that started on a splice edge handle.
                                if (isRotateActionDown) {
                                    rotate(eleSupportAction, event.x, event.y)
                                    scaleCenter(eleSupportAction, event.x, event.y)
                                } else {
                                    move(eleSupportAction, event.x, event.y)
                                }
                            }
                        }
                    }

                    2 -> {
                        // Two fingers rotate by the change in their angle and scale by the ratio
                        // of their distances in the same event.
                        rotate(eleSupportAction, event)
                        doubleScale(eleSupportAction, event)
                    }
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // A tap is an ACTION_UP with no drag and no second finger; CANCEL and gestures
                // that moved only clear the flags.
                if (event.actionMasked == MotionEvent.ACTION_UP && !isMove && !isDoubleDown) {
                    // A tap on no handle or button selects by point. A tap that started on a
                    // button acts only if it also ends inside that button's slop-expanded
                    // rectangle.
                    if (!isAnyActionDown()) {
                        //点中元素
                        selectElementByPoint(event.x, event.y)
                    } else {
                        //点中了删除图标
                        if (isInRect(delActionBtnRect, event.x, event.y)) {
                            onDelActionClick(eleSupportAction as? AVUElement<*, *>?)
                        }
                        //点中了镜像操作
                        if (isInRect(mirrorActionBtnRect, event.x, event.y)) {
                            onMirrorActionClick(eleSupportAction as? AVUElement<*, *>?)
                        }
                    }
                }
                // Flags are cleared before the forwarding check below, so the final up or cancel
                // event is forwarded to the element as well.
                releaseDownPoint()
            }
        }
        // Raw events go to the element only when no handle or button owns the gesture, so button
        // presses don't reach its own touch handling.
        if (!isAnyActionDown()) {
            eleSupportAction?.onTouchEvent(event)
        }
        invalidate()
        return true
    }

    /**
     * Two-finger version: the current angle between pointers 0 and 1 minus oldAngle gives the turn
     * for this event, e.g. 30° then 35° passes 5.
     */
    private fun rotate(ele: SupportEvent?, event: MotionEvent) {
        ele ?: return
        val rotation =
                getRotation(event.x, event.y, event.getX(1), event.getY(1))
        ele.onRotate(
                rotation.toFloat() - oldAngle
        )
        oldAngle = rotation.toFloat()
    }

    /**
     * One-finger version for the rotate button: the angle is from the element centre (shifted into
     * this view) to the finger.
     */
    private fun rotate(ele: SupportEvent?, x: Float, y: Float) {
        ele ?: return
        val rotation = getRotation(
                ele.rect.centerX() + getPreviewOffsetX(),
                ele.rect.centerY() + getPreviewOffsetY(),
                x,
                y
        )
        ele.onRotate(
                rotation.toFloat() - oldAngle
        )
        oldAngle = rotation.toFloat()
    }

    private fun doubleScale(ele: SupportEvent?, event: MotionEvent) {
        ele ?: return
        // Scale is relative to the previous event, e.g. fingers going from 100px to 120px apart
        // pass 1.2; the next event is then measured against 120.
        val newScale = spacing(event.x, event.y, event.getX(1), event.getY(1)) / oldDis
        ele.onScale(newScale, newScale)
        //多点缩放
        oldDis = spacing(event.x, event.y, event.getX(1), event.getY(1))
    }

    /**
     * Same incremental scaling for the rotate button, using the distance from the element centre
     * to the finger.
     */
    private fun scaleCenter(ele: SupportEvent?, x: Float, y: Float) {
        ele ?: return
        val rect = ele.rect
        val newDis = spacing(
                rect.centerX() + getPreviewOffsetX(),
                rect.centerY() + getPreviewOffsetY(),
                x,
                y
        )
        val newScale = newDis / oldDis
        ele.onScale(newScale, newScale)
        oldDis = newDis
    }

    private fun move(ele: SupportEvent?, x: Float, y: Float) {
        ele ?: return
        // Passes the finger's step since the previous move, not the total since ACTION_DOWN.
        ele.onOffset(x - lastX, y - lastY)

        lastX = x
        lastY = y
    }

    private fun onMirrorActionClick(ele: AVUElement<*, *>?) {
        //镜像元素
        if (ele is AVUGroupElement) {
            ele.elements.forEach {
                onMirrorActionClick(it)
            }
        } else {
            ele?.let {
                it.elementData?.apply {
                    // Toggles between horizontal mirror and default; any other stored mirror type
                    // becomes horizontal.
                    this.mirrorType =
                            if (this.mirrorType == MirrorType.MIRROR_H.type) {
                                MirrorType.MIRROR_DEFAULT.type
                            } else {
                                MirrorType.MIRROR_H.type
                            }
                }
            }
        }
    }

    private fun onDelActionClick(ele: AVUElement<*, *>?) {
        // Removal is left to the view model; this view only redraws on the following invalidate.
        viewModel?.delEle(ele)
    }

    private fun selectElementByPoint(downX: Float, downY: Float) {
        viewModel?.avuProject?.value?.let { avuProject ->
            for (index in avuProject.elements.indices.reversed()) {
                val ele = avuProject.elements[index] as AVUElement<*, *>
                if (ele is SupportEvent) {
                    // Copies the rectangle into eleRect, so shifting it into this view's
                    // coordinates leaves the element's own rectangle untouched.
                    eleRect.set((ele as SupportEvent).rect)
                    eleRect.offset(getPreviewOffsetX(), getPreviewOffsetY())
                    // Edit mode is reset on each element checked before the walk stops, including
                    // the one that was hit.
                    ele.eleEditMode = EleEditMode.Null
                    // Example: a rect of (10,10)-(110,60) with a preview offset of (20,0) is
                    // tested as (30,10)-(130,60).
                    if (eleRect.contains(downX, downY)) {
                        //是否所在的图层 且是扩展元素的图像
                        if (viewModel?.curSelectedEle?.value == ele && ele is ImageExtElement) {
                            //是否含有图像数据
                            if (!ele.shapeImagePath.isNullOrEmpty()) {
                                //切换到Mask模式
                                viewModel?.curShapeMaskEle?.value = ele
                                // Tapping the already selected image element that has a shape
                                // image keeps it selected and switches it to shape mode instead of
                                // deselecting it.
                                ele.eleEditMode = EleEditMode.Shape
                                return@let
                            }
                        }
                        // Any other hit leaves mask mode; tapping a different element selects it,
                        // and tapping the selected one again clears the selection.
                        viewModel?.curShapeMaskEle?.value = null
                        //再次点中已选中的元素则取消选中
                        viewModel?.curSelectedEle?.apply {
                            this.value =
                                    if (ele != viewModel?.curSelectedEle?.value) ele
                                    else null
                        }
                        return@let
                    }
                }
            }
            // Reached only when no element contains the point, so a tap on empty space clears both
            // selection and mask.
            viewModel?.curShapeMaskEle?.value = null
            viewModel?.curSelectedEle?.value = null
        }
    }

    //检查点中了 哪一部分
    private fun checkDownPoint(ele: SupportEvent?, x: Float, y: Float) {
        // Relies on the rectangles recorded by the last draw. Splice elements are tested against
        // their edge handles; others only if they implement SupportActionBtn.
        ele ?: return
        if (ele is ImageSpliceElement) {
            //Rect(left, top, right, bottom)
            //检查点中了 边缘
            if (isInRect(spliceItemBoundLeftTouchRect, x, y)) {
                this.isSpliceBoundLeftDown = true
            }
            if (isInRect(spliceItemBoundTopTouchRect, x, y)) {
                this.isSpliceBoundTopDown = true
            }
            if (isInRect(spliceItemBoundRightTouchRect, x, y)) {
                this.isSpliceBoundRightDown = true
            }
            if (isInRect(spliceItemBoundBottomTouchRect, x, y)) {
                this.isSpliceBoundBottomDown = true
            }
        } else if (ele is SupportActionBtn) {
            //删除按钮基础控制事件
            if (ele.enableDelAction && isInRect(delActionBtnRect, x, y)) {
                this.isDelActionDown = true
            }
            //是否点中了镜像按钮
            if (ele.enableMirrorAction && isInRect(mirrorActionBtnRect, x, y)) {
                this.isMirrorActionDown = true
            }
            //是否是旋转按钮
            if (ele.enableRotateAction && isInRect(rotateActionBtnRect, x, y)) {
                this.isRotateActionDown = true
            }
        }
    }

    /**
     * Clears every handle and button flag; called on each up or cancel so the next gesture starts
     * with none set.
     */
    private fun releaseDownPoint() {
        this.isSpliceBoundLeftDown = false
        this.isSpliceBoundTopDown = false
        this.isSpliceBoundRightDown = false
        this.isSpliceBoundBottomDown = false
        this.isDelActionDown = false
        this.isMirrorActionDown = false
        this.isRotateActionDown = false
    }

    //是否点击在矩形中
    private fun isInRect(rect: RectF, pointX: Float, pointY: Float): Boolean {
        return cacheClickedBound.let {
            // Grows the target by touchSlop on every side, e.g. a 20dp button with an 8px slop is
            // hit anywhere within 16px more of width and height.
            it.set(
                    rect.left - touchSlop,
                    rect.top - touchSlop,
                    rect.right + touchSlop,
                    rect.bottom + touchSlop
            )
            it.contains(pointX, pointY)
        }
    }


    /**
     * 计算两个手指之间的距离。
     */
    private fun spacing(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        val x = startX - endX
        val y = startY - endY
        // Euclidean distance; computed in Double and returned as Float.
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /*
     * 使用相对定位
     */
    private fun getRotation(
            centerX: Float,
            centerY: Float,
            xInView: Float,
            yInView: Float
    ): Double {

        //水平参考线的斜率
        val m1 = (centerY - centerY).toDouble() / (2 * centerX - centerX)
        // Slope from the centre to the point; when the point is straight above or below, this
        // divides by zero, and the branches below override that case.
        val m2 = (yInView - centerY).toDouble() / (xInView - centerX)

        // The numerator of m1 is always zero, so m1 is 0 for any nonzero centerX and the angle
        // reduces to atan(|m2|), the acute angle to the horizontal.
        val angle = abs(m1 - m2)

        // Example: centre (100,100), point (200,0) gives m2 = -1 and atan(1) = 45°.
        var rotation = atan(angle / (1 + m1 * m2)) / PI * 180F

        // Each quadrant maps the acute angle to a clockwise angle from straight up: the example
        // point is up and to the right, so 90 - 45 = 45.
        if (xInView > centerX && yInView < centerY) {  //第一象限
            rotation = 90 - rotation
        } else if (xInView > centerX && yInView > centerY) { //第二象限
            rotation += 90
        } else if (xInView < centerX && yInView > centerY) { //第三象限
            rotation = 270 - rotation
        } else if (xInView < centerX && yInView < centerY) { //第四象限
            rotation += 270
        } else if (xInView == centerX && (yInView < centerY)) {
            // Points exactly in line with the centre take fixed angles; a point equal to the
            // centre gets 0, and so -90 is returned.
            rotation = 0.0
        } else if (xInView == centerX && yInView > centerY) {
            rotation = 180.0
        } else if (yInView == centerY && xInView > centerX) {
            rotation = 90.0
        } else if (yInView == centerY && xInView < centerX) {
            rotation = 270.0
        } else {
            rotation = 0.0
        }
        // Subtracting 90 moves the zero direction from straight up to the right, so the example
        // returns -45; rotate and scaleCenter use only differences between these values.
        return rotation - 90
    }
}
