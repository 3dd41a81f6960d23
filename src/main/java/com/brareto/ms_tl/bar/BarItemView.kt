/*
 * A timeline bar whose middle block spans an in-point to an out-point in milliseconds, with a
 * handle at each end for trimming. The handle and centre touch listeners turn finger travel in
 * pixels into milliseconds through measureTime, clamp the result against AxisLimitData, write it
 * to timeAxis and redraw through resetLocate. The fields scrollDir, mAutoScrollLWidthOnce,
 * mAutoScrollTotalWith and mScrollRunnable drive an auto-scroll loop while a handle is held near a
 * screen edge, and they are reset on every handle release. Selection comes from a shared LiveData
 * of ids given in setBarData, which must run before any gesture because the handlers dereference
 * mItemData with !!.
 */
package com.brareto.ms_tl.bar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.bar.data.AxisLimitData
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.intef.IBarData
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.bar.intef.ITouchProxy
import com.brareto.ms_tl.databinding.MsTlBarItemModelBinding
import com.brareto.ms_tl.util.CacheUtils
import com.brareto.utils_standard.util.ScreenUtils
import com.brareto.utils_standard.util.SizeUtils
import com.brareto.utils_standard.util.TouchUtils

/**
 *
 * 大管脚 bar
 */
class BarItemView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet), IBarItem {
    /**
     * Inflated without a parent, then attached by addView in init.
     */
    private var binding = MsTlBarItemModelBinding.inflate(LayoutInflater.from(context))
    /**
     * Pixel width of a drag handle icon; resetLocate subtracts it so the left handle sits just
     * outside the block's left edge.
     */
    private var mDragIconWidth = 0

    companion object {
        /**
         * The non-zero states name which handle owns the auto-scroll, not its direction; the
         * direction is the sign of mAutoScrollLWidthOnce.
         */
        val Scroll_None = 0
        val Scroll_Left_SIDE = 1
        val Scroll_Right_SIDE = 2

        //自动滚动时每次延展的宽度
        val AutoScrollLWidthUnit = SizeUtils.dp2px(3f)

        //bar向左拉动到左边多少距离时自动后退
        val AutoScrollLeftSide = SizeUtils.dp2px(30f)

        //bar向右拉动到左边多少距离时自动前进
        val AutoScrollRightSide = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30f)
    }

    /**
     * Posted by the centre's onDown and fired after the long-press timeout. Once isLongClick is
     * true, centre moves drag the whole bar instead of cancelling. A proxy that intercepts long
     * clicks gets initLongClick here and then receives the later move and stop events.
     */
    private val longRunable = Runnable {
        //激活长按状态
        requestDisallowInterceptTouchEvent(true)
        isLongClick = true
        CacheUtils.vibrator()
        if (null != mLongClickProxy && mLongClickProxy!!.isInterceptLongClick) {
            mLongClickProxy?.initLongClick(this@BarItemView)
        }
    }
    private var mLongClickProxy: ITouchProxy? = null
    private var scrollDir = Scroll_None
    /**
     * Signed pixel step per auto-scroll tick: +AutoScrollLWidthUnit toward the right edge,
     * -AutoScrollLWidthUnit toward the left edge, 0 when idle.
     */
    private var mAutoScrollLWidthOnce = 0
    /**
     * Pixels added by auto-scroll during the current gesture; it is added to the finger's totalX
     * so manual and automatic travel add up.
     */
    private var mAutoScrollTotalWith = 0
    /**
     * clearAutoScrollSetting nulls this so a tick that is already queued does not post itself
     * again.
     */
    private var mScrollRunnable: Runnable? = null
    private var isLongClick: Boolean = false
    private var mOnItemClickListener: View.OnClickListener? = null
    /**
     * Shared id of the selected bar; writing this bar's id into it selects this bar and deselects
     * the others that observe it.
     */
    private var mCurIdObserver: MutableLiveData<out IdBase>? = null
    private var mChangeListener: IBarItem.IBarChangeListener? = null
    private var mItemData: IBarData? = null

    init {
        mDragIconWidth = SizeUtils.dp2px(16f)
        addView(binding.root)

        //左边箭头
        binding.ivDragPre.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
            // Limits and original in/out points are captured once in onDown; every move recomputes
            // from these originals plus total travel rather than stepping incrementally, so
            // rounding does not accumulate.
            var axisLimitData: AxisLimitData = AxisLimitData()

            //当前时间轴的值
            var orginInMills = 0L
            var orginOutMills = 0L
            override fun onDown(view: View?, x: Int, y: Int, event: MotionEvent?): Boolean {
                // Returning false declines the gesture when dragging is not supported.
                if (mItemData?.isSupportDrag != true) {
                    return false
                }

                //不允许滑动
                requestDisallowInterceptTouchEvent(true)
                val mData = mItemData!!
                axisLimitData = mData.timeAxis.axisLimitData
                orginInMills = mData.timeAxis.inPointMills
                orginOutMills = mData.timeAxis.outPointMills
                // The stage argument is 0 on down, 1 on move and 2 on release, the same for every
                // listener callback here.
                mChangeListener?.onBarLeftChange(0)
                return true
            }

            override fun onMove(
                view: View?, direction: Int, x: Int, y: Int, dx: Int, dy: Int,
                totalX: Int, totalY: Int, event: MotionEvent,
            ): Boolean {
                val mData = mItemData!!

                // Auto-scroll starts only from the idle state, when the finger moves right into
                // the right edge zone or left into the left edge zone; totalX at that moment
                // becomes the fixed base for every tick.
                if (scrollDir == Scroll_None && dx > 0 && event.rawX > AutoScrollRightSide) { //向右移动
                    scrollDir = Scroll_Left_SIDE
                    mAutoScrollLWidthOnce = AutoScrollLWidthUnit
                    createScrollRunnbale(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX
                    )
                } else if (scrollDir == Scroll_None && dx < 0 && event.rawX < AutoScrollLeftSide) { //向左移动
                    scrollDir = Scroll_Left_SIDE
                    mAutoScrollLWidthOnce = -AutoScrollLWidthUnit
                    createScrollRunnbale(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX
                    )
                } else if (!(scrollDir == Scroll_Left_SIDE && dx >= 0 && mAutoScrollLWidthOnce > 0) && !(
                            scrollDir == Scroll_Left_SIDE && dx <= 0 && mAutoScrollLWidthOnce < 0)
                ) { //手动控制位置
                    // Reached unless auto-scroll is running and the finger keeps moving its way.
                    // Moving back resets scrollDir to idle, so the queued tick matches no branch
                    // and stops, and the handle follows totalX plus the width already
                    // auto-scrolled.
                    scrollDir = Scroll_None
                    moveLeft(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX + mAutoScrollTotalWith
                    )
                }
                mChangeListener?.onBarLeftChange(1)
                return true
            }

            override fun onStop(
                view: View?, direction: Int, x: Int, y: Int, totalX: Int, totalY: Int, vx: Int, vy: Int,
                event: MotionEvent?,
            ): Boolean {
                //可以滑动
                requestDisallowInterceptTouchEvent(false)
                // With no net travel nothing is written and no change is reported, but the
                // auto-scroll state is still cleared.
                if (totalX != 0) {
                    val mData = mItemData!!
                    //触摸松手的时候， 直接设置最终走过的距离
                    moveLeft(axisLimitData, mData, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    mChangeListener?.onBarLeftChange(2)
                }
                clearAutoScrollSetting()
                return true
            }
        })
        //右边箭头
        binding.ivDragLast.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
            // Mirrors the left handle, but it moves the out-point and tags auto-scroll with
            // Scroll_Right_SIDE so the runnable calls moveRight.
            var axisLimitData: AxisLimitData = AxisLimitData()

            //当前时间轴的值
            var orginInMills = 0L
            var orginOutMills = 0L
            override fun onDown(view: View?, x: Int, y: Int, event: MotionEvent?): Boolean {
                if (mItemData?.isSupportDrag != true) {
                    return false
                }

                //不允许滑动
                requestDisallowInterceptTouchEvent(true)
                val mData = mItemData!!
                axisLimitData = mData.timeAxis.axisLimitData
                orginInMills = mData.timeAxis.inPointMills
                orginOutMills = mData.timeAxis.outPointMills
                mChangeListener?.onBarRightChange(0)
                return true
            }

            override fun onMove(
                view: View?, direction: Int, x: Int, y: Int, dx: Int, dy: Int,
                totalX: Int, totalY: Int, event: MotionEvent,
            ): Boolean {
                val mData = mItemData!!

                if (scrollDir == Scroll_None && dx > 0 && event.rawX > AutoScrollRightSide) { //向右移动
                    scrollDir = Scroll_Right_SIDE
                    mAutoScrollLWidthOnce = AutoScrollLWidthUnit
                    createScrollRunnbale(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX
                    )
                } else if (scrollDir == Scroll_None && dx < 0 && event.rawX < AutoScrollLeftSide) { //向左移动
                    scrollDir = Scroll_Right_SIDE
                    mAutoScrollLWidthOnce = -AutoScrollLWidthUnit
                    createScrollRunnbale(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX
                    )
                } else if (!(scrollDir == Scroll_Right_SIDE && dx >= 0 && mAutoScrollLWidthOnce > 0) && !(
                            scrollDir == Scroll_Right_SIDE && dx <= 0 && mAutoScrollLWidthOnce < 0)
                ) { //手动控制位置
                    scrollDir = Scroll_None
                    moveRight(
                        axisLimitData,
                        mData,
                        orginInMills,
                        orginOutMills,
                        totalX + mAutoScrollTotalWith
                    )
                }
                mChangeListener?.onBarRightChange(1)
                return true
            }

            override fun onStop(
                view: View?, direction: Int, x: Int, y: Int, totalX: Int, totalY: Int, vx: Int, vy: Int,
                event: MotionEvent?,
            ): Boolean {
                //可以滑动
                requestDisallowInterceptTouchEvent(false)
                if (totalX != 0) {
                    val mData = mItemData!!
                    //触摸松手的时候， 直接设置最终走过的距离
                    moveRight(axisLimitData, mData, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)
                    mChangeListener?.onBarRightChange(2)
                }
                clearAutoScrollSetting()
                return true
            }


        })

        //事件拦击  未被选中时允许点击切换位置
        binding.layoutEleCenter.setOnClickListener { view ->
            removeCallbacks(longRunable)
            // A tap cancels the pending long press so one touch cannot both click and start a bar
            // move.
            clickThumb(view)
        }

        //中间拖动
        binding.layoutEleCenter.setOnTouchListener(object : TouchUtils.OnTouchUtilsListener() {
            var axisLimitData: AxisLimitData = AxisLimitData()

            //当前时间轴的值
            var orginInMills = 0L
            var orginOutMills = 0L
            override fun onDown(view: View, x: Int, y: Int, event: MotionEvent): Boolean {
                // The centre checks isSupportMove, separately from the handles' isSupportDrag.
                if (mItemData?.isSupportMove != true) {
                    return false
                }

                //延时触发长按
                postDelayed(longRunable, ViewConfiguration.getLongPressTimeout().toLong())
                val mData = mItemData!!
                axisLimitData = mData.timeAxis.axisLimitData
                orginInMills = mData.timeAxis.inPointMills
                orginOutMills = mData.timeAxis.outPointMills

                mChangeListener?.onBarMove(0)
                // The proxy sees the down event even before the long press fires.
                mLongClickProxy?.onTouchLong(this@BarItemView, event)
                return true
            }

            override fun onMove(
                view: View?, direction: Int, x: Int, y: Int, dx: Int, dy: Int,
                totalX: Int, totalY: Int, event: MotionEvent,
            ): Boolean {
                // Before the long press fires, any move cancels it, so a drag that starts early
                // never becomes a bar move.
                if (isLongClick) {
                    if (null != mLongClickProxy && mLongClickProxy!!.isInterceptLongClick) {
                        return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                    }
                    val mData = mItemData!!
                    //x坐标相对于第一次按下时间的的偏移量
                    var widthToTimeMills = mData.measureTime.widthToTimeMills(totalX)
                    var mCurIn = orginInMills + widthToTimeMills
                    var mCurOut = orginOutMills + widthToTimeMills
                    // Both points shift by the same offset, so the length is kept while clamping.
                    // Example: in 2000, out 6000, minIn 0 and travel -3000 give in -1000, which
                    // clamps to an offset of -2000, so in 0 and out 4000.
                    if (mCurIn < axisLimitData.minInPointMs) {
                        mCurIn = axisLimitData.minInPointMs
                        widthToTimeMills = axisLimitData.minInPointMs - orginInMills
                        mCurOut = orginOutMills + widthToTimeMills
                    } else if (mCurOut > axisLimitData.maxOutPointMs) {
                        mCurOut = axisLimitData.maxOutPointMs
                        widthToTimeMills = axisLimitData.maxOutPointMs - orginOutMills
                        mCurIn = orginInMills + widthToTimeMills
                    }
                    // During the drag only the view moves; timeAxis is written once on release by
                    // moveMills.
                    resetLocate(mCurIn, mCurOut, mData.measureTime)
                    mChangeListener?.onBarMove(1)
                    return true
                }
                removeCallbacks(longRunable)
                return false
            }

            override fun onStop(
                view: View, direction: Int, x: Int, y: Int,
                totalX: Int, totalY: Int, vx: Int, vy: Int, event: MotionEvent,
            ): Boolean {
                // Removing the callback here stops a long press from firing after the finger
                // lifts.
                view.removeCallbacks(longRunable)
                //放开滚动限制  可以左右滚
                requestDisallowInterceptTouchEvent(false)
                if (isLongClick) {
                    if (null != mLongClickProxy && mLongClickProxy!!.isInterceptLongClick) {
                        isLongClick = false
                        return mLongClickProxy!!.onTouchLong(this@BarItemView, event)
                    }
                    val mData = mItemData!!
                    //x坐标相对于第一次按下时间的的偏移量
                    val widthToTimeMills = mData.measureTime.widthToTimeMills(totalX)
                    //试探
                    val testIn = orginInMills + widthToTimeMills
                    val testOut = orginOutMills + widthToTimeMills
                    //判断最大位移
                    var resultOffset = widthToTimeMills
                    // Same clamp as onMove, reduced to one offset so the axis moves once by
                    // moveMills.
                    if (testIn < axisLimitData.minInPointMs) {
                        resultOffset = axisLimitData.minInPointMs - orginInMills
                    } else if (testOut > axisLimitData.maxOutPointMs) {
                        resultOffset = axisLimitData.maxOutPointMs - orginOutMills
                    }

                    //松手时利用偏移量直接移动时间轴
                    mData.timeAxis.moveMills(resultOffset)
                    isLongClick = false
                    mChangeListener?.onBarMove(2)
                }
                return true
            }
        })
    }

    /**
     * Called on every handle release; zeroing scrollDir and nulling the runnable ends any running
     * auto-scroll loop.
     */
    private fun clearAutoScrollSetting() {
        scrollDir = Scroll_None
        mAutoScrollTotalWith = 0
        mScrollRunnable = null
        mAutoScrollLWidthOnce = 0
    }

    /**
     * Each tick, every 10 ms, adds the signed step to mAutoScrollTotalWith and moves the handle to
     * the fixed totalX plus that sum. The loop keeps running while the move function returns false
     * and reports the step through onBarScroll; it stops once a limit clamps (true) or the state
     * is cleared.
     */
    private fun createScrollRunnbale(
        timeLimit: AxisLimitData,
        item: IBarData,
        orginInMills: Long,
        orginOutMills: Long,
        totalX: Int,
    ) {
        mScrollRunnable = Runnable {
            if (scrollDir == Scroll_Right_SIDE) {
                mAutoScrollTotalWith += mAutoScrollLWidthOnce
                if (!moveRight(timeLimit, item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)) {
                    mChangeListener?.onBarScroll(mAutoScrollLWidthOnce)
                    if (null != mScrollRunnable) {
                        postDelayed(mScrollRunnable, 10)
                    }
                }
            } else if (scrollDir == Scroll_Left_SIDE) {
                mAutoScrollTotalWith += mAutoScrollLWidthOnce
                if (!moveLeft(timeLimit, item, orginInMills, orginOutMills, totalX + mAutoScrollTotalWith)) {
                    mChangeListener?.onBarScroll(mAutoScrollLWidthOnce)
                    if (null != mScrollRunnable) {
                        postDelayed(mScrollRunnable, 10)
                    }
                }
            }
        }
        postDelayed(mScrollRunnable, 10)
    }

    /**
     * Returns true when the in-point was clamped, which stops auto-scroll. Example: out 5000,
     * minDuration 1000 and a computed in of 4500 give a length of 500, so in becomes 4000. The
     * out-point stays fixed, and the clamped value is drawn and written to timeAxis at once.
     */
    private fun moveLeft(
        timeLimit: AxisLimitData,
        item: IBarData,
        orginInMills: Long,
        orginOutMills: Long,
        totalX: Int,
    ): Boolean {
        var sureIn = orginInMills + item.measureTime.widthToTimeMills(totalX)
        val isScrollRunnble: Boolean
        if (sureIn < timeLimit.minInPointMs) { //极限到达
            sureIn = timeLimit.minInPointMs
            isScrollRunnble = true
        } else {
            val curDur = orginOutMills - sureIn
            //在临界位置刚好有个可执行的状态， 但实际不想让他执行
            if (curDur < timeLimit.minDurationMs) {
                sureIn = orginOutMills - timeLimit.minDurationMs
                isScrollRunnble = true
            } else if (curDur > timeLimit.maxDurationMs) {
                sureIn = orginOutMills - timeLimit.maxDurationMs
                isScrollRunnble = true
            } else {
                isScrollRunnble = false
            }
        }
        resetLocate(sureIn, orginOutMills, item.measureTime)
        item.timeAxis.inPointMills = sureIn
        return isScrollRunnble
    }

    /**
     * Mirror of moveLeft for the out-point. Example: in 1000, maxDuration 3000 and a computed out
     * of 5000 give a length of 4000, so out becomes 4000 and true is returned.
     */
    private fun moveRight(
        timeLimit: AxisLimitData,
        item: IBarData,
        orginInMills: Long,
        orginOutMills: Long,
        totalX: Int,
    ): Boolean {
        var sureOut = orginOutMills + item.measureTime.widthToTimeMills(totalX)
        val isScrollRunnble: Boolean
        if (sureOut > timeLimit.maxOutPointMs) { //极限到达
            sureOut = timeLimit.maxOutPointMs
            isScrollRunnble = true
        } else {
            val curDur = sureOut - orginInMills
            //在临界位置刚好有个可执行的状态 但他不想让他执行
            if (curDur < timeLimit.minDurationMs) {
                sureOut = timeLimit.minDurationMs + orginInMills
                isScrollRunnble = true
            } else if (curDur > timeLimit.maxDurationMs) {
                sureOut = timeLimit.maxDurationMs + orginInMills
                isScrollRunnble = true
            } else {
                isScrollRunnble = false
            }
        }
        resetLocate(orginInMills, sureOut, item.measureTime)
        item.timeAxis.outPointMills = sureOut
        return isScrollRunnble
    }

    /**
     * Corner radius and handle visibility change only for draggable bars; the selection flag and
     * border apply to every bar.
     */
    private fun showSelectStatus(isSelected: Boolean) {
        if (null != mItemData) {
            binding.layoutEleCenter.isSelected = isSelected
            binding.layoutEleCenter.setBorderEnable(isSelected)
            if (mItemData!!.isSupportDrag) {
                if (isSelected) {
                    binding.layoutEleCenter.setCornerRadius(0f)
                } else {
                    binding.layoutEleCenter.setCornerRadius(SizeUtils.dp2px(4f).toFloat())
                }
                binding.ivDragPre.visibility = if (isSelected) VISIBLE else GONE
                binding.ivDragLast.visibility = if (isSelected) VISIBLE else GONE
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun clickThumb(view: View) {
        if (null != mItemData) {
            if (null != mOnItemClickListener) {
                mOnItemClickListener?.onClick(view)
            } else {
                if (mItemData?.id != mCurIdObserver?.value) {
                    (mCurIdObserver as MutableLiveData<IdBase>?)?.setValue(mItemData!!.id)
                }
            }
        }
    }

    override fun getDrawThumbContainer(): IDrawContainer {
        return binding.barThumbView
    }

    override fun getDrawMaskContainer(): IDrawContainer {
        return binding.barMaskView
    }

    /**
     * Every call adds another observer to the LiveData; the bar is then placed by the axis's
     * current points.
     */
    override fun setBarData(curIdObserver: MutableLiveData<out IdBase>, data: IBarData) {
        mItemData = data
        mCurIdObserver = curIdObserver
        // The view's context must be an AppCompatActivity, because it is cast to one to act as the
        // lifecycle owner. The observer compares the inner id fields.
        mCurIdObserver!!.observe((context as AppCompatActivity)) { base ->
            showSelectStatus(mItemData?.id?.id == base.id)
        }
        // Applies the selection state right away when this bar is already the current id.
        if (mItemData?.id == mCurIdObserver?.value) {
            showSelectStatus(true)
        }
        resetLocate(data.timeAxis.inPointMills, data.timeAxis.outPointMills, data.measureTime)
    }

    /**
     * Sets the centre, mask and both handles to the same height.
     */
    override fun setBarHeight(bigHPx: Int) {
        binding.layoutEleCenter.layoutParams = binding.layoutEleCenter.layoutParams.apply {
            height = bigHPx
        }
        binding.barMaskView.layoutParams = binding.barMaskView.layoutParams.apply {
            height = bigHPx
        }
        binding.ivDragPre.layoutParams = binding.ivDragPre.layoutParams.apply {
            height = bigHPx
        }
        binding.ivDragLast.layoutParams = binding.ivDragLast.layoutParams.apply {
            height = bigHPx
        }
    }

    override fun setBarChangeListener(listener: IBarItem.IBarChangeListener) {
        mChangeListener = listener
    }

    override fun setLongClickProxy(proxy: ITouchProxy) {
        mLongClickProxy = proxy
    }

    override fun setOnItemClickProxy(proxy: View.OnClickListener) {
        mOnItemClickListener = proxy
    }

    override fun getBarData(): IBarData? {
        return mItemData
    }

    /**
     * Redraws from whatever the axis holds now, for use after the axis changes outside this view.
     */
    override fun refreshUi() {
        mItemData?.let {
            resetLocate(it.timeAxis.inPointMills, it.timeAxis.outPointMills, it.measureTime)
        }
    }

    override fun getItemMainView(): View {
        return this
    }

    /**
     * Invalidates this view and both draw containers.
     */
    override fun invalidateDraw() {
        invalidate()
        getDrawThumbContainer().invalidateDraw()
        getDrawMaskContainer().invalidateDraw()
    }

    /**
     * 全局的位置重新计算使用
     */
    private fun resetLocate(starInMills: Long, endMills: Long, measureTime: IMeasureTime) {
        // Before layout the size is zero, so the call retries every 30 ms until the view has been
        // measured; the arguments are captured, so a later call can be overtaken by a pending
        // retry.
        if (width == 0 || height == 0) {
            Log.e("wcz", "宽 =" + width + " 高= " + height)
            postDelayed({ resetLocate(starInMills, endMills, measureTime) }, 30)
            return
        }

        //中间块宽度
        val cWidth = measureTime.timeMillsToWidth((endMills - starInMills))
        //开始点距离起始坐标的距离
        val sOffsetWidth = measureTime.timeMillsToWidth(starInMills)
        //调整bar中部的宽度
        val p = binding.layoutEleCenter.layoutParams
        p.width = cWidth
        (p as MarginLayoutParams).leftMargin = sOffsetWidth + measureTime.startMarginLeft
        binding.layoutEleCenter.layoutParams = p

        // Example: startMarginLeft 20, start offset 100, block width 200 and an icon width of 48
        // px put the left handle at x 72 and the right handle at x 320.
        binding.ivDragPre.translationX = (measureTime.startMarginLeft + sOffsetWidth - mDragIconWidth).toFloat()
        binding.ivDragLast.translationX = (measureTime.startMarginLeft + sOffsetWidth + cWidth).toFloat()
    }

    /**
     * Releases both draw containers.
     */
    override fun release() {
        binding.barThumbView.release()
        binding.barMaskView.release()
    }
}
