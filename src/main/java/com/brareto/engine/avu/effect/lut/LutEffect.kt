/*
 * Stores LUT settings as effect data. Each setter ignores unchanged values and otherwise asks the
 * core render, when the effect is attached to one, to redraw. The paired renderer reads these
 * fields on every frame.
 */
package com.brareto.engine.avu.effect.lut

import com.brareto.engine.avu.effect.AVUEffect
import com.brareto.engine.avu.effect.EffectType
import com.brareto.engine.avu.effect.getAvuCoreRender
import com.brareto.engine.avu.element.AVUElementData
import java.util.UUID

/**
 * LUT 调色：把 [lookupTexture]（.cube 文本，或 512x512 / N²xN 的查找图）按 [lutStrength] 作用到元素（或组内全部内容）上。
 */
class LutEffect : AVUEffect<LutEffectRender>() {

    override var effectType: Int = EffectType.LUT.id

    /** LUT 文件路径，空串表示不调色 */
    @set:JvmName("assignLookupTexture")
    var lookupTexture: String = ""
        set(value) {
            if (field == value) return
            field = value
            getAvuCoreRender(this)?.requestRender()
        }

    /**
     * Java-facing setter; the property setter is renamed to assignLookupTexture so that its JVM
     * signature does not clash with this method.
     */
    fun setLookupTexture(path: String) {
        lookupTexture = path
    }

    /** 强度 0..1，0 为原图 */
    var lutStrength: Float = 1F
        set(value) {
            if (field == value) return
            field = value
            getAvuCoreRender(this)?.requestRender()
        }

    override fun createEffectRender(): LutEffectRender = LutEffectRender(this)

    /**
     * Copies texture, strength, visibility and label; a new random UUID is used only when
     * reCreateUUID is true.
     */
    override fun copy(reCreateUUID: Boolean, elementData: AVUElementData): LutEffect {
        return LutEffect().also {
            it.lookupTexture = lookupTexture
            it.lutStrength = lutStrength
            it.visible = visible
            it.uuid = if (reCreateUUID) UUID.randomUUID().toString() else uuid
            it.effectLabel = effectLabel
        }
    }
}
