/*
 * Bundles project-wide options: background color, export duration, canvas settings, draft use,
 * auto refresh, debug mode and render view type. isDebugMode defaults to AppUtils.isAppDebug().
 * AVUProject reads useDraft, autoRefresh and isDebugMode while it is being built. Each secondary
 * constructor sets only the options it names and leaves the rest at their defaults. The class is
 * open, so it can be subclassed.
 */
package com.brareto.engine.avu.engine

import android.graphics.Color
import com.brareto.utils_standard.util.AppUtils

/**
 * Description     : AVU基于SurfaceView的视频编辑引擎
 *
 * 配置信息
 */
open class AVUProjectConfig(
    /**
     * 默认背景黑色
     */
    var backgroundColor: Int = Color.BLACK,
    /**
     * export时长默认3秒
     */
    var exportDurationMs: Long = 3000,
    /**
     * 视频输出配置
     */
    val canvasConfig: AVUCanvasConfig = AVUCanvasConfig(),

    /**
     * 草稿箱
     */
    val useDraft: Boolean = false,

    /**
     * 是否自动渲染，不调用render强制渲染
     */
    val autoRefresh: Boolean = false,

    /**
     * 测试模式
     */
    val isDebugMode: Boolean = AppUtils.isAppDebug(),


    /**
     * TextureView, SurfaceView, 酌情选择
     */
    renderViewType: RenderViewType = RenderViewType.SurfaceView,
){

    /**
     * renderViewType is a plain constructor parameter, kept only in this read-only property, so
     * the view type cannot change after construction.
     */
    val viewType: RenderViewType = renderViewType

    /**
     * 以默认背景色、默认时长、默认画布配置创建
     */
    constructor(
        defaultCanvasColor: Int,
        defaultProjectDuration: Long,
        defaultCanvasConfig: AVUCanvasConfig,
        useDraft: Boolean = false,
    ) : this(
        backgroundColor = defaultCanvasColor,
        exportDurationMs = defaultProjectDuration,
        canvasConfig = defaultCanvasConfig,
        useDraft = useDraft,
    )

    /**
     * 视频片段预览：时长为片段裁剪后的结束时间
     */
    constructor(
        projectSliceClipEndTimeMs: Long,
        previewCanvasConfig: AVUCanvasConfig,
    ) : this(
        exportDurationMs = projectSliceClipEndTimeMs,
        canvasConfig = previewCanvasConfig,
    )
}
