package com.brareto.engine.avu.element

/**
 * 元素在所在组里的蒙版方式。
 */
enum class MaskMode {
    /** 普通内容 */
    MASK_NONE,

    /** 作为蒙版：不画出来，组内其它内容只在所有 MASK_ADD 元素覆盖（按其透明度）的区域显示 */
    MASK_ADD,
}
