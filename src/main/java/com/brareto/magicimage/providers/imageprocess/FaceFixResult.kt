package com.brareto.magicimage.providers.imageprocess

import android.graphics.Bitmap

/**
 * 人像修复结果
 */
interface FaceFixResult {

    /**
     * 是否成功
     */
    val isSuccess: Boolean
        get() =  exception == null && fixImage != null

    /**
     * 原图
     */
    val originalImage: Bitmap?

    /**
     * 修复好的图
     */
    val fixImage: Bitmap?

    /**
     * 异常
     */
    val exception: Throwable?
}
