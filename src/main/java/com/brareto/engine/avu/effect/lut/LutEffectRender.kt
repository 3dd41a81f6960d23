/*
 * Keeps a native color filter in step with LutEffect. The first visible frame after the element
 * exists creates the filter, and later frames push parameters only when texture or strength
 * changed. Detaching removes the filter on the render thread. The software path recolors a bitmap
 * through a cached LutTable instead.
 */
package com.brareto.engine.avu.effect.lut

import android.graphics.Bitmap
import android.os.Looper
import com.brareto.engine.avu.effect.AVUEffectRender
import com.brareto.engine.avu.effect.getAvuCoreRender
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.valtara.time3d.render.GLSDKShaderFilterParam

/**
 * LUT 的渲染：原生侧作为颜色滤镜（查找图路径 + 强度）加到元素上；软件合成时自己查表调色。
 */
class LutEffectRender(private val lutEffect: LutEffect) : AVUEffectRender(lutEffect) {

    private var pushedTexture: String? = null
    /**
     * NaN compares unequal to every strength, so nothing counts as already sent.
     */
    private var pushedStrength = Float.NaN

    override fun onDrawBefore(arg: AVUCoreRender) {
        super.onDrawBefore(arg)
        val element = elementRender?.element ?: return
        // Changes made while hidden are sent on the first visible frame, because the pushed values
        // still hold the older settings.
        if (!element.isAVUCoreEleCreated() || !lutEffect.visible) return
        val texture = lutEffect.lookupTexture
        val strength = lutEffect.lutStrength
        // If addColorFilter returns a non-positive id, this check fails again on the next frame
        // and creation is retried.
        if (!isAVUCoreEffectCreated()) {
            effectJniId = arg.avuSDKCore.addColorFilter(element.jniUid, lutEffect.effectType, filterParams(texture, strength))
        } else if (texture != pushedTexture || strength != pushedStrength) {
            arg.avuSDKCore.updateColorFilterArgs(element.jniUid, effectJniId, filterParams(texture, strength))
        }
        pushedTexture = texture
        pushedStrength = strength
    }

    private fun filterParams(texture: String, strength: Float) = arrayOf<GLSDKShaderFilterParam?>(
        GLSDKShaderFilterParam("lookupTexture", texture),
        GLSDKShaderFilterParam("strength", strength.toString()),
    )

    override fun onDetachElementRender(elementRender: AVUElementRender<*>) {
        super.onDetachElementRender(elementRender)
        if (!isAVUCoreEffectCreated()) return
        val core = getAvuCoreRender() ?: elementRender.element.coreRender ?: return
        val uid = elementRender.element.jniUid
        val id = effectJniId
        // Reset before removal so the next attach creates a new filter instead of updating the
        // removed id.
        effectJniId = -1L
        // On the render looper the removal runs at once; from other threads it is queued through
        // requireSDKCore with the captured ids.
        if (Looper.myLooper() == core.getLooper()) {
            core.avuSDKCore.removeColorFilter(uid, id)
        } else {
            core.requireSDKCore { sdk -> sdk.removeColorFilter(uid, id) }
        }
    }

    override fun onEffectVisibleChanged(isVisible: Boolean) {
        // Does nothing without a core, an element or a created filter; while hidden, onDrawBefore
        // also neither creates nor updates the filter.
        val core = getAvuCoreRender() ?: return
        val uid = elementRender?.element?.jniUid ?: return
        if (!isAVUCoreEffectCreated()) return
        val id = effectJniId
        core.requireSDKCore { sdk -> sdk.setColorFilterVisible(uid, id, isVisible) }
    }

    /**
     * Skipped when the path is empty or strength is zero or below, since either leaves the image
     * unchanged.
     */
    override fun hasSoftPass(): Boolean = lutEffect.lookupTexture.isNotEmpty() && lutEffect.lutStrength > 0F

    override fun softPass(bitmap: Bitmap) {
        val table = LutTable.load(lutEffect.lookupTexture) ?: return
        table.apply(bitmap, lutEffect.lutStrength.coerceIn(0F, 1F))
    }
}
