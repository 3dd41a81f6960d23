/*
 * One-shot event wrapper plus two builders; emptyEvent wraps Unit for events that carry no data.
 */
package com.brareto.architecture.base

/**
 * ViewModel 发给页面的一次性事件：LiveData 重放旧值时，已处理的事件不再处理。
 */
class VMEvent<T>(val data: T) {

    var handled: Boolean = false
        private set

    /**
     * 首次调用返回 data 并标记已处理，之后返回 null。
     */
    fun getDataIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return data
    }
}

/**
 * Same as the constructor, with T inferred from value.
 */
fun <T> event(value: T): VMEvent<T> = VMEvent(value)

fun emptyEvent(): VMEvent<*> = VMEvent(Unit)
