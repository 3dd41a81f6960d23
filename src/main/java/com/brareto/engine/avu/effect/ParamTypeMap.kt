package com.brareto.engine.avu.effect

import com.brareto.engine.avu.engine.ParamType

/**
 * 原生着色器参数的类型名（GLSDKShaderEffectParam.type）到 [ParamType] 的对应，未列出的为 Unknown。
 */
val paramTypeMap: Map<String, ParamType> = mapOf(
    "color" to ParamType.ColorType,
    "hsvcolor" to ParamType.HSVColorWheelType,
    "float" to ParamType.WheelLineType,
    "int" to ParamType.WheelLineType,
    "switch" to ParamType.SwitchType,
    "bool" to ParamType.SwitchType,
)
