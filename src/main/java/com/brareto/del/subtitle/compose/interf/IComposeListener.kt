package com.brareto.del.subtitle.compose.interf

import android.graphics.Bitmap

/**
 * 去字幕合成的回调：onComplete 给出成片路径，进度 0..100，每编码一帧回调一次 onEncodingBmp
 */
interface IComposeListener {
    fun onComplete(videoPath: String)

    fun onProgress(progress: Int) {
    }

    fun onError(code: Int, msg: String) {
    }

    fun onEncodingBmp(bitmap: Bitmap?) {
    }
}
