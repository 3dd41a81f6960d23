/*
 * Lists the deduplication methods with their string ids and display names, and toFuncListBean
 * converts one entry into the bean type that the provider package exposes.
 */
package com.brareto.lib.videoremoveduplicates

import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean

/**
 * 去重方法；id 为 Flutter 传回的 funcId，FUNC_0 为随机选一种
 */
enum class FuncEnum(val id: String, val funcName: String) {
    FUNC_0("0", "随机去重"),
    FUNC_1("1", "抽帧缩放"),
    FUNC_2("2", "缩放渐隐"),
    FUNC_3("3", "画面叠加"),
    FUNC_4("4", "掐头去尾"),
    FUNC_5("5", "重复帧"),
    FUNC_6("6", "擦除转场"),
    FUNC_7("7", "模糊背景"),
    FUNC_8("8", "重影叠加");

    fun toFuncListBean(): RemoveDuplicatesFunListBean = RemoveDuplicatesFunListBean(id, funcName)
}
