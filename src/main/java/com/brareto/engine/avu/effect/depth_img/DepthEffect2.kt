/*
 * Drives the second depth-image effect, registered under the DEPTH_IMG2 effect type id, by
 * collecting its engine-generated parameters by name once they exist. Its init callback assigns
 * each recognised param to a public field, hides enlarge and type from the user, and gives scale a
 * 0.04 default. Since parameters are generated after construction, all param fields start null. A
 * texture passed to setDepthTexture is buffered in depthTexture and copied into the
 * displacementMap param either at once, if that param already exists, or when generation
 * completes.
 */
package com.brareto.engine.avu.effect.depth_img

import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.EffectType
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect

class DepthEffect2() : DynamicParameterEffect(EffectType.DEPTH_IMG2.id) {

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
                        // The numeric and string defaults are set together, so both forms read
                        // 0.04.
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
     * Returns the param's value, not the buffered field, so the result is null until the params
     * are generated.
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
