/*
 * Helpers shared by the loop elements. addLoopTrackFx adds one built-in effect per cycle across a
 * millisecond range and returns the ones created. removeTrackFx takes those effects off the track
 * and empties the list. secToMs converts seconds to milliseconds.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 在 [inMs, outMs) 内每 cycleMs 出现一次、每次 showMs 的轨道特效（毫秒）
 */
internal fun addLoopTrackFx(
    track: NvsVideoTrack,
    inMs: Long,
    outMs: Long,
    showMs: Long,
    cycleMs: Long,
    name: String,
    init: (NvsTrackVideoFx) -> Unit = {},
): MutableList<NvsTrackVideoFx> {
    val result = mutableListOf<NvsTrackVideoFx>()
    // Nothing is shown for a non-positive show length or an empty range.
    if (showMs <= 0 || outMs <= inMs) return result
    var t = inMs
    while (t < outMs) {
        // The last appearance is cut at outMs, e.g. t 4000, out 4300 and show 500 give 300.
        val dur = minOf(showMs, outMs - t)
        track.addBuiltinTrackVideoFx(t * 1000, dur * 1000, name)?.let {
            init(it)
            result += it
        }
        // A non-positive cycle leaves a single appearance, so the loop ends.
        if (cycleMs <= 0) break
        t += cycleMs
    }
    return result
}

internal fun removeTrackFx(track: NvsVideoTrack, list: MutableList<NvsTrackVideoFx>) {
    list.forEach { track.removeTrackVideoFx(it) }
    // Emptying the list lets the caller fill it again on the next apply.
    list.clear()
}

/**
 * Truncates, e.g. 0.0015 s becomes 1 ms.
 */
internal fun secToMs(s: Float): Long = (s * 1000).toLong()
