package com.brareto.engine.base.render

import kotlinx.coroutines.CoroutineScope

/**
 * 渲染器：有自己的渲染线程，[scope] 的协程都在渲染线程上执行。
 */
interface IRenderer {

    /** 渲染线程的协程作用域 */
    val scope: CoroutineScope

    /** 请求在渲染线程上绘制一帧（多次请求会合并） */
    fun requestRender()
}
