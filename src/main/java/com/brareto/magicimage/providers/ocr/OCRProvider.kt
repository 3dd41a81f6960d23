/*
 * Module service that returns each recognised region's boundary points for an image file, or null.
 */
package com.brareto.magicimage.providers.ocr

import android.graphics.Point
import com.brareto.architecture.provider.ModuleProvider

interface OCRProvider : ModuleProvider {

    /**
     * 获取图片中识别到的区域边界点
     */
    suspend fun getImageBound(imagePath: String): ArrayList<Array<Point?>>?
}
