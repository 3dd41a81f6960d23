package com.brareto.engine.avu.widget

/**
 * 显示工程画面的控件。
 */
interface IAVUContainerView {
    /** 渲染线程画完一帧后调用（可能不在主线程） */
    fun onFrameAvailable()
}
