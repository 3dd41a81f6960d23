/*
 * Collects the settings and callbacks for one quick composition: output size and file, fps and
 * duration, a project-config block, an element-init block, and progress, success and failure
 * listeners. The builder methods only store lambdas and never run them. fps and durationMs read
 * and write the attached project's config, so before project is set, reads return 30 and 0 and
 * writes are dropped. coreRender throws until project is set.
 */
package com.brareto.engine.avu.compose

import android.util.Size
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.utils.FileManager
import java.io.File
import java.util.UUID

class QuickComposeConfig {

    // Output video size
    var outputVideoSize = Size(1920, 1080)

    /** 同 [outputVideoSize] */
    var outputSize: Size
        get() = outputVideoSize
        set(value) {
            // outputSize has no storage of its own; both names share this one value, so setting
            // either changes the other.
            outputVideoSize = value
        }

    /** 正在合成的工程，配置块执行前由 quickComposeSuspend 设置 */
    internal var project: AVUProject? = null

    /** 合成工程的核心渲染，可直接在配置块里添加元素 */
    val coreRender: AVUCoreRender
        get() = requireNotNull(project) { "quick compose project is not created" }.coreRender

    /** 导出帧率，直接写入工程配置 */
    var fps: Int
        get() = project?.config?.canvasConfig?.fps ?: 30
        set(value) {
            // If project or its canvas config is null, the safe-call chain skips the assignment
            // without error, and the fps value is lost.
            project?.config?.canvasConfig?.fps = value
        }

    /** 导出时长（毫秒），直接写入工程配置 */
    var durationMs: Long
        get() = project?.config?.exportDurationMs ?: 0L
        set(value) {
            project?.config?.exportDurationMs = value
        }

    // Output file in the engine cache directory

    var outputFile: File = File(FileManager.getEngineCacheDir(), "compose_${System.currentTimeMillis()}.mp4")

    /**
     * The project is both the receiver and the argument, so the one-method overload below can pass
     * it along as the argument.
     */
    internal var initFactory: (suspend AVUProject.(AVUProject) -> Unit)? = null
    internal var projectConfigFactory: ((AVUProjectConfig) -> Unit)? = null

    /** 进度回调：进度 0..1 和说明文字 */
    var progressCallback: ((Float, String) -> Unit)? = null
    internal var successCallback: ((cacheFile: String) -> Unit)? = null
    internal var failureCallback: ((code: Int, msg: String) -> Unit)? = null


    fun progress(progressCallback: (Float) -> Unit) {
        // Wraps the one-argument listener in the two-argument form and drops the description text;
        // this replaces any earlier progressCallback.
        this.progressCallback = { progress, _ -> progressCallback(progress) }
    }

    fun success(successCallback: (cacheFile: String) -> Unit) {
        this.successCallback = successCallback
    }

    fun failure(failureCallback: (code: Int, msg: String) -> Unit) {
        this.failureCallback = failureCallback
    }

    /**
     * Configure project settings
     * @param projectConfigFactory Closure block
     */
    fun config(projectConfigFactory: (AVUProjectConfig.() -> Unit) ) {
        // The block is only stored here; the receiver lambda fits the stored one-parameter
        // function type.
        this.projectConfigFactory = projectConfigFactory
    }


    /**
     * Initialize project elements
     * @param initFactory Closure block
     */
    fun initElements(initFactory: suspend AVUProject.(AVUProject) -> Unit) {
        this.initFactory = initFactory
    }

    /** 以函数对象（如 `suspend (AVUProject) -> Unit` 的实现类）给出的元素初始化 */
    fun initElements(initializer: ElementsInitializer) {
        // Adapts the interface to the lambda form by passing the lambda's argument to init;
        // whichever overload is called last wins.
        this.initFactory = { initializer.init(it) }
    }

    fun interface ElementsInitializer {
        suspend fun init(project: AVUProject)
    }

    fun setComposeExtras(map: Map<String, Any>) {
        composeExtras = map
    }

    fun buildFakeJYParams() {
        val jyParams = mapOf<String, Any>(
            "com.apple.quicktime.artwork" to """{"source_type":"douyin_beauty_me","data":{"appVersion":"12.5.1","commercial_params":{"commercial_audio_music_cnt":0,"commercial_sticker_cnt":0,"commercial_text_font_cnt":0,"commercial_text_template_cnt":0,"commercial_tone_cnt":0,"tone_cnt":0},"deviceId":"","editType":"edit","enterFrom":"new","exportType":"export","greenscreenLayoutType":"","infoStickerId":"","is_use_relight":"0","is_use_smart_motion":"0","is_use_voice_optimization":"0","is_velocity_edited":0,"launchMode":"launch","lock_cnt_list":"","motion_blur_cnt":0,"movie3dTextTemplateId":"","musicId":"","os":"ios","product":"lv","resourceTypeApplied":"","slowMotion":"none","stickerId":"","templateId":"","used_ugc_timbre_info":{"text_to_speech":[],"voice_conversion":[]},"videoEffectId":"","videoId":"${UUID.randomUUID()}","videoParams":{"be":0,"ef":0,"ft":0,"ma":0,"me":0,"mu":0,"re":0,"sp":0,"st":0,"te":0,"tx":0,"vs":0}}}""")
        setComposeExtras(jyParams)
    }

}
