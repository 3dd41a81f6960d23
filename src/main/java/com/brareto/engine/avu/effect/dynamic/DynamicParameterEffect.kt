/*
 * Holds a shader colour effect chosen by an integer type and creates a
 * DynamicParameterEffectRender bound to itself. copy builds a new instance with the current
 * effectType and hands it to copyTo, which moves visibility, element data, params, mask settings
 * and label onto it and decides whether it keeps this UUID.
 */
package com.brareto.engine.avu.effect.dynamic

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.element.AVUElementData
import java.util.UUID

open class DynamicParameterEffect(
    // 效果ID
    @ShaderEffectID
    type: Int,
) : AVUEffect<DynamicParameterEffectRender>() {

    /**
     * The constructor argument only seeds this value; copy reads effectType, so a type changed
     * after construction is the one copied.
     */
    override var effectType: Int = type

    override fun createEffectRender(): DynamicParameterEffectRender {
        return DynamicParameterEffectRender(this)
    }

    /**
     * Gives newEffect a new list holding a copy() of each param. Null params stay null,
     * so the render still fills them with its defaults.
     */
    fun copyTo(
        newEffect: AVUEffect<DynamicParameterEffectRender>,
        reCreateUUID: Boolean,
        elementData: AVUElementData
    ) {
        newEffect.visible = visible
        newEffect.elementData = elementData
        val newParams = arrayListOf<AVUEffectParam>()
        params?.forEach {
            newParams.add(it.copy())
        }
        newEffect.params = if (params == null) null else newParams
        // Pass reCreateUUID true when the copy must be told apart from this effect; otherwise both
        // share one uuid.
        newEffect.uuid = if (reCreateUUID) {
            UUID.randomUUID().toString()
        } else {
            uuid
        }
        // The mask path and add flag are copied as they are, so the copy points at the same mask
        // file.
        newEffect.paintMaskPath = paintMaskPath
        newEffect.paintMaskByAdd = paintMaskByAdd
        newEffect.effectLabel = effectLabel
    }

    override fun copy(
        reCreateUUID: Boolean, elementData: AVUElementData
    ): AVUEffect<DynamicParameterEffectRender> {
        val newEffect = DynamicParameterEffect(this.effectType)
        copyTo(newEffect, reCreateUUID, elementData)
        return newEffect
    }

}
