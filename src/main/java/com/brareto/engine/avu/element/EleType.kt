/*
 * Element kinds with the integer ids stored in element data. The ids are not contiguous (9 and
 * 11–14 are unused), so they must not be derived from ordinal.
 */
package com.brareto.engine.avu.element

/**
 * 元素类型，id 写入 [AVUElementData.elementType]。
 */
enum class EleType(val id: Int, val eleName: String) {
    PIC(0, "图片"),
    VIDEO(1, "视频"),
    TEXT_IMG(2, "文字"),
    SHAPE(3, "形状"),
    AUDIO(4, "音频"),
    GROUP(5, "组"),
    GIF(6, "GIF"),
    PEN(7, "钢笔"),
    ADJUST(8, "调节层"),
    QR_CODE(10, "二维码"),
    PAINT(15, "手绘"),
    APNG(16, "APNG"),
    AWEBP(17, "动态WebP"),
    PAINT_PEN(18, "手绘笔"),
}
