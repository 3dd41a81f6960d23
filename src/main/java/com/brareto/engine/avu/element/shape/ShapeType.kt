/*
 * Shape kinds with their draft ids and the keywords matched against shape asset file names.
 */
package com.brareto.engine.avu.element.shape

import java.io.File

/**
 * 形状类型：[type] 为草稿里的 shapeType，[fileKey] 为形状素材文件名里的关键字。参数数组的含义见 [AVUShapeElement]。
 */
enum class ShapeType(val type: Int, val fileKey: String) {
    RECT(1, "rect"),
    POLYGON(2, "polygon"),
    OVAL(3, "oval"),
    STAR(4, "star"),
    RECT_FRAME(5, "frame"),
    PIE(6, "pie");

    companion object {
        /** 按素材文件名（不含扩展名，不分大小写）里的关键字找形状，关键字长的优先；找不到为 null */
        fun getByFileName(path: String?): ShapeType? {
            if (path.isNullOrEmpty()) return null
            val name = File(path).nameWithoutExtension.lowercase()
            // Longer keys are tried first, so "rect_frame" matches frame before rect. Keys of
            // equal length keep declaration order because the sort is stable.
            return values().sortedByDescending { it.fileKey.length }.firstOrNull { name.contains(it.fileKey) }
        }
    }
}
