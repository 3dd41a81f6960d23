/*
 * Connects an ObservableArrayList to a BaseQuickAdapter with a list-changed callback that answers
 * every kind of change with notifyDataSetChanged.
 */
package com.brareto.architecture.extens

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 让以 list 为数据的 adapter 随 list 的任何变化整体刷新（含空布局、头布局时位置也不会错）。
 */
fun <T> BaseQuickAdapter<T, *>.bindList(list: ObservableArrayList<T>) {
    val adapter = this
    // Range-specific notify calls are not used, so positions shifted by header or empty views
    // never need computing; the cost is a full rebind per change. The callback is never removed
    // here, so it stays attached as long as the list exists.
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>?) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeInserted(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeMoved(sender: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) {
            adapter.notifyDataSetChanged()
        }
    })
}
