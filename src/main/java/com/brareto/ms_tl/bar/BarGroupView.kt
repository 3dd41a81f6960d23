/*
 * Displays one group of timeline bar items, with transition arrows drawn in a separate layer above
 * them. Items are added as child views of layoutItems. initData observes a LiveData of the
 * selected id; on each change, the selected item is moved to the end of the container and the
 * arrows are hidden. When no item in this group matches, or the id is "-1", the arrows are redrawn
 * between items in time order. Arrows appear only after both initData and setTransiteCallBack have
 * been called.
 */
package com.brareto.ms_tl.bar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData

import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.ms_tl.R
import com.brareto.ms_tl.bar.data.IdBase
import com.brareto.ms_tl.bar.data.NULL_ID
import com.brareto.ms_tl.bar.intef.IBarGroup
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.ms_tl.bar.intef.IDrawContainer
import com.brareto.ms_tl.bar.intef.IMeasureTime
import com.brareto.ms_tl.databinding.MsTlBarItemGroupBinding
import com.brareto.utils_standard.util.SizeUtils

class BarGroupView(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), IBarGroup {

    private val binding = MsTlBarItemGroupBinding.inflate(LayoutInflater.from(context))

    init {
        addView(binding.root)
    }

    private var mMeasureTime: IMeasureTime? = null
    /**
     * Kept so refreshTransiteView can reapply the current selection without waiting for a new
     * emission.
     */
    private var mCurIdObserver: MutableLiveData<out IdBase>? = null
    private var mId: IdBase? = null
    private var mTransiteCallBack: IBarGroup.ITransiteCallBack? = null
    override fun initData(curIdObserver: MutableLiveData<out IdBase>, measure: IMeasureTime, id: IdBase?) {
        this.mCurIdObserver = curIdObserver
        this.mMeasureTime = measure
        this.mId = id
        // The context must be an AppCompatActivity, both for the cast and as lifecycle owner; the
        // observer lives until that activity is destroyed.
        curIdObserver.observe(context as AppCompatActivity) {
            changeSelectChildOrder(it)
        }
    }

    override fun getUniqId(): IdBase? {
        return mId
    }

    private fun changeSelectChildOrder(id: IdBase){
        // An id of "-1" means nothing is selected, so the arrows are shown.
        if (id.id == "-1"){
            showTransiteImgs(true)
            return
        }
        // Matches with IdBase equality, whereas getItem compares only the inner id strings.
        val selectChild = binding.layoutItems.children.find {
            (it is IBarItem) && it.getBarData()?.id == id
        }
        if (null != selectChild) {
            // 隐藏转场箭头，把选中的重新添加到末尾
            showTransiteImgs(false)
            binding.layoutItems.apply {
                // Removing and re-adding places the selected view last among children, so it draws
                // above overlapping siblings.
                removeView(selectChild)
                addView(selectChild)
            }
        } else {
            showTransiteImgs(true)
        }
    }

    fun refreshTransiteView(){
        // With no observer or no current value, NULL_ID is passed, which takes the "-1" or
        // no-match path depending on its id.
        val value:IdBase = mCurIdObserver?.value ?: NULL_ID
        changeSelectChildOrder(value)
    }


    /**
     * 设置转场箭头
     */
    private fun showTransiteImgs(isShow: Boolean) {
        // Without a callback, this returns before clearing, so arrows already drawn stay in place.
        mTransiteCallBack ?: return
        binding.layoutTransition.removeAllViews()
        // The layer is cleared first, so hiding just means returning here with an empty layer.
        if (!isShow) return
        val measureTime = mMeasureTime ?: return
        // 1.获取item列表
        val itemList = binding.layoutItems.children
            .filter {
                it is IBarItem
            }.map { it as IBarItem }
            .sortedBy { it.getBarData()?.timeAxis?.getInPointMills() }
            .toMutableList()

        // With n items, n - 1 arrows are drawn, one at each boundary between neighbors.
        if (itemList.size > 1) {
            val width = SizeUtils.dp2px(20F)
            // 2.绘制BarTransit
            for (index in 0 until itemList.size - 1) {
                // 3.确定位置
                val item = itemList[index]
                // 转场位置
                val translateX = item.getBarData()!!.timeAxis.getOutPointMills()
                // 当前位置 = 时间对应宽度 - 箭头宽度的一半 + 左边距
                val translateXA = measureTime.timeMillsToWidth(translateX) - width / 2 + measureTime.startMarginLeft
                val view = ImageView(context)
                // The icon reflects whether the earlier of the two neighboring items has a
                // transition.
                if (item.getBarData()?.transition?.isHasTransition() == true) {
                    view.setImageResource(R.drawable.ms_tl_bar_trans_y)
                } else {
                    view.setImageResource(R.drawable.ms_tl_bar_trans_n)
                }
                val params =
                    ViewGroup.LayoutParams(width, width)
                var lp = LayoutParams(params)
                lp.gravity = Gravity.CENTER_VERTICAL
                lp.leftMargin = translateXA
                view.onClickNoAnim {
                    // The callback receives the earlier item, whose out point the arrow marks.
                    mTransiteCallBack?.onClick(item)
                }
                binding.layoutTransition.addView(view, lp)
            }
        }
    }

    override fun getDrawMaskContainer(): IDrawContainer {
        return binding.barMaskView
    }

    override fun addItem(item: IBarItem) {
        binding.layoutItems.addView(item.getItemMainView())
    }

    override fun removeItem(item: IBarItem) {
        binding.layoutItems.removeView(item.getItemMainView())
        // The item is detached before being released.
        item.release()
    }

    override fun getAllBarItems(): List<IBarItem> {
        return binding.layoutItems.children
            .filter {
                it is IBarItem
            }.map {
                it as IBarItem
            }
            .toMutableList()
    }

    override fun refreshUi() {
        getAllBarItems().forEach {
            it.refreshUi()
        }
    }

    override fun getItem(id: IdBase): IBarItem? {
        return binding.layoutItems.children
            .toMutableList()
            .find {
                (it is IBarItem) && it.getBarData()?.id?.id == id.id
            } as? IBarItem
    }

    /**
     * Only BarItemView and nested BarGroupView children are released; their views stay attached.
     */
    override fun release() {
        binding.layoutItems.children.forEach {
            when (it) {
                is BarItemView -> {
                    it.release()
                }

                is BarGroupView -> {
                    it.release()
                }
                else -> {}
            }
        }
    }

    override fun setTransiteCallBack(callback: IBarGroup.ITransiteCallBack) {
        this.mTransiteCallBack = callback
    }

    override fun resetTransitLayer() {

    }
}
