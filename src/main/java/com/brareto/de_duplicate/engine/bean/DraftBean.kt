/*
 * One saved draft or template entry in a list.
 */
package com.brareto.de_duplicate.engine.bean

//我的模版/草稿列表中的一项
class DraftBean {
    var title: String = ""
    var draftDir: String? = null
    var pre_img: String = ""
    var jsonFilePath: String = ""
    var timeDurationS: Float = 0f
    var isTemplate: Boolean = false

    /**
     * Two entries are equal when both draftDir and jsonFilePath match. Hashing only jsonFilePath
     * still gives equal entries equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        return other is DraftBean && other.draftDir == draftDir && other.jsonFilePath == jsonFilePath
    }

    override fun hashCode(): Int = jsonFilePath.hashCode()
}
