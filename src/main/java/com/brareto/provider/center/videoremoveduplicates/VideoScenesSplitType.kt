package com.brareto.provider.center.videoremoveduplicates

/**
 * 视频分段方式
 */
enum class VideoScenesSplitType {
    /** 按转场 */
    TRANSITIONS,

    /** 按时间 */
    TIME
}
