package com.brareto.engine.base.effect

import com.brareto.engine.avu.effect.AVUEffectRender
import com.brareto.engine.avu.element.AVUElementData

/**
 * 特效：挂在某个元素的数据上，由自己的 [effectRender] 在渲染线程绘制。
 */
interface IEffect<R> {
    /** 特效所属元素的数据，未添加到元素时为 null */
    val elementData: AVUElementData?

    val effectRender: AVUEffectRender
}
