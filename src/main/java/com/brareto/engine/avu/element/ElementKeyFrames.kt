/*
 * Keyframe holders for offset and scale, plus a generic linear interpolator. The interpolator
 * scans the whole list for the nearest frames around a time, using caller-supplied accessors for a
 * frame's time and value and a blend function such as lerpF.
 */
package com.brareto.engine.avu.element

/**
 * 位移关键帧，时间为时间线上的绝对时间（毫秒）。
 */
class OffsetKeyFrame(val offset: AVUElementOffset, var timeStampMS: Long) {
    /**
     * 与 [com.brareto.engine.avu.keyframe.FloatKeyFrame] 相同的参数名 (data, timestamp)；
     * timestamp 声明为 Long? 只是为了和主构造区分开，null 按 0 处理。
     */
    constructor(data: AVUElementOffset, timestamp: Long?) : this(data, timestamp ?: 0L)
}

/**
 * 缩放关键帧，时间为时间线上的绝对时间（毫秒）。加入元素后仍可修改 [timeMs]，取值时按最新时间计算。
 */
class ScaleKeyFrame(val scale: AVUElementScale, var timeMs: Long)

/**
 * 按时间在关键帧之间线性插值：早于第一帧取第一帧，晚于最后一帧取最后一帧。列表不要求有序。
 */
internal inline fun <K, V> List<K>.interpolateAt(
    timeMs: Long,
    timeOf: (K) -> Long,
    valueOf: (K) -> V,
    lerp: (V, V, Float) -> V,
): V? {
    /**
     * before ends as the latest frame at or before timeMs, where the later list entry wins on
     * equal times. after ends as the earliest frame strictly later, where the first list entry
     * wins.
     */
    var before: K? = null
    var after: K? = null
    for (k in this) {
        val t = timeOf(k)
        if (t <= timeMs) {
            if (before == null || t >= timeOf(before)) before = k
        } else {
            if (after == null || t < timeOf(after)) after = k
        }
    }
    return when {
        // An empty list gives null.
        before == null && after == null -> null
        before == null -> valueOf(after!!)
        after == null -> valueOf(before)
        else -> {
            val t0 = timeOf(before)
            val t1 = timeOf(after)
            // For example, frames at 0 ms (1.0) and 1000 ms (3.0) at timeMs 250 give rate 0.25,
            // and lerpF returns 1.5.
            val rate = if (t1 == t0) 0f else (timeMs - t0).toFloat() / (t1 - t0)
            lerp(valueOf(before), valueOf(after), rate)
        }
    }
}

internal fun lerpF(a: Float, b: Float, rate: Float): Float = a + (b - a) * rate
