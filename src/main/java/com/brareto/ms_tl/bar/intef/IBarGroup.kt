/*
 * Contract for a group of IBarItem instances: it is set up with a shared current-id LiveData and
 * an IMeasureTime, looks items up by IdBase, exposes a mask draw container and reports item clicks
 * through ITransiteCallBack.
 */
package com.brareto.ms_tl.bar.intef

import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.bar.data.IdBase

interface IBarGroup {
    //获取uniq id
    fun getUniqId(): IdBase?

    //初始化
    fun initData(
        curIdObserver: MutableLiveData<out IdBase>,
        measure: IMeasureTime,
        id: IdBase?
    )

    //刷新视图
    fun refreshUi()

    //数据管理
    fun addItem(item: IBarItem)

    fun removeItem(item: IBarItem)

    //获取item
    fun getItem(id: IdBase): IBarItem?

    //通过一级绘制获取遮罩层（绘制遮罩层，包含选择外）
    fun getDrawMaskContainer(): IDrawContainer

    fun setTransiteCallBack(callback: ITransiteCallBack)

    fun resetTransitLayer()

    fun getAllBarItems(): List<IBarItem>

    fun release()

    /**
     * Receives the IBarItem that was clicked.
     */
    interface ITransiteCallBack {
        fun onClick(item: IBarItem)
    }
}
