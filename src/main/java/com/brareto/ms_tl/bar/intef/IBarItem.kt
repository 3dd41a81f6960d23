/*
 * Contract for one bar view: setBarData first binds it to the shared current-id LiveData and its
 * IBarData, after which it supplies mask and thumbnail draw containers, takes touch proxies and
 * reports edge drags, moves and scrolls through IBarChangeListener.
 */
package com.brareto.ms_tl.bar.intef

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.brareto.ms_tl.bar.data.IdBase

interface IBarItem {
    //获取视图主题
    fun getItemMainView(): View

    //获取绘制数据
    fun getBarData(): IBarData?

    //获取绘制遮罩层
    fun getDrawMaskContainer(): IDrawContainer

    //获取视频缩略图池容器
    fun getDrawThumbContainer(): IDrawContainer

    //设置数据（首次）
    fun setBarData(curIdObserver: MutableLiveData<out IdBase>, data: IBarData)

    //设置barItem高度
    fun setBarHeight(px: Int)

    //刷新视图
    fun refreshUi()

    //重新绘制
    fun invalidateDraw()

    //设置item左右滑动状态变化回调
    fun setBarChangeListener(listener: IBarChangeListener)

    //给item设置长按事件控制器
    fun setLongClickProxy(proxy: ITouchProxy)

    //给item设置点击事件
    fun setOnItemClickProxy(proxy: View.OnClickListener)

    //释放资源
    fun release()

    /**
     * Every callback has an empty default body, so implementers override only the ones they need.
     */
    interface IBarChangeListener {
        fun onBarLeftChange(status: Int) {}
        fun onBarRightChange(status: Int) {}
        fun onBarMove(status: Int) {}
        fun onBarScroll(dx: Int) {}
    }
}
