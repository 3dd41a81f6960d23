/*
 * An element's place among its kind. The index defaults to -1 before one is recorded.
 */
package com.brareto.de_duplicate.engine.bean

data class HistorySortData(
    //元素在同类中的位置
    var curEleAddIndex: Int = -1,
    //记录时同类元素的个数
    var curTotalSize: Int = 0,
)
