/*
 * Applies one ItemSecondData effect entry per addMultiEffect call.
 */
package com.brareto.de_duplicate.engine.intef.old

import com.brareto.de_duplicate.model.ItemSecondData

/**
 * 旧版去重：一次加上一组去重效果
 */
interface IEffectGroup {
    fun addMultiEffect(item: ItemSecondData)
}
