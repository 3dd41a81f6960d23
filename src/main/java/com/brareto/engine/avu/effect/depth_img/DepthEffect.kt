/*
 * Configures a depth-image dynamic effect by capturing its engine-generated parameters by name.
 * The init block registers a callback with doOnParamGenerated that stores each recognised param in
 * a public field, hides enlarge and type, and sets a 0.04 default for scale. The params arrive
 * only after construction, so every param field starts null. setDepthTexture therefore keeps the
 * source in depthTexture and writes it into the displacementMap param right away if that param
 * exists, or later when the callback runs.
 */
package com.brareto.engine.avu.effect.depth_img

import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.EffectType
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect

class DepthEffect() : DynamicParameterEffect(EffectType.DEPTH_IMG.id) {

    init {
        doOnParamGenerated { list ->
            list.forEach { param ->
                val name = param.name ?: return@forEach
                when (name) {
                    "duration" -> {
                        durationParam = param
                    }

                    "enlarge" -> {
                        param.isHidden = 1
                        enlargeParam = param
                    }

                    "invert" -> {
                        invertParam = param
                    }

                    "once" -> onceParam = param

                    "type" -> {
                        param.isHidden = 1
                        typeParam = param
                    }

                    "dilation" -> {
                        dilationParam = param
                    }

                    "focus" -> {
                        focusParam = param
                    }

                    "radio" -> {
                        radioParam = param
                    }

                    "scale" -> {
                        // Both the numeric and the string default are set, so the two stay
                        // consistent.
                        param.defaultVal = 0.04f
                        param.defaultValStr = "0.04"
                        scaleParam = param
                    }

                    "displacementMap" -> {
                        // Apply a texture that was set before the params were generated
                        depthTextureParam = param
                        depthTexture?.also {
                            param.value = it
                        }
                    }
                }
            }
        }
    }

    override var needReAddWhenSurfaceChanged: Boolean = true

    private var depthTextureParam: AVUEffectParam? = null
    private var depthTexture: String? = null
    fun setDepthTexture(source: String) {
        depthTexture = source
        depthTextureParam?.value = source
    }

    /**
     * Reads the param rather than depthTexture, so this returns null before the params are
     * generated even after setDepthTexture has been called.
     */
    fun getDepthTexture(): String? {
        return depthTextureParam?.value
    }

    var scaleParam: AVUEffectParam? = null
    var dilationParam: AVUEffectParam? = null
    var invertParam: AVUEffectParam? = null
    var enlargeParam: AVUEffectParam? = null
    var typeParam: AVUEffectParam? = null
    var focusParam: AVUEffectParam? = null
    var radioParam: AVUEffectParam? = null
    var onceParam: AVUEffectParam? = null
    var durationParam: AVUEffectParam? = null
}
