/*
 * Shared data for every element: display window, transform, opacity, mask, mirror, visibility,
 * effects and keyframes. Keyframe adds ask the owning element's core render to redraw. The *At
 * methods give per-frame values from keyframes, or else from the static fields. copyTo gives
 * subclasses a deep copy of this common state.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.keyframe.FloatKeyFrame
import com.brareto.engine.base.element.notifyValue
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 所有元素数据的基类：显示时间、位移/缩放/旋转、透明度、蒙版、镜像、特效和关键帧。
 *
 * 坐标为 GL 单位：画布宽固定 15 个单位，原点在画布中心，y 轴向上。缩放为 1 时内容等比适配（fit）画布。
 */
abstract class AVUElementData {

    /**
     * Kept or regenerated by copyTo according to reCreateUUID.
     */
    var uuid: String = UUID.randomUUID().toString()

    open var elementType: Int = -1
    open var name: String = ""

    var sourcePath: String by notifyValue("")

    /** 开始显示时间（毫秒，含） */
    var inShowTime: Long by notifyValue(0L)

    /** 结束显示时间（毫秒，含），默认一直显示 */
    var outShowTime: Long by notifyValue(DEFAULT_OUT_SHOW_TIME)

    /**
     * Transform objects are replaced whole, not mutated: the update*Data helpers copy, edit and
     * reassign, so every change goes through the delegate's setter.
     */
    var eleOffset: AVUElementOffset by notifyValue(AVUElementOffset())
    var eleScale: AVUElementScale by notifyValue(AVUElementScale())
    var eleRotation: AVUElementRotation by notifyValue(AVUElementRotation())

    /** 透明度 0..1 */
    var alpha: Float by notifyValue(1F)

    /** 形状蒙版（图片元素上的形状） */
    var isShapeMask: Boolean by notifyValue(false)

    var maskMode: MaskMode by notifyValue(MaskMode.MASK_NONE)

    /** [MirrorType.type] */
    var mirrorType: Int by notifyValue(MirrorType.MIRROR_DEFAULT.type)

    /** 不可见的元素不参与绘制 */
    var isVisible: Boolean by notifyValue(true)

    /** 持有这份数据的元素 */
    @Volatile
    var elementParent: AVUElement<*, *>? = null

    /**
     * Copy-on-write, so iteration during attach, detach or copy sees a stable snapshot while
     * effects are added or removed elsewhere.
     */
    val effects: MutableList<AVUEffect<*>> = CopyOnWriteArrayList()

    /** 元素在画布上的四个角，每帧绘制时更新 */
    val boundPoint: AVUEleBoundPoint = AVUEleBoundPoint()

    private val offsetKeyFrames = CopyOnWriteArrayList<OffsetKeyFrame>()
    private val scaleKeyFrames = CopyOnWriteArrayList<ScaleKeyFrame>()
    private val alphaKeyFrames = CopyOnWriteArrayList<FloatKeyFrame>()

    /**
     * The redraw happens only when this data belongs to an element attached to a core render.
     */
    fun addOffsetKeyFrame(keyFrame: OffsetKeyFrame) {
        offsetKeyFrames.add(keyFrame)
        requestRender()
    }

    fun addScaleKeyFrame(keyFrame: ScaleKeyFrame) {
        scaleKeyFrames.add(keyFrame)
        requestRender()
    }

    fun addAlphaKeyFrame(keyFrame: FloatKeyFrame) {
        alphaKeyFrames.add(keyFrame)
        requestRender()
    }

    /**
     * Both ends are inclusive: with window 0..1000, times 0 and 1000 both show.
     */
    fun isShowAt(timeMs: Long): Boolean = timeMs in inShowTime..outShowTime

    /** 某一时刻的位移：有关键帧时按关键帧插值，否则为 [eleOffset] */
    fun offsetAt(timeMs: Long): AVUElementOffset {
        // Falls back to eleOffset when interpolateAt yields null; rotation has no keyframe path
        // and always uses eleRotation.
        return offsetKeyFrames.interpolateAt(timeMs, { it.timeStampMS }, { it.offset }) { a, b, r ->
            AVUElementOffset(lerpF(a.offsetX, b.offsetX, r), lerpF(a.offsetY, b.offsetY, r), lerpF(a.offsetZ, b.offsetZ, r))
        } ?: eleOffset
    }

    /** 某一时刻的缩放：有关键帧时按关键帧插值，否则为 [eleScale] */
    fun scaleAt(timeMs: Long): AVUElementScale {
        return scaleKeyFrames.interpolateAt(timeMs, { it.timeMs }, { it.scale }) { a, b, r ->
            AVUElementScale(lerpF(a.scaleX, b.scaleX, r), lerpF(a.scaleY, b.scaleY, r), lerpF(a.scaleZ, b.scaleZ, r))
        } ?: eleScale
    }

    /** 某一时刻的透明度：有关键帧时按关键帧插值，否则为 [alpha] */
    fun alphaAt(timeMs: Long): Float {
        return alphaKeyFrames.interpolateAt(timeMs, { it.timestamp }, { it.data }, ::lerpF) ?: alpha
    }

    abstract fun clone(reCreateUUID: Boolean): AVUElementData

    /**
     * 把公共字段复制到 target：显示时间、变换（复制新对象）、透明度、蒙版、镜像、关键帧和特效（每个特效复制一份，挂到 target 上）。
     */
    protected open fun copyTo(target: AVUElementData, reCreateUUID: Boolean) {
        // Only the UUID depends on reCreateUUID; every other field is copied as is.
        target.uuid = if (reCreateUUID) UUID.randomUUID().toString() else uuid
        target.elementType = elementType
        target.name = name
        target.sourcePath = sourcePath
        target.inShowTime = inShowTime
        target.outShowTime = outShowTime
        // Transforms are copied, so edits on target never alter this data's objects.
        target.eleOffset = eleOffset.copy()
        target.eleScale = eleScale.copy()
        target.eleRotation = eleRotation.copy()
        target.alpha = alpha
        target.isShapeMask = isShapeMask
        target.maskMode = maskMode
        target.mirrorType = mirrorType
        target.isVisible = isVisible
        // Keyframes are rebuilt with copied payloads and appended; target lists are not cleared
        // first.
        offsetKeyFrames.forEach { target.offsetKeyFrames.add(OffsetKeyFrame(it.offset.copy(), it.timeStampMS)) }
        scaleKeyFrames.forEach { target.scaleKeyFrames.add(ScaleKeyFrame(it.scale.copy(), it.timeMs)) }
        alphaKeyFrames.forEach { target.alphaKeyFrames.add(FloatKeyFrame(it.data, it.timestamp)) }
        // Each effect copy is built for target but not bound to any renderer; that happens when
        // target's element attaches.
        effects.forEach { target.effects.add(it.copy(reCreateUUID, target)) }
    }

    /**
     * Does nothing when the data has no element or the element isn't attached.
     */
    private fun requestRender() {
        elementParent?.coreRender?.requestRender()
    }

    /**
     * Int.MAX_VALUE ms is about 24.8 days.
     */
    companion object {
        /** 默认的结束时间：足够长，且加减几秒也不会溢出 */
        const val DEFAULT_OUT_SHOW_TIME: Long = Int.MAX_VALUE.toLong()
    }
}
