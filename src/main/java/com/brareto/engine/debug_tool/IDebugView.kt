package com.brareto.engine.debug_tool

/**
 * 调试浮层。
 */
interface IDebugView {
    /** 移除浮层 */
    fun dismiss()
}
