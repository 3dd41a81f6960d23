/*
 * Lets code read or set any element's timing without knowing its kind.
 */
package com.brareto.de_duplicate.engine.bean

/**
 * 元素的数据。时间都是时间线上的毫秒；区域是归一化坐标（-1..1，y 向上）。
 * 都有无参构造，Gson 读写草稿时用。
 */

//元素数据里的入出点（毫秒）
interface TimeData {
    var inMs: Long
    var outMs: Long
}
