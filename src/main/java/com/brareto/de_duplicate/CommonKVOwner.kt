/*
 * Keeps two DraftBean lists, templates and drafts, as JSON strings in the key-value group
 * DeDuplicate. Every call parses the stored string afresh, changes the list and writes the whole
 * list back. Adding first removes an equal entry, then inserts the new one at the front, so the
 * newest comes first and each entry appears once.
 */
package com.brareto.de_duplicate

import com.brareto.de_duplicate.engine.bean.DraftBean
import com.brareto.provider.center.kv.KVOwner
import com.brareto.provider.center.kv.kvString
import com.brareto.utils_standard.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 去重模块保存的模版与草稿列表（新的在前）
 */
object CommonKVOwner : KVOwner {
    override val groupName: String
        get() = "DeDuplicate"

    private var templateJson by kvString("[]")
    private var draftJson by kvString("[]")

    /**
     * Empty or unparsable JSON gives an empty list instead of an exception, so the next add
     * overwrites a bad stored value with a valid list.
     */
    private fun read(json: String?): MutableList<DraftBean> {
        if (json.isNullOrEmpty()) return mutableListOf()
        return runCatching {
            Gson().fromJson<MutableList<DraftBean>>(json, object : TypeToken<MutableList<DraftBean>>() {}.type)
        }.getOrNull() ?: mutableListOf()
    }

    fun getTemplate(): List<DraftBean> = read(templateJson)

    fun addTemplate(bean: DraftBean) {
        // remove relies on DraftBean equality, so an equal entry moves to the front instead of
        // being stored twice.
        templateJson = GsonUtils.toJson(read(templateJson).apply { remove(bean); add(0, bean) })
    }

    fun removeTemplate(bean: DraftBean) {
        templateJson = GsonUtils.toJson(read(templateJson).apply { remove(bean) })
    }

    fun addDraft(bean: DraftBean) {
        draftJson = GsonUtils.toJson(read(draftJson).apply { remove(bean); add(0, bean) })
    }
}
