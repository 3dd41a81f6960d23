/*
 * Holds the output canvas settings for the engine: frame rate, aspect ratio, resolution tier and a
 * bitrate multiplier. All four are mutable after creation. The secondary constructor takes the
 * aspect ratio first and passes everything on to the primary constructor in that constructor's
 * order. AspectRatio derives its numeric ratio and text labels lazily from width and height, and
 * RATIO_CUSTOMIZE gets fixed placeholder values instead of a division.
 */
package com.brareto.engine.avu.engine

/**
 * Description     : AVU基于SurfaceView的视频编辑引擎
 *
 * 配置信息
 */

data class AVUCanvasConfig(
    /**
     * 每秒传输帧数(FPS)
     * 视频中每秒包含的图像帧的数量，每秒钟帧数愈多，所显示的画面就会愈流畅。
     *
     * 视频帧率，表示每秒显示的帧数。帧率越高，视频越流畅，但也会占用更多的存储空间和带宽。
     */
    var fps: Int = 30,
    /**
     * 画面宽高比
     */
    var ratio: AspectRatio = AspectRatio.RATIO_9_16,

    var resolution: Resolution = Resolution.P1080,

    /**
     * 码率倍数
     * 所谓码率指视频文件在单位时间内使用的数据流量，码率越大视频质量越高、画面效果就越好.
     */
    var bitrateMulti: Int = 12
) {

    /** 按画面比例创建（参数顺序与主构造不同，只为区分签名） */
    constructor(
        aspectRatio: AspectRatio,
        resolution: Resolution = Resolution.P1080,
        fps: Int = 30,
        bitrateMulti: Int = 12,
    ) : this(fps, aspectRatio, resolution, bitrateMulti)

    /**
     * 分辨率是指整个图像由多少个像素组成
     */
    enum class Resolution(
        val resolution: Int,

        /**
         * 以当前分辨率为基础，输出视频的最大宽
         */
        val maxWidth: Int,

        /**
         * 以当前分辨率为基础，输出视频的最大高
         */
        val maxHeight: Int,
    ) {
        // Each tier pairs the short-side size with the long-side cap, so P720 means at most 720
        // wide by 1280 high. Entries are not declared in size order (P480 comes after P720), so
        // ordinal does not sort by size. MAX sets all three values to Int.MAX_VALUE.
        P720(720, 720, 1280),
        P480(480, 480, 854),
        P1080(1080, 1080, 1920),
        K2(1440, 1440, 2560),
        MAX(Int.MAX_VALUE, Int.MAX_VALUE, Int.MAX_VALUE);
    }

    enum class AspectRatio(
        /**
         * 画面宽高比
         */
        val width: Float,
        val height: Float
    ) {

        /**
         * 自定义
         */
        RATIO_CUSTOMIZE(-1f, -1f),

        RATIO_1_1(1f, 1f),

        RATIO_3_4(3f, 4f),

        RATIO_4_3(4f, 3f),

        RATIO_9_16(9f, 16f),

        RATIO_16_9(16f, 9f),
        ;

        /**
         * RATIO_CUSTOMIZE returns -1 instead of dividing -1 by -1, which would give 1 and look the
         * same as RATIO_1_1. RATIO_9_16 gives 9 / 16 = 0.5625.
         */
        val ratioValue: Float by lazy {
            if (this == RATIO_CUSTOMIZE) {
                -1f
            } else {
                width / height
            }
        }
        /**
         * The float parts are truncated to Int, so RATIO_16_9 reads "16:9". The custom entry is
         * blank here but gets a readable label in the debug text below.
         */
        val ratioValueText: String by lazy {
            if (this == RATIO_CUSTOMIZE) {
                ""
            } else {
                "${width.toInt()}:${height.toInt()}"
            }
        }
        val ratioValueDebugText: String by lazy {
            if (this == RATIO_CUSTOMIZE) {
                "自定义比例"
            } else {
                "${width.toInt()}:${height.toInt()}"
            }
        }
    }
}
