/*
 * Holds the chosen video path and asks the user for a video only while none is set; getMaxSize
 * fits a source aspect ratio into a bounding box.
 */
package com.brareto.del.subtitle.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brareto.architecture.base.LibViewModel
import com.brareto.del.subtitle.util.ResourceSelectorProvider

import kotlinx.coroutines.launch

class DelWaterMarkViewModel : LibViewModel() {
    val videoPath = MutableLiveData<String>()

    fun selectVideo(next: ((uri: String) -> Unit)? = null) {
        viewModelScope.launch {
            // 还没有视频时让用户选一个，取消选择则关闭页面
            if (videoPath.value == null) {
                videoPath.value = ResourceSelectorProvider.selectOneVideo(0, 0) ?: "finish"
            }
            videoPath.value?.let { next?.invoke(it) }
        }
    }

    /**
     * Tries widths from 100% down to 55% of maxWidth in 5% steps, keeping the aspect ratio, and
     * returns the first whose height is under maxHeight, or the 55% size if none fits: 1080x1920
     * into 1000x1500 yields 800x1422.
     */
    fun getMaxSize(srcWidth: Int, srcHeight: Int, maxWidth: Int, maxHeight: Int): IntArray {
        val ratio = srcHeight.toFloat() / srcWidth
        var resultW = 0
        var resultH = 0
        for (i in 0..9) {
            resultW = (maxWidth * (1 - i * 0.05)).toInt()
            resultH = (resultW * ratio).toInt()
            if (resultH < maxHeight) {
                break
            }
        }
        return intArrayOf(resultW, resultH)
    }
}
