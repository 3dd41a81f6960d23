/*
 * Holds the preview screen's playback and color filter state as LiveData for views to observe. The
 * two duration strings are derived with map, so they update whenever currentTimeMs or maxTimeMs is
 * set. Neither NvsTimeline nor the compose helper is driven from the code here.
 */
package com.brareto.magicimage.videoedit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.meicam.sdk.NvsTimeline
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.videoedit.compose.DigitalManComposeNvs

class DigitalNvsPreviewViewModel : BaseViewModel() {
    
    // 播放时间
    val currentTimeMs = MutableLiveData<Long>(0)
    val maxTimeMs = MutableLiveData<Long>(0)
    // 播放状态
    val isPlaying = MutableLiveData<Boolean>(false)
    // 播放进度
    val playerProgress = MutableLiveData<Int>(0)
    
    var playEOF: Boolean = false

    var digitalComposeHelper: DigitalManComposeNvs? = null


    // 播放时间字符串
    val curDurationMsStr: LiveData<String> = currentTimeMs.map {
        durationMsToStr(it)
    }
    val maxDurationMsStr: LiveData<String> = maxTimeMs.map {
        durationMsToStr(it)
    }

    /**
     * Truncates to whole seconds and gives mm:ss, with an hh: prefix only when there is at least
     * one full hour. For example, 65000 ms gives 65 s, which is "01:05", and 3725000 ms gives 1 h
     * 2 min 5 s, which is "01:02:05".
     */
    private fun durationMsToStr(durationMillis: Long): String {
        val totalSeconds = durationMillis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        
        val timeStr = minutes.toString().padStart(2, '0') + ":" +
            seconds.toString().padStart(2, '0')
        
        return if (hours > 0) {
            hours.toString().padStart(2, '0') + ":" + timeStr
        } else {
            timeStr
        }
    }

    val colorFilterColorKey = MutableLiveData<String>("")
    val colorFilterIntensity = MutableLiveData<Int>(25)
    val colorFilterShrinkIntensity = MutableLiveData<Int>(0)


    private fun updateIntensity(timeline: NvsTimeline, intensity: Double){
        timeline.getVideoTrackByIndex(1)
    }
}
