/*
 * Holds the caption properties the dialog reads on open and writes on every edit.
 */
package com.brareto.caption_property

/**
 * 字幕属性面板读写的属性。调用方把自己的字幕数据接到这里，面板改动后立即写回。
 */
interface ICaptionPropertySet {
    var text: String

    /** ARGB */
    var textColor: Int
}
