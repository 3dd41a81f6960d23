/*
 * Parcelable audio settings for a video edit: original track path and volume, plus background
 * music path, toggle and volume.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field except audioPath is var, so edits change the instance in place.
 */
@Parcelize
data class Audio(
    /**
     * 原视频的音频路径
     */
    val audioPath: String,


    /**
     * 视频内音量
     */
    var audioVolume: Float,


    /**
     * BGM路径
     */
    var bgmPath: String,


    /**
     * 是否启用bgm
     */
    var bgmEnable: Boolean = true,


    /**
     * BGMId，仅供初始回填
     */
    var bgmId: Int?,

    /**
     * 背景音量
     */
    var backgroundVolume: Float = 1F

) : Parcelable
