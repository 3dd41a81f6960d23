package com.brareto.architecture.base

/**
 * 扩展写法 true.event() / "msg".event()；与 event(value) 分文件，避免 JVM 重名。
 */
fun <T> T.event(): VMEvent<T> = VMEvent(this)
