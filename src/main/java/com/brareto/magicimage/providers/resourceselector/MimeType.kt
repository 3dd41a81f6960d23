/*
 * Lists the selectable image and video formats. Each companion call returns a new mutable EnumSet
 * of all values, image values only or video values only, so a caller's edits never reach another
 * caller.
 */
package com.brareto.magicimage.providers.resourceselector

import java.util.EnumSet

/**
 * 可选择的资源类型，由选择器实现映射到具体的选择库。
 */
enum class MimeType {
    JPEG, PNG, GIF, BMP, WEBP,
    MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI;

    companion object {
        fun ofAll(): MutableSet<MimeType> = EnumSet.allOf(MimeType::class.java)

        fun ofPhoto(): MutableSet<MimeType> = EnumSet.of(JPEG, PNG, GIF, BMP, WEBP)

        fun ofVideo(): MutableSet<MimeType> = EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI)
    }
}
