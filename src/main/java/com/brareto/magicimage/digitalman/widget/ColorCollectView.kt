/*
 * A touch-driven eyedropper view that picks a color from the current talker layer's frame image.
 * The host first calls setBoundProcess and then loadTalkerLayerBound, which copies the layer's
 * four normalized bound points and its frame bitmap. Each touch down or move goes to collectColor.
 * That method clamps the marker into the bound rectangle and maps the touch to a pixel of the
 * bitmap. It then recolors both paints, reports the color as an "#AARRGGBB" string and redraws.
 * Hiding the view recycles the bitmap, so the bound must be loaded again after it is shown.
 */
package com.brareto.magicimage.digitalman.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.brareto.architecture.extens.getDp
import com.brareto.architecture.extens.getDpF
import com.brareto.magicimage.digitalman.engine.intef.ILayer
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.logger.logE

class ColorCollectView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attr, defStyleAttr, defStyleRes) {

    private var boundProcess: BoundProcessInter? = null
    private var onColorChanged: ((String) -> Unit)? = null
    /**
     * Must be set before loadTalkerLayerBound, otherwise talkerLayer resolves to null and nothing
     * is loaded.
     */
    fun setBoundProcess(boundProcess: BoundProcessInter) {
        this.boundProcess = boundProcess
    }

    /**
     * Called only when a pixel is actually sampled, with an eight-digit hex string that includes
     * alpha.
     */
    fun setOnColorChangeListener(onColorChange: (String) -> Unit) {
        this.onColorChanged = onColorChange
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Parks the marker far outside the view, so nothing visible is drawn until the first
            // touch.
            centerPoint.x = 10000.0F
            centerPoint.y = 10000.0F
        } else {
            // After this, collectColor still moves the marker but returns before sampling until
            // loadTalkerLayerBound supplies a new bitmap.
            if (talkerFrameBitmap != null && !talkerFrameBitmap!!.isRecycled) {
                talkerFrameBitmap?.recycle()
                talkerFrameBitmap = null
            }
        }
        this.invalidate()
    }

    private val centerPoint = PointF()

    private val ringPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = getDpF(10)
        color = Color.BLACK
        isAntiAlias = true
    }

    private val rectPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.BLACK
        isAntiAlias = true
    }

    private val rectF = RectF()

    private var talkerLayer: ILayer? = null
    /**
     * Normalized points in the 0..1 range, scaled by the view's width and height. collectColor
     * reads index 0 as the left/top corner, 3 for the right edge and 1 for the bottom edge.
     */
    private val talkerBound: MutableList<PointF> = mutableListOf()
    private var talkerFrameBitmap: Bitmap? = null
    private var talkerBackgroundColorARGBStr = ""
    fun loadTalkerLayerBound() {
        talkerLayer = boundProcess?.getTalkerLayer()
        // When the layer has no bound, the points from the previous load are kept.
        if (talkerLayer?.bound != null) {
            talkerBound.clear()
            talkerBound.addAll(talkerLayer!!.bound!!)
        }
        talkerFrameBitmap = talkerLayer?.currentLayerImage()
    }

    private var downX = 0F
    private var downY = 0F
    private var lastX = 0F
    private var lastY = 0F
    private var isMove = false
    private val touchSlop by lazy { context.let { ViewConfiguration.get(it).scaledTouchSlop.toFloat() } }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.x
                lastY = event.y
                isMove = false
                collectColor(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                collectColor(event.x, event.y)
            }
        }
        // Consuming every event, including the down, keeps the MOVE events coming to this view.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = centerPoint.x
        val centerY = centerPoint.y
        // A ring 130dp across (radius 65dp) with a 10dp stroke, plus an 18dp square, both in the
        // last sampled color (black at first).
        canvas.drawCircle(
            centerX,
            centerY,
            getDp(130) / 2F,
            ringPaint
        )
        rectF.left = centerX - getDp(9)
        rectF.top = centerY - getDp(9)
        rectF.right = centerX + getDp(9)
        rectF.bottom = centerY + getDp(9)
        // The corner radius of 4 is in pixels, not dp.
        canvas.drawRoundRect(rectF, 4F, 4F, rectPaint)
    }

    private fun collectColor(x: Float, y: Float) {
        // Without exactly four points the marker is not even moved.
        if (talkerBound.size != 4) {
            logE("talkerBound.size != 4")
            return
        }
        centerPoint.x = x
        centerPoint.y = y
        // Keeps the drawn marker inside the bound rectangle, though the sampling below uses the
        // raw touch position.
        if (centerPoint.x < talkerBound[0].x * width) {
            centerPoint.x = talkerBound[0].x * width
        } else if (centerPoint.x > talkerBound[3].x * width) {
            centerPoint.x = talkerBound[3].x * width
        }
        if (centerPoint.y < talkerBound[0].y * height) {
            centerPoint.y = talkerBound[0].y * height
        } else if (centerPoint.y > talkerBound[1].y * height) {
            centerPoint.y = talkerBound[1].y * height
        }
        // Example: width 1000, bound x from 0.2 to 0.6 gives dw 400. A touch at x 300 gives dx
        // 100, so 0.25, and on an 800-pixel-wide bitmap that reads pixel column 200.
        val dx = x - talkerBound[0].x * width
        val dy = y - talkerBound[0].y * height

        val dw = (talkerBound[3].x - talkerBound[0].x) * width
        val dh = (talkerBound[1].y - talkerBound[0].y) * height
        val inBoundXPercent = dx / dw
        val inBoundYPercent = dy / dh
        logD("inBoundXPercent:$inBoundXPercent\ninBoundYPercent:$inBoundYPercent")
        // Excluding the edges 0 and 1 keeps the computed pixel index strictly inside the bitmap.
        // Touches on or past the edge only redraw the clamped marker and leave the color
        // unchanged.
        if (talkerFrameBitmap == null
            || inBoundXPercent <= 0F || inBoundYPercent <= 0F
            || inBoundXPercent >= 1F || inBoundYPercent >= 1F
        ) {
            invalidate()
            return
        }
        val colorInt = talkerFrameBitmap!!.getPixel(
            (inBoundXPercent * talkerFrameBitmap!!.width).toInt(),
            (inBoundYPercent * talkerFrameBitmap!!.height).toInt()
        )
        val alpha = Color.alpha(colorInt)
        val red: Int = Color.red(colorInt)
        val green: Int = Color.green(colorInt)
        val blue: Int = Color.blue(colorInt)
        // Produces "#AARRGGBB", the eight-digit form that Color.parseColor accepts.
        talkerBackgroundColorARGBStr = String.format("#%02X%02X%02X%02X", alpha, red, green, blue)
        rectPaint.color = Color.parseColor(talkerBackgroundColorARGBStr)
        ringPaint.color = Color.parseColor(talkerBackgroundColorARGBStr)
        onColorChanged?.invoke(talkerBackgroundColorARGBStr)
        invalidate()
    }
}
