/*
 * One NotifyValue backs each delegated property, storing its value and pushing changes up through
 * the element data's parent to its render.
 */
package com.brareto.engine.base.element

import com.brareto.engine.avu.element.AVUElementData
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 元素数据的属性委托：值变化时通知所属元素的渲染器 [com.brareto.engine.avu.element.AVUElementRender.onEleDataChange]，
 * 参数为属性名和新值。值相等（equals）时不通知。
 */
fun <T> notifyValue(initial: T): ReadWriteProperty<AVUElementData, T> = NotifyValue(initial)

private class NotifyValue<T>(initial: T) : ReadWriteProperty<AVUElementData, T> {
    @Volatile
    private var value: T = initial

    override fun getValue(thisRef: AVUElementData, property: KProperty<*>): T = value

    override fun setValue(thisRef: AVUElementData, property: KProperty<*>, value: T) {
        // Equal values return early, so setting the same value again costs no render work.
        if (this.value == value) return
        this.value = value
        // Without a parent or render, the value is still stored, just not announced.
        thisRef.elementParent?.elementRender?.onEleDataChange(property.name, value)
    }
}
