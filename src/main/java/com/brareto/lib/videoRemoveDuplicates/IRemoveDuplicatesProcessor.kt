package com.brareto.lib.videoremoveduplicates

/**
 * 约束内容
 */
interface IRemoveDuplicatesProcessor {
    /**
     * 去重方法
     */
    val funcType: FuncEnum

    /**
     * 处理
     * @param originalVideoPart 原视频Part列表
     * @param width 目标视频宽
     * @param height 目标视频高
     * @param onProgress 进度回调
     * @return 处理后的内容
     */
    suspend fun processor(
        originalVideoPart: List<String>,
        oriAudio: String,
        width: Int,
        height: Int,
        onProgress: ((Float) -> Unit)? = null
    ): Result<String>
}
