package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap

/**
 * 文字区域识别：返回图中每行文字的区域（图片像素坐标）
 */
interface IOcrDetect {
    fun process(bitmap: Bitmap, frameIndex: Int): List<BlockArea>
}
