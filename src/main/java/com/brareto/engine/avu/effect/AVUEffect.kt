/*
 * Base class for effects attached to an element; subclasses supply effectType, createEffectRender
 * and copy. The render object is built on first access to effectRender, once per instance.
 * Changing visible or calling resetParams asks the core render to redraw. glParamCache keeps a GL
 * filter parameter for each effect parameter.
 */
package com.brareto.engine.avu.effect

import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.effect.IEffect
import com.brareto.engine.extens.AutoNotifyProperty
import com.valtara.time3d.render.GLSDKShaderFilterParam
import java.util.UUID

/**
 * 公共 的 特效抽象类
 */
abstract class AVUEffect<T : AVUEffectRender> : IEffect<AVUCoreRender> {

    override var elementData: AVUElementData? = null
        /**
         * Only code in the same module can attach the element.
         */
        internal set

    abstract var effectType: Int
    /**
     * params
     */
    open var params: ArrayList<AVUEffectParam>? = null
    /**
     * 是否 显示
     */
    var visible by AutoNotifyProperty(true) { thisRef, _, _ ->
        (thisRef as? AVUEffect<*>)?.let { getAvuCoreRender(it)?.requestRender() }
    }

    override val effectRender: T by lazy {
        createEffectRender()
    }

    /**
     * Each new instance gets a random id; copy chooses through reCreateUUID whether to keep or
     * replace it.
     */
    var uuid = UUID.randomUUID().toString()
    var paintMaskPath:String? = null
    var paintMaskByAdd:Boolean = false

    open var effectLabel = "default"

    /**
     * 画面变化后需要再添加一遍
     */
    open var needReAddWhenSurfaceChanged = false

    val glParamCache: HashMap<AVUEffectParam, GLSDKShaderFilterParam> by lazy { HashMap<AVUEffectParam, GLSDKShaderFilterParam>() }

    fun resetParams() {
        // If params is null, nothing is reset, but a render is still requested.
        params?.forEach { it.reset() }
        getAvuCoreRender(this)?.requestRender()
    }
    abstract fun createEffectRender(): T

    abstract fun copy(reCreateUUID: Boolean, elementData: AVUElementData): AVUEffect<T>

}
