/*
 * Applies the same in-place shift as CopyOffsetShiftFirst, so (0, 0) becomes (1, -1).
 */
package com.brareto.magicimage.edit.vm

/**
 * 复制元素时的另一处偏移：同样 X 加 1、Y 减 1。
 */
internal object CopyOffsetShiftSecond : (com.brareto.engine.avu.element.AVUElementOffset) -> Unit {
    override fun invoke(offset: com.brareto.engine.avu.element.AVUElementOffset) {
        offset.offsetX = offset.offsetX + 1
        offset.offsetY = offset.offsetY - 1
    }
}
