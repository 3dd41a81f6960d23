/*
 * Declares the bitmap operations a module provider offers as suspend calls: beautifying, eroding
 * or dilating by a size, center cropping, correcting rotation and flipping.
 */
package com.brareto.magicimage.providers.imageprocess

import android.graphics.Bitmap
import android.util.Size

import com.brareto.architecture.provider.ModuleProvider

/**
 * Only imageErode and imageDilate return a nullable bitmap, so callers must handle a missing
 * result from those two.
 */
interface ImageProcessProvider : ModuleProvider {

    /**
     * 美颜
     */
    suspend fun beautyFace(image: Bitmap): Bitmap

    /**
     * 图像腐蚀  使得图像有色块变小一圈
     */
    suspend fun imageErode(image: Bitmap, size: Int): Bitmap?

    /**
     * 图像扩张
     */
    suspend fun imageDilate(image: Bitmap, size: Int): Bitmap?

    /**
     * 图像裁剪
     */
    suspend fun centerCrop(image: Bitmap, size: Size): Bitmap

    /**
     * 图像旋转矫正
     */
    suspend fun fixImageRotationAngle(image: Bitmap, angle: Int): Bitmap

    /**
     * 图片水平翻转
     */
    suspend fun horizontalFlip(image: Bitmap): Bitmap

    /**
     * 图片垂直翻转
     */
    suspend fun verticalFlip(image: Bitmap): Bitmap
}
