/*
 * Scales the selected element's region with two fingers. When the second pointer goes down it
 * records the finger span and a copy of the region. Each move scales that saved region about its
 * centre by the current span divided by the start span, then writes the result back through the
 * IEleRegion from eleRegionOf. It draws nothing and declines every first-finger down, so it only
 * gets a gesture when CustTouchView offers it a second pointer.
 */
package com.brareto.de_duplicate.touch.item

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.brareto.de_duplicate.engine.bean.ID_NULL
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.touch.IEleRegion
import com.brareto.de_duplicate.touch.IPaintItem
import com.brareto.de_duplicate.touch.IPaintParent

/**
 * 双指缩放选中元素的区域（以区域中心为准，按两指距离变化的比例）。
 */
class DrawDoubleFiger(private val engine: IEngine, private val listener: IOnChangeListener) : IPaintItem {

    interface IOnChangeListener {
        fun onSelectId(id: IdInfo)
        fun onMoveStart(id: IdInfo)
        fun onMoving(id: IdInfo)
        fun onMoveEnd(id: IdInfo)
    }

    private var mParent: IPaintParent? = null
    private var mSelId: IdInfo = ID_NULL
    private var mStartSpan = 0f
    private var mStartRegion: FloatArray? = null

    override fun onAttach(parent: IPaintParent) {
        mParent = parent
    }

    /**
     * Only stores the id; nothing is redrawn because this item draws nothing.
     */
    fun refreshSelectId(id: IdInfo) {
        mSelId = id
    }

    private fun region(): IEleRegion? = eleRegionOf(mSelId)

    override fun onDraw(view: View, canvas: Canvas) {
    }

    private fun span(event: MotionEvent): Float =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()

    override fun onTouchEvent(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // 单指不处理（拖动归 DrawEleBound），第二指按下时接管
            MotionEvent.ACTION_DOWN -> return false

            MotionEvent.ACTION_POINTER_DOWN -> {
                val region = region() ?: return false
                if (event.pointerCount == 2) {
                    mStartSpan = span(event)
                    // Copied so that writes to the live region cannot change the base that every
                    // move scales from.
                    mStartRegion = region.getNormalizedRegion().copyOf()
                    listener.onMoveStart(mSelId)
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val region = region() ?: return false
                val start = mStartRegion ?: return false
                // After a finger lifts, or when both fingers started on one point, moves are still
                // consumed but leave the region unchanged.
                if (event.pointerCount < 2 || mStartSpan <= 0f) {
                    return true
                }
                // Example: fingers start 200px apart and are now 300px apart, so scale is 1.5 and
                // a 100×60 view rect becomes 150×90 around the same centre; scaling the saved
                // start keeps moves from compounding.
                val scale = span(event) / mStartSpan
                val translator = engine.locationTranslator
                val rect = translator.mapNormalizedToViewArea(start)
                val cx = rect.centerX()
                val cy = rect.centerY()
                val hw = rect.width() * scale / 2
                val hh = rect.height() * scale / 2
                rect.set(cx - hw, cy - hh, cx + hw, cy + hh)
                region.setNormalizedRegion(translator.mapViewAreaToNormalized(rect))
                listener.onMoving(mSelId)
                mParent?.refreshDraw()
                return true
            }

            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (mStartRegion != null) {
                    mStartRegion = null
                    listener.onMoveEnd(mSelId)
                }
                return true
            }
        }
        return false
    }
}
