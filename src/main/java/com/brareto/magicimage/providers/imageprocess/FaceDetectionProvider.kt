/*
 * Declares the face work a module provider offers as suspend calls: detecting faces in a bitmap,
 * repairing faces, checking whether several bitmaps show one person, and getting face mesh points
 * or a face mask. detectionAndFix starts from a raw bitmap, while fixFace starts from a
 * FaceDetectionResult obtained earlier.
 */
package com.brareto.magicimage.providers.imageprocess

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Size

import com.brareto.architecture.provider.ModuleProvider

/**
 * Kotlin forbids overrides from restating defaults, so every implementation uses these sizes and
 * colors; the mask colors need toInt() because the ARGB literals exceed Int range.
 */
interface FaceDetectionProvider: ModuleProvider {
    /**
     * 人脸检测以及返回坐标
     */
    suspend fun detection(bitmap: Bitmap): FaceDetectionResult

    /**
     * 人像修复
     *
     * @param faceMinSize 人脸检测最小尺寸 否则过滤掉
     * @param faceScaleSize 人脸原图截取后的缩放尺寸
     */
    suspend fun detectionAndFix(
        bitmap: Bitmap,
        faceMinSize: Size = Size(150, 150),
        faceScaleSize: Size = Size(300, 300),
        cropSize: Size = Size(512, 512)
    ): FaceFixResult

    /**
     * 人像修复
     */
    suspend fun fixFace(
        result: FaceDetectionResult,
        faceScaleSize: Size = Size(300, 300),
        cropSize: Size = Size(512, 512)
    ): FaceFixResult

    /**
     * 判断列表内是否是同一个人
     */
    suspend fun isSamePerson(list: List<Bitmap>): Boolean

    /**
     * 获得图片中的人脸网格点阵列表
     */
    suspend fun getFaceMashRectPoints(image: Bitmap): List<PointF>

    /**
     * 获得面部轮廓的掩膜图
     */
    suspend fun getFaceMashRectMask(image: Bitmap, backgroundColor: Int = 0xFF000000.toInt(), maskColor: Int = 0xFFFFFFFF.toInt()): Bitmap?
}
