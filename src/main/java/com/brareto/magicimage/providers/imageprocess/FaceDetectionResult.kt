package com.brareto.magicimage.providers.imageprocess

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * 人脸识别结果
 */
interface FaceDetectionResult {

    /**
     * 是否成功
     */
    val isSuccess: Boolean

    /**
     * 人脸数量
     */
    val faceSize: Int

    /**
     * 人脸检测id
     */
    fun getFaceId(index: Int): Int?

    /*
     * 人脸的位置
     * */
    fun getFaceBound(index: Int): Rect?

    /*
     * 人脸数据
     * */
    val image: Bitmap?

    /*
     * 人脸偏航角
     * */
    fun getRotY(index: Int): Float?

    /*
     * 人脸翻滚角
     * */
    fun getRotZ(index: Int): Float?

    /*
     * 人脸俯仰角
     * */
    fun getRotX(index: Int): Float?

    /*
     * 异常
     * */
    val exception: Throwable?
}
