package com.brareto.engine.avu.element.group

/**
 * 组节点类型，以 ordinal 存在 [GroupEleData.groupNodeType]。
 */
enum class GroupNodeType {
    /** 普通节点 */
    TYPE_NORMAL,

    /** 随机模版 */
    TYPE_RANDOM,

    /** 编辑页的扩展元素（图片 + 形状蒙版） */
    TYPE_AE,
}
