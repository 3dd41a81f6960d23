/*
 * Represents one row of the local font list. A row is either a normal font with a display name and
 * a local file path, or an add-entry that carries only its item type; the multi-item adapter picks
 * the row's layout from that type.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * @description 字体信息类

 */
class FontInfo : MultiItemEntity {

    companion object {

        const val TYPE_ADD = 1
        const val TYPE_NORMAL = 2

        //允许支持的字体文件类型

        @JvmField
        var fontType = arrayOf(
            "ttf",
            "otf",
            "ttc"
        )
    }

    override var itemType: Int = 0

    @JvmField
    var select = false
    @JvmField
    var font_name: String? = null
    @JvmField
    var localFilePath: String? = null

    constructor(font_name: String, localFilePath: String) {
        this.font_name = font_name
        this.localFilePath = localFilePath
        this.select = false
        this.itemType = TYPE_NORMAL
    }

    /**
     * Leaves font_name and localFilePath null, so use it only for rows such as TYPE_ADD that bind
     * no font data.
     */
    constructor(type: Int) {
        this.itemType = type
        this.select = false
    }

}
