/*
 * Lets touch items read and write an element's region without knowing what kind of element it is.
 */
package com.brareto.de_duplicate.touch

/**
 * 能在预览上框选、拖动、缩放的元素区域：归一化坐标的四个角（8 个数，下标 0/1 左上、4/5 右下），
 * 与 ILocationTranslator.mapNormalizedToViewArea / mapViewAreaToNormalized 的格式一致。
 */
interface IEleRegion {
    fun getNormalizedRegion(): FloatArray

    fun setNormalizedRegion(region: FloatArray)
}
