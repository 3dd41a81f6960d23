/*
 * Helper functions that add and remove track video fx on a Meishe track and install effect
 * packages. Times are passed in milliseconds, except for addTrackFx, which takes microseconds as
 * the SDK does.
 */
package com.brareto.de_duplicate.engine.impl.ele

import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTrackVideoFx
import com.meicam.sdk.NvsVideoTrack

/**
 * 在 [inMs, outMs) 内每 cycleMs 出现一次、每次 showMs 的轨道特效（毫秒）；packaged 时 name 为已安装的资源包 id
 */
internal fun addLoopTrackFx(
    track: NvsVideoTrack,
    inMs: Long,
    outMs: Long,
    showMs: Long,
    cycleMs: Long,
    name: String,
    packaged: Boolean = false,
    init: (NvsTrackVideoFx) -> Unit = {},
): MutableList<NvsTrackVideoFx> {
    val result = mutableListOf<NvsTrackVideoFx>()
    // Adds nothing when the shown time is not positive or the range is empty.
    if (showMs <= 0 || outMs <= inMs) return result
    var t = inMs
    while (t < outMs) {
        // The last segment is cut at outMs. With in 0, out 6000, show 2000 and cycle 5000 the
        // result is [0,2000) and [5000,6000).
        val dur = minOf(showMs, outMs - t)
        // Converts milliseconds to microseconds. A null fx (not added) is skipped and gets no
        // init.
        addTrackFx(track, t * 1000, dur * 1000, name, packaged)?.let {
            init(it)
            result += it
        }
        // A cycle that is not positive would never move t, so only one segment is added.
        if (cycleMs <= 0) break
        t += cycleMs
    }
    return result
}

/**
 * 添加一段轨道特效（微秒）：packaged 时 name 为已安装的资源包 id，否则为内置特效名
 */
internal fun addTrackFx(track: NvsVideoTrack, inUs: Long, durUs: Long, name: String, packaged: Boolean): NvsTrackVideoFx? =
    if (packaged) track.addPackagedTrackVideoFx(inUs, durUs, name) else track.addBuiltinTrackVideoFx(inUs, durUs, name)

internal fun removeTrackFx(track: NvsVideoTrack, list: MutableList<NvsTrackVideoFx>) {
    // Removes every fx listed, then empties the list so it can be refilled.
    list.forEach { track.removeTrackVideoFx(it) }
    list.clear()
}

/**
 * Truncates toward zero: 1.5 s gives 1500 and 0.0004 s gives 0.
 */
internal fun secToMs(s: Float): Long = (s * 1000).toLong()

/**
 * 安装资源包文件（视频特效），返回包 id；没有文件或装不上时为 null
 */
internal fun installFxPackage(path: String): String? {
    // An empty path returns null without calling the SDK.
    if (path.isEmpty()) return null
    val id = StringBuilder()
    // 类型 0 为视频特效；返回 0 成功，2 已安装
    val result = NvsStreamingContext.getInstance()?.assetPackageManager?.installAssetPackage(path, null, 0, true, id)
    // If there is no streaming context or package manager, result is null and so is the return
    // value.
    return if (result == 0 || result == 2) id.toString() else null
}
