/*
 * Holds a draft's platform, version, creation time and two element lists; each default-built
 * instance stamps the current time.
 */
package com.brareto.de_duplicate.engine.bean

import com.brareto.utils_standard.util.TimeUtils

data class DraftData(
    var os: String = "Android",
    var version: Int = 1,
    var createTime: String = TimeUtils.getNowString(),
    var videoList: MutableList<DraftEleItem> = mutableListOf(),
    var itemList: MutableList<DraftEleItem> = mutableListOf(),
)
