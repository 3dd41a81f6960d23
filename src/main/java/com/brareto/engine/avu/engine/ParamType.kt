/*
 * Lists keyframe value types; AVUKeyFrameComputer picks colour, switch or numeric interpolation by
 * them.
 */
package com.brareto.engine.avu.engine

/**
 * 特效参数的类型（决定编辑控件和关键帧插值方式），以 name 写入 Parcel。
 */
enum class ParamType {
    Unknown,

    /** 颜色，值为 ARGB 整数的十进制字符串 */
    ColorType,

    /** HSV 色轮选色，值同 [ColorType] */
    HSVColorWheelType,

    /** 滑轮数值 */
    WheelLineType,

    /** 开关，值为 0/1 */
    SwitchType,
}
