/*
 * Sets both X and Y scale to 0.5 in place. addImageFromPath applies it through updateScaleData to
 * each image element it creates.
 */
package com.brareto.magicimage.edit.vm

/**
 * 加入用户图片时设置 50% 初始缩放。
 */
internal object ImageScaleHalf : (com.brareto.engine.avu.element.AVUElementScale) -> Unit {
    override fun invoke(scale: com.brareto.engine.avu.element.AVUElementScale) {
        scale.scaleX = 0.5f
        scale.scaleY = 0.5f
    }
}
