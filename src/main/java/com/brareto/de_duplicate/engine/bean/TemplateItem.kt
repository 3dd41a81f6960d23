package com.brareto.de_duplicate.engine.bean

//模版选择列表中的一项：官方模版没有 draftBean
data class TemplateItem(
    var isOffical: Boolean = false,
    var draftBean: DraftBean? = null,
)
