package com.brareto.de_duplicate.engine.bean

//滤镜（美摄资源包）
data class FilterData(
    var seid: String = "",
    var alpha: Float = 1f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var assetZip: String = "",
    var packageUrl: String? = null,
    var flag: Boolean = false,
) : TimeData
