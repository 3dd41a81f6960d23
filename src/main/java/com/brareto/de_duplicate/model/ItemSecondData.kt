package com.brareto.de_duplicate.model

/**
 * 一个选中的去重效果；带资源包的效果在下载后填 assetZip
 */
data class ItemSecondData(
    var funcType: FuncSecondSort = FuncSecondSort.Shake,
    var alpha: Float = 1f,
    var assetZip: String = "",
    var packageUrl: String? = null,
)
