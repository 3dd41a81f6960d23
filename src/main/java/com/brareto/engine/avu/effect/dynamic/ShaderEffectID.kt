package com.brareto.engine.avu.effect.dynamic

/**
 * 标注一个 Int 为原生着色器特效的 id（见 [com.brareto.engine.avu.effect.EffectType]）。
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class ShaderEffectID
