/*
 * Delegate that keeps one value and reports each change with the owner, previous and new value,
 * comparing by equals.
 */
package com.brareto.engine.extens

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 值变化（不相等）时回调 onChange(thisRef, 旧值, 新值) 的属性委托。
 */
class AutoNotifyProperty<T>(
    initial: T,
    private val onChange: (thisRef: Any?, old: T, new: T) -> Unit,
) : ReadWriteProperty<Any?, T> {

    @Volatile
    private var value: T = initial

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val old = this.value
        if (old == value) return
        this.value = value
        // onChange runs after the store, so reading the property inside it gives the new value.
        onChange(thisRef, old, value)
    }
}
