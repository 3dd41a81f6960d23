/*
 * A LinearLayout that, after each child is added or removed, passes the updated child count to
 * every registered listener.
 */
package com.brareto.de_duplicate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 子 View 数量变化时通知监听者（时间线的效果条容器）。
 */
class ObservalLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface IChangeListner {
        fun onChildCountChanged(newCount: Int)
    }

    /**
     * Listeners are never removed, and one registered twice is notified twice.
     */
    private val mListeners = mutableListOf<IChangeListner>()

    fun addChangeListner(listener: IChangeListner) {
        mListeners.add(listener)
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        mListeners.forEach { it.onChildCountChanged(childCount) }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)
        mListeners.forEach { it.onChildCountChanged(childCount) }
    }
}
