/*
 * Convenience extensions over elements and their data. The update helpers never mutate the stored
 * transform. They copy it, let the caller edit the copy and assign it back, so the setter's
 * notification runs once per update. The Java-style and Pair-returning variants route through the
 * same path.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject

/** 渲染器所在的核心渲染，未加入渲染时为 null */
val AVUElementRender<*>.avuCoreRender: AVUCoreRender? get() = attachedCoreRender

/** 元素所在的工程 */
val AVUElement<*, *>.avuProject: AVUProject? get() = coreRender?.avuProject

/**
 * 原生元素创建后执行 action（已创建则立即执行）。
 */
fun AVUElement<*, *>.doOnJniIdCreated(action: () -> Unit) {
    runWhenJniIdCreated(action)
}

/**
 * 复制当前位移，交给 block 修改后整体写回（触发数据变化通知）。block 里既可以用 this 也可以用 it。
 */
fun AVUElementData.updateOffsetData(block: AVUElementOffset.(AVUElementOffset) -> Unit) {
    // The old object stays unchanged for anyone holding it until the single reassignment below.
    val offset = eleOffset.copy()
    offset.block(offset)
    eleOffset = offset
}

fun AVUElementData.updateScaleData(block: AVUElementScale.(AVUElementScale) -> Unit) {
    val scale = eleScale.copy()
    scale.block(scale)
    eleScale = scale
}

fun AVUElementData.updateRotationData(block: AVUElementRotation.(AVUElementRotation) -> Unit) {
    val rotation = eleRotation.copy()
    rotation.block(rotation)
    eleRotation = rotation
}

/** 以函数对象（而不是 lambda）传入的修改动作 */
fun interface AVUDataUpdater<T> {
    fun update(value: T)
}

/**
 * Adapter for callers without Kotlin receiver lambdas; the updater gets the copy as its argument.
 */
fun AVUElementData.updateOffsetData(updater: AVUDataUpdater<AVUElementOffset>) {
    updateOffsetData { updater.update(it) }
}

fun AVUElementData.updateScaleData(updater: AVUDataUpdater<AVUElementScale>) {
    updateScaleData { updater.update(it) }
}

fun AVUElementData.updateRotationData(updater: AVUDataUpdater<AVUElementRotation>) {
    updateRotationData { updater.update(it) }
}

/**
 * 顶层写法 updateOffsetData(data) { ... }：block 返回 Pair(x, y) 时用它作为新的 offsetX/offsetY，其它返回值忽略。
 */
fun updateOffsetData(data: AVUElementData, block: AVUElementOffset.() -> Any?) {
    // Only a Pair of Numbers sets X and Y; e.g. Pair(1, 2.5) gives offsetX 1.0 and offsetY 2.5.
    // Writes that block makes on this are kept either way, since the same copy is assigned back.
    data.updateOffsetData {
        val result = block()
        if (result is Pair<*, *>) {
            (result.first as? Number)?.let { offsetX = it.toFloat() }
            (result.second as? Number)?.let { offsetY = it.toFloat() }
        }
    }
}

/**
 * 顶层写法 updateScaleData(data) { ... }：block 返回 Pair(x, y) 时用它作为新的 scaleX/scaleY，其它返回值忽略。
 */
fun updateScaleData(data: AVUElementData, block: AVUElementScale.() -> Any?) {
    // Same contract for scale: a non-Pair result still writes back any receiver edits.
    data.updateScaleData {
        val result = block()
        if (result is Pair<*, *>) {
            (result.first as? Number)?.let { scaleX = it.toFloat() }
            (result.second as? Number)?.let { scaleY = it.toFloat() }
        }
    }
}
