/*
 * Immutable, parcelable background music playback settings: file path, volume defaulting to 1,
 * looping enabled by default.
 */
package com.brareto.magicimage.providers.videoedit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BGMInfo(

    /**
     * 文件路径
     */
    val filePath: String,


    /**
     * bgm音量
     */
    val volume: Float = 1f,


    /**
     * 是否循环播放，不循环时，播放完停止！
     */
    val loop: Boolean = true

):Parcelable
