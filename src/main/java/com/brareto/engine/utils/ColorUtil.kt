/*
 * Formats an ARGB int as uppercase hex; without alpha the top byte is masked off, e.g. 0x80FF0000
 * gives FF0000.
 */
package com.brareto.engine.utils

object ColorUtil {

    /**
     * 颜色转十六进制文本，大写。
     * @param withAlpha true 为 AARRGGBB，false 为 RRGGBB
     * @param withHash 是否带 '#' 前缀
     */
    @JvmStatic
    fun toHexEncoding(color: Int, withAlpha: Boolean, withHash: Boolean): String {
        val hex = if (withAlpha) String.format("%08X", color) else String.format("%06X", color and 0xFFFFFF)
        return if (withHash) "#$hex" else hex
    }
}
