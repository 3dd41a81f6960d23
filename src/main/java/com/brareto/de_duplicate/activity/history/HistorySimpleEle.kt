package com.brareto.de_duplicate.activity.history

import com.brareto.de_duplicate.engine.intef.ElementType

/**
 * 只按 id 和种类查找元素
 */
data class HistorySimpleEle(val id: String, val elementType: ElementType?)
