package com.brareto.magicimage.providers.videoedit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 存储相册选的背景图片
 */
@Parcelize
data class Background(
    var height:Float,
    var path:String,
    var width:Float,
    var x:Float,
    var y:Float,
    var meisheX:Float?,
    var meisheY:Float?,
    var meisheScale:Float?,
    var type:Int=0,  // 0 相册 ，1 预制图
    var resId:Int?=0, // if type = 1 resId不为空
) : Parcelable
