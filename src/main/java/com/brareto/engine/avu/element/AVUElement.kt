/*
 * Base element that owns its data and, once attached to a core render, a renderer built by the
 * subclass. Effects live in the data. They are bound to the current renderer on attach, on data
 * replacement and on addEffect, and unbound on the reverse paths. jniUid marks when the native
 * element exists, and actions queued before that run once it becomes valid.
 */
package com.brareto.engine.avu.element

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.attachTo
import com.brareto.engine.avu.effect.detachData
import com.brareto.engine.avu.engine.AVUCoreRender
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 所有元素的基类。元素加到 [AVUCoreRender]（或已加入的组）后创建自己的渲染器 [elementRender]，在渲染线程上逐帧绘制。
 */
abstract class AVUElement<D : AVUElementData, R : AVUElementRender<D>>(data: D) {

    /**
     * 元素数据；替换后新数据上的特效挂到当前渲染器，并刷新一次。
     */
    var elementData: D = data
        @JvmName("replaceElementData")
        set(value) {
            val old = field
            val render = elementRender
            if (render != null) {
                // Old effects are detached from the live renderer before the swap, which lets
                // renderers such as LutEffectRender remove their native filters.
                old.effects.forEach { it.effectRender.onDetachElementRender(render) }
            }
            // Ownership moves: the old data no longer points back at this element, and the new
            // data does.
            old.elementParent = null
            field = value
            value.elementParent = this
            value.effects.forEach { it.attachTo(value, render) }
            // With no renderer yet, only the data binding changes; the next attach binds the
            // effects to the renderer.
            render?.flashData()
        }

    init {
        // The constructor value bypasses the property setter, so the back reference is set here.
        data.elementParent = this
    }

    fun setElementData(data: D) {
        elementData = data
    }

    private val jniCreatedActions = CopyOnWriteArrayList<() -> Unit>()

    /**
     * 原生 SDK 中的元素 id，-1 表示还没创建。设置为有效值时执行 [doOnJniIdCreated] 排队的动作。
     */
    @Volatile
    var jniUid: Int = -1
        set(value) {
            field = value
            if (value != -1) {
                // Snapshot, then remove exactly those actions before running them, so actions
                // queued during the run wait for a later valid id.
                val actions = jniCreatedActions.toList()
                jniCreatedActions.removeAll(actions.toSet())
                actions.forEach { it() }
            }
        }

    fun isAVUCoreEleCreated(): Boolean = jniUid != -1

    /** 所在的组，顶层元素为 null */
    @Volatile
    var parentContainer: AVUElement<*, *>? = null
        internal set

    @Volatile
    var coreRender: AVUCoreRender? = null
        private set

    @Volatile
    var elementRender: R? = null
        private set

    val requireRender: R? get() = elementRender

    abstract fun createElementRender(coreRender: AVUCoreRender): R

    abstract fun clone(reCreateUUID: Boolean): AVUElement<D, R>

    /**
     * 加入渲染：创建渲染器，把已有特效挂上去。
     */
    open fun onAttachCoreRender(coreRender: AVUCoreRender) {
        this.coreRender = coreRender
        val render = createElementRender(coreRender)
        elementRender = render
        // Effects are bound after elementRender is assigned, so they reference the new renderer
        // before its own attach runs.
        elementData.effects.forEach { it.attachTo(elementData, render) }
        render.onAttachCoreRender(coreRender)
        coreRender.requestRender()
    }

    /**
     * 移出渲染：先卸下特效，再释放渲染器；原生 id 在渲染线程上清掉（排在特效的移除之后）。
     */
    open fun onDetachCoreRender(coreRender: AVUCoreRender) {
        val render = elementRender
        if (render != null) {
            // Effects detach while elementRender and coreRender are still set, which lets them
            // find the core render for native removal.
            elementData.effects.forEach { it.effectRender.onDetachElementRender(render) }
            render.onDetachCoreRender(coreRender)
            onDetachEleRender(render)
        }
        elementRender = null
        this.coreRender = null
        coreRender.requireSDKCore { _ -> jniUid = -1 }
        coreRender.requestRender()
    }

    /** 每帧绘制前在渲染线程调用 */
    open fun onDrawBefore(arg: AVUCoreRender) {
        elementRender?.onDrawBefore(arg)
    }

    /** 渲染器被释放后调用 */
    open fun onDetachEleRender(eleRender: R) {
    }

    fun addEffect(effect: AVUEffect<*>) {
        // Duplicate adds are ignored; before attach, the effect is only bound to the data and is
        // picked up on attach.
        if (elementData.effects.contains(effect)) return
        elementData.effects.add(effect)
        effect.attachTo(elementData, elementRender)
        coreRender?.requestRender()
    }

    fun removeEffect(effect: AVUEffect<*>) {
        if (!elementData.effects.remove(effect)) return
        elementRender?.let { effect.effectRender.onDetachElementRender(it) }
        effect.detachData()
        coreRender?.requestRender()
    }

    internal fun runWhenJniIdCreated(action: () -> Unit) {
        // If the id is already valid, the action runs at once on the caller's thread; otherwise it
        // runs on whichever thread sets jniUid.
        if (isAVUCoreEleCreated()) {
            action()
            return
        }
        jniCreatedActions.add(action)
        // 排队期间 id 刚好被设置时补一次
        if (isAVUCoreEleCreated() && jniCreatedActions.remove(action)) action()
    }
}
