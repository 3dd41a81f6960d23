/*
 * Produces a parameter's string value at a given time from the surrounding keyframes, choosing
 * colour, switch or numeric interpolation by type.
 */
package com.brareto.engine.avu.keyframe

import com.brareto.engine.avu.engine.ParamType

/**
 * 关键帧取值：在前后两帧之间按前一帧的插值器过渡。
 *
 * - 没有关键帧：参数本身的值；只有前一帧或后一帧：那一帧的值；
 * - 颜色（ColorType / HSVColorWheelType，值为 ARGB 整数）按 A、R、G、B 分别插值；
 * - 开关（SwitchType）不插值，取前一帧；
 * - 数值和逗号分隔的数值组（如 "0.35,0.55"）逐个按浮点插值；
 * - 其它（如图片路径）不插值，取前一帧。
 */
object AVUKeyFrameComputer {

    fun compute(before: AVUKeyFrame?, after: AVUKeyFrame?, value: String, maxTimeMs: Long, curTimeMs: Long): String {
        if (before == null && after == null) return value
        if (before == null) return after!!.value
        if (after == null) return before.value
        // With a positive maxTimeMs, the time is first clamped into 0..maxTimeMs.
        val time = if (maxTimeMs > 0L) curTimeMs.coerceIn(0L, maxTimeMs) else curTimeMs
        val span = after.timeMs - before.timeMs
        // Keyframes at the same time would divide by zero, so the earlier value is kept.
        if (span <= 0L) return before.value
        // With before at 1000 ms, after at 2000 ms and time 1250, the linear rate is 0.25, which
        // before's interpolator then shapes.
        val linearRate = ((time - before.timeMs).toFloat() / span).coerceIn(0F, 1F)
        val rate = before.processorData.interpolator.interpolation(linearRate)
        // before's type wins unless it is Unknown.
        val type = before.processorData.type.takeIf { it != ParamType.Unknown } ?: after.processorData.type
        // A null from either helper, for example from unparseable text or differing value counts,
        // falls back to before's value.
        return when (type) {
            ParamType.ColorType, ParamType.HSVColorWheelType -> lerpColor(before.value, after.value, rate)
            ParamType.SwitchType -> before.value
            else -> lerpNumbers(before.value, after.value, rate)
        } ?: before.value
    }

    private fun lerpColor(from: String, to: String, rate: Float): String? {
        // The value is parsed as a Long and then truncated, so unsigned ARGB strings above
        // Int.MAX_VALUE keep their bits; ushr and 0xFF pick out each 8-bit channel.
        val a = from.trim().toLongOrNull()?.toInt() ?: return null
        val b = to.trim().toLongOrNull()?.toInt() ?: return null
        var result = 0
        for (shift in intArrayOf(24, 16, 8, 0)) {
            val ca = a ushr shift and 0xFF
            val cb = b ushr shift and 0xFF
            // Alpha going from 0 to 255 at rate 0.5 gives round(127.5) = 128.
            val c = Math.round(ca + (cb - ca) * rate).coerceIn(0, 255)
            result = result or (c shl shift)
        }
        return result.toString()
    }

    private fun lerpNumbers(from: String, to: String, rate: Float): String? {
        val a = from.split(",")
        val b = to.split(",")
        if (a.size != b.size) return null
        return a.indices.map { i ->
            val fx = a[i].trim().toFloatOrNull() ?: return null
            val fy = b[i].trim().toFloatOrNull() ?: return null
            (fx + (fy - fx) * rate).toString()
        }.joinToString(",")
    }
}
