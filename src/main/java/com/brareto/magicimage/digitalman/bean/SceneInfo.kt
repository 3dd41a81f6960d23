package com.brareto.magicimage.digitalman.bean

import android.graphics.Bitmap

/**
 * 场景信息：起止时间、类型和封面
 */
data class SceneInfo(val inPoint: Long, val outPoint: Long, var type: Int, var cover: Bitmap?)
