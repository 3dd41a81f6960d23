/*
 * Overwrites the values of known effect parameters in place, matching them by name. Parameters
 * with any other name keep their current values.
 */
package com.brareto.lib.videoremoveduplicates.processors_v2

import com.brareto.engine.avu.effect.AVUEffectParam

internal object EffectParamTuner : (ArrayList<AVUEffectParam>) -> Unit {
    override fun invoke(paramList: ArrayList<AVUEffectParam>) {
        paramList.forEach { param ->
            when (param.name) {
                "threshold" -> param.value =
                    "0.1" // 透明容差
                "feather" -> param.value =
                    "0.1" // 边缘羽化
                "keyColor" -> param.value = "-16777216"
                "defringe" -> param.value = "0" // 前景滤边
            }
        }
    }
}
