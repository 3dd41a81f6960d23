/*
 * Draws a white frame and a red delete dot at the top-right corner of the selected element's
 * region, and handles one-finger gestures on the preview. A down near the dot asks the listener to
 * delete, a down inside the frame starts a drag, and a down anywhere else selects the top-most
 * element under the finger. A drag moves the region saved at down by the finger's total travel and
 * writes it back, refreshing the engine and the overlay each time.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.brareto.de_duplicate.engine.bean.ID_MULTI_SELECT
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.touch.IEleRegion
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.touch.IPaintParent
import com.brareto.utils_standard.util.SizeUtils

/**
 * 预览上选中元素的边框：点中某个元素的区域即选中它；按住边框内拖动移动它；点右上角的删除点删除它。
 * 区域由元素（IEleRegion）给出；不支持区域的元素不画框。
 */
class DrawEleBound(private val engine: IEngine, private val listener: IOnChangeListener) : IPaintItem {

    interface IOnChangeListener {
        fun onSelectId(id: IdInfo)
        fun onMoveStart(id: IdInfo)
        fun onMoveEnd(id: IdInfo)
        fun onDelEle(id: IdInfo)
    }

    private var mParent: IPaintParent? = null
    private var mSelId: IdInfo = ID_NULL
    private var mDownX = 0f
    private var mDownY = 0f
    private var mDownRegion: FloatArray? = null
    private var isMoving = false
    private val mDelRadius = SizeUtils.dp2px(10f).toFloat()
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = SizeUtils.dp2px(1.5f).toFloat()
    }
    private val mDelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    override fun onAttach(parent: IPaintParent) {
        mParent = parent
    }

    /**
     * Redraws at once so the frame follows a selection made elsewhere.
     */
    fun refreshSelectId(id: IdInfo) {
        mSelId = id
        mParent?.refreshDraw()
    }

    private fun regionOf(id: IdInfo): IEleRegion? = eleRegionOf(id)

    private fun viewRect(region: IEleRegion): RectF =
        engine.locationTranslator.mapNormalizedToViewArea(region.getNormalizedRegion())

    override fun onDraw(view: View, canvas: Canvas) {
        val region = regionOf(mSelId) ?: return
        val rect = viewRect(region)
        canvas.drawRect(rect, mPaint)
        canvas.drawCircle(rect.right, rect.top, mDelRadius, mDelPaint)
    }

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isMoving = false
                val selRegion = regionOf(mSelId)
                if (selRegion != null) {
                    val rect = viewRect(selRegion)
                    // The dot is tested before the frame because its centre sits on the frame's
                    // corner; in the other order, a tap on the dot's inner quarter would start a
                    // drag. The hit radius is 1.5 times the drawn one, 15dp for the 10dp dot.
                    if (Math.hypot((event.x - rect.right).toDouble(), (event.y - rect.top).toDouble()) <= mDelRadius * 1.5) {
                        listener.onDelEle(mSelId)
                        return false
                    }
                    if (rect.contains(event.x, event.y)) {
                        mDownX = event.x
                        mDownY = event.y
                        mDownRegion = selRegion.getNormalizedRegion().copyOf()
                        return true
                    }
                }
                // 点中其它元素：选中它（后加的在上层，先判断）
                val hit = engine.eleSortManager.eleItemList.asReversed().firstOrNull { id ->
                    regionOf(id)?.let { viewRect(it).contains(event.x, event.y) } == true
                }
                if (hit != null) {
                    listener.onSelectId(hit)
                }
                // Like a delete, a selection returns false, so this down changes only the
                // selection; dragging needs a new down inside the new frame.
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves with more than one finger are left alone here; two-finger scaling is
                // DrawDoubleFiger's job.
                if (event.pointerCount > 1) {
                    return false
                }
                val region = regionOf(mSelId) ?: return false
                val down = mDownRegion ?: return false
                // onMoveStart is sent on the first move, not on down, so a plain tap inside the
                // frame reports no move.
                if (!isMoving) {
                    isMoving = true
                    listener.onMoveStart(mSelId)
                }
                val translator = engine.locationTranslator
                val downRect = translator.mapNormalizedToViewArea(down)
                // Offsetting the rect saved at down by the total travel keeps mapping rounding
                // from building up. Example: down at (100,100) and finger now at (130,90) shift it
                // 30px right and 10px up.
                downRect.offset(event.x - mDownX, event.y - mDownY)
                region.setNormalizedRegion(translator.mapViewAreaToNormalized(downRect))
                engine.refresh()
                mParent?.refreshDraw()
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isMoving) {
                    isMoving = false
                    listener.onMoveEnd(mSelId)
                }
                // Clearing the saved region means a later gesture moves nothing until a new down
                // lands inside the frame.
                mDownRegion = null
                return true
            }
        }
        return false
    }
}

/**
 * 选中元素在预览上的区域：马赛克/模糊取其数据里的区域；其它元素自己实现 IEleRegion 才有。
 */
internal fun eleRegionOf(id: IdInfo): IEleRegion? {
    // With no selection or a multi-selection there is no region, so nothing is framed or dragged.
    if (id == ID_NULL || id == ID_MULTI_SELECT) {
        return null
    }
    id.maSaiKeOrBlur?.let { ele ->
        return object : IEleRegion {
            override fun getNormalizedRegion(): FloatArray = ele.data.region

            override fun setNormalizedRegion(region: FloatArray) {
                // The new region is applied by passing the copyDeptth result, with its region
                // replaced, to loadData.
                ele.loadData(ele.data.copyDeptth().also { it.region = region })
            }
        }
    }
    // Only the first non-null of these is cast; if it does not implement IEleRegion the result is
    // null, even when a later one exists.
    return (id.caption ?: id.pipEle ?: id.sweepLight ?: id.blackLine) as? IEleRegion
}
