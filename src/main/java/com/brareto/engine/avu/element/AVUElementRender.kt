/*
 * Base of every element renderer, bound to one element for its whole life and to at most one core
 * render at a time. The core render attaches and detaches it. While attached, onDrawBefore runs
 * each frame: it pushes the time-dependent scale, rotation, alpha and visibility to the native SDK
 * under the element's jniUid, then forwards the call to the effects bound to this renderer. Data
 * changes only request a redraw by default. The soft members give a software compositor a
 * per-frame bitmap and a way to drop it, and the base supplies no image.
 */
package com.brareto.engine.avu.element

import android.graphics.Bitmap
import com.brareto.engine.avu.engine.AVUCoreRender
import kotlinx.coroutines.Job

/**
 * 元素渲染器的基类：在渲染线程上把元素数据推给原生 SDK，驱动特效，并为软件合成提供本帧的画面。
 */
abstract class AVUElementRender<D : AVUElementData>(val element: AVUElement<D, *>) {

    /** 创建原生元素/播放器的任务 */
    @Volatile
    var elementCreateJob: Job? = null

    /**
     * Set on attach and cleared on detach. Null means detached, so requestRender calls do nothing
     * and isRealShow returns false. It is volatile so a change made on one thread is seen by the
     * render thread.
     */
    @Volatile
    internal var attachedCoreRender: AVUCoreRender? = null
        private set

    open fun onAttachCoreRender(coreRender: AVUCoreRender) {
        attachedCoreRender = coreRender
    }

    /**
     * A pending native-creation job is cancelled before the renderer forgets its core render.
     */
    open fun onDetachCoreRender(coreRender: AVUCoreRender) {
        elementCreateJob?.cancel()
        attachedCoreRender = null
    }

    /**
     * 每帧绘制前：原生元素已创建时推送本帧的缩放、旋转、透明度和显示状态，然后让特效更新参数。
     */
    open fun onDrawBefore(arg: AVUCoreRender) {
        val data = element.elementData
        // Transforms are pushed only once the native element exists, and never for audio elements.
        // The effects below are updated either way.
        if (element.isAVUCoreEleCreated() && data.elementType != EleType.AUDIO.id) {
            val timeMs = arg.timeController.curTimeMs
            val uid = element.jniUid
            val sdk = arg.avuSDKCore
            val scale = data.scaleAt(timeMs)
            val rotation = data.eleRotation
            // Horizontal mirroring is sent as a negated X scale: scaleX 1.2 with MIRROR_H goes out
            // as -1.2.
            val mirrorX = if (data.mirrorType == MirrorType.MIRROR_H.type) -1F else 1F
            sdk.setScale(uid, scale.scaleX * mirrorX, scale.scaleY, scale.scaleZ)
            sdk.setRotate(uid, rotation.angleX, rotation.angleY, rotation.angleZ)
            sdk.setAlpha(uid, data.alphaAt(timeMs))
            if (isRealShow()) sdk.showEle(uid) else sdk.unshowEle(uid)
        }
        // Only effects whose render points back to this renderer are driven here; an effect whose
        // render belongs to another renderer is skipped.
        data.effects.forEach { effect ->
            if (effect.effectRender.elementRender === this) {
                effect.effectRender.onDrawBefore(arg)
            }
        }
    }

    /** 数据字段变化（[com.brareto.engine.base.element.notifyValue]）：默认请求重绘 */
    open fun <V> onEleDataChange(name: String, value: V) {
        attachedCoreRender?.requestRender()
    }

    /** 把当前数据整体刷新一次 */
    open fun flashData() {
        attachedCoreRender?.requestRender()
    }

    /**
     * 当前时间在显示区间内，且所在的组也在显示。
     */
    fun isRealShow(): Boolean {
        // The element is visible only when attached, inside its own show range at the current
        // time, and with every parent group up the chain visible too.
        val core = attachedCoreRender ?: return false
        val timeMs = core.timeController.curTimeMs
        if (!element.elementData.isShowAt(timeMs)) return false
        // A top-level element with no parent counts as shown once its own range matches. A parent
        // that exists but has no render makes the child hidden.
        val parentRender = element.parentContainer?.elementRender ?: return element.parentContainer == null
        return parentRender.isRealShow()
    }

    /**
     * 软件合成用的本帧画面（渲染线程调用），没有画面时为 null。返回的 Bitmap 归渲染器所有，调用方不能修改或回收。
     */
    internal open fun softFrame(core: AVUCoreRender, timeMs: Long): Bitmap? = null

    /** 画面在等比适配画布后再乘的比例（文字元素用） */
    internal open val softExternScale: Float get() = 1F

    /** 软件合成器不再需要该渲染器时释放它持有的画面资源 */
    internal open fun releaseSoft() {
    }
}
