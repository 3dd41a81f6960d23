/*
 * Groups effects into three top-level categories; only Effect is single-choice.
 */
package com.brareto.de_duplicate.model

/**
 * 去重功能的一级分类；isSingleChoice 为 true 时同类只能选一个
 */
enum class FuncFirstSort(val title: String, val isSingleChoice: Boolean) {
    Picture("画面", false),
    Color("调色", false),
    Effect("特效", true),
}
