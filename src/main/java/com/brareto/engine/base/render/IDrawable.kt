/*
 * Frame hooks, generic over the argument the renderer hands each stage.
 */
package com.brareto.engine.base.render

/**
 * 绘制监听，每帧在渲染线程上依次回调：绘制元素前、元素绘制完、整帧完成后。
 */
interface IDrawable<T> {
    fun onDrawBefore(arg: T)

    fun onDrawFrame(arg: T)

    fun onDrawAfter(arg: T)
}
