/*
 * Extension functions that link an AVUEffect and its AVUEffectRender to their element, core render
 * and project, and turn effect parameters into GLSDKShaderFilterParam arrays for the shader
 * filter. buildGLSDKShaderFilterParamArray reads the project's time controller and resolves each
 * GL parameter's keyframes through getRealValueByKeyFrame. It reuses objects stored in the
 * effect's glParamCache, so repeated calls update the same instances instead of allocating new
 * ones. doOnParamGenerated launches on the current project's lifecycle scope and suspends in
 * waitEffectCreated until the render's creation job finishes, then passes params to the callback.
 */
package com.brareto.engine.avu.effect

import android.graphics.Color
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.element.AVUElementRender
import com.brareto.engine.avu.element.avuCoreRender
import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.avu.engine.AVUProject
import com.brareto.engine.avu.engine.AVUProjectConfig
import com.brareto.engine.avu.engine.ParamType
import com.brareto.engine.avu.keyframe.AVUInterpolator
import com.brareto.engine.avu.keyframe.AVUKeyFrame
import com.brareto.engine.avu.keyframe.AVUKeyFrameComputer
import com.brareto.engine.avu.keyframe.AVULinearInterpolator
import com.brareto.engine.avu.keyframe.AVUProcessorData
import com.brareto.engine.avu.keyframe.findBeforeAndAfterByTime
import com.valtara.time3d.render.GLSDKShaderFilterParam
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/** 融合特效的 参数规定 [GLSDKShaderFilterParam] */
private val GL_PARAM_AC_TIME = AVUEffectParam("GL_PARAM_AC_TIME")
/**
 * These private params are used in this file only as glParamCache keys for the five fixed timing
 * slots.
 */
private val GL_PARAM_AC_START_TIME = AVUEffectParam("GL_PARAM_AC_START_TIME")
private val GL_PARAM_AC_END_TIME = AVUEffectParam("GL_PARAM_AC_END_TIME")
private val GL_PARAM_AC_FPS = AVUEffectParam("GL_PARAM_AC_FPS")
private val GL_PARAM_AC_EXPORT_RATIO = AVUEffectParam("GL_PARAM_AC_EXPORT_RATIO")

/** 获取核心渲染 */
val AVUEffect<*>.avuCoreRender : AVUCoreRender? get() = effectRender.elementRender?.avuCoreRender

/** 获取工程 */
val AVUEffect<*>.avuProject : AVUProject? get() = avuCoreRender?.avuProject

/** 获取工程配置 */
val AVUEffect<*>.avuProjectConfig : AVUProjectConfig? get() = avuProject?.config

/**
 * 创建融合滤镜参数
 *
 * @return Array<GLSDKShaderFilterParam?>
 */
fun AVUEffect<*>.buildGLSDKShaderFilterParamArray() : Array<GLSDKShaderFilterParam?> {
    // Only params with isGLParam set are kept, and a null params list leaves just the five fixed
    // slots. Each kept param is cached under its AVUEffectParam, created on the first miss, then
    // refreshed on every call; without a project both times fall back to 0.
    val filterParamList = this.params?.filter { it.isGLParam }?.map { up ->
        val param = this.glParamCache[up] ?: up.toGLSDKShaderFilterParam().also { this.glParamCache[up] = it }
        // 在每次请求的时候 需要计算关键帧值
        param.apply {
            // update paramval
            paramval = up.getRealValueByKeyFrame(
                avuProject?.timeController?.curTimeMs ?: 0L,
                avuProject?.timeController?.maxTimeMs ?: 0L
            )
            // update max min
            updateMaxAndMin = up.isChangMaxAndMin
            // Bounds are copied only when isChangMaxAndMin is set; otherwise the cached object
            // keeps its earlier bounds and updateMaxAndMin is false.
            if(up.isChangMaxAndMin){
                paramMax = up.max
                paramMin = up.min
            }
        }
        return@map param
    }
    // Slots 0 to 4 hold the fixed params and user params start at 5, so three GL params give an
    // array of 8.
    var next = 0
    return arrayOfNulls<GLSDKShaderFilterParam>(5 + (filterParamList?.size ?: 0)).apply {
       this[next++] = (this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_TIME]?: GLSDKShaderFilterParam("acTime","0").also { this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_TIME] = it }).apply {
           // The current time in milliseconds becomes float seconds, so 2500 ms gives "2.5".
           paramval = "${(avuProject?.timeController?.curTimeMs?:0L) / 1000F}"
       }
       // This function never updates acStartTime, so it keeps the value it was created with, "0".
       this[next++] = this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_START_TIME]?: GLSDKShaderFilterParam("acStartTime","0").also { this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_START_TIME] = it }
       // acEndTime is in seconds like acTime (its default "10" is ten seconds).
       this[next++] = (this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_END_TIME]?: GLSDKShaderFilterParam("acEndTime","10").also { this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_END_TIME] = it }).apply { paramval = "${(avuProject?.timeController?.maxTimeMs?:0L) / 1000F}" }
       // The frame rate comes from the canvas config and falls back to 30 when any link in the
       // chain is null.
       this[next++] = (this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_FPS]?: GLSDKShaderFilterParam("acFps","30").also { this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_FPS] = it }).apply { paramval = "${avuProject?.config?.canvasConfig?.fps?:30}" }
       // The GL surface's export scale, or 1 when it is missing.
       this[next++] = (this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_EXPORT_RATIO]?: GLSDKShaderFilterParam("acExportRatio","1").also { this@buildGLSDKShaderFilterParamArray.glParamCache[GL_PARAM_AC_EXPORT_RATIO] = it }).apply { paramval = "${avuProject?.coreRender?.glSurface?.exportScale?:1F}" }
       // index + 5 puts the keyframe-resolved params after the fixed ones.
       filterParamList?.forEachIndexed { index, param ->
           this[index + 5] = param
       }
    }
}

/**
 * 当面板上的效果id 和 param list 生成的时候 触发
 */
fun AVUEffect<*>.doOnParamGenerated(dispatcher: CoroutineDispatcher ?= null, block : (ArrayList<AVUEffectParam>)->Unit) {
    // The current project is used, not this effect's own project; if it or its core render is
    // null, block never runs.
    AVUProject.curProject?.coreRender?.launchOnLifecycleScope {
        // A null dispatcher reuses the coroutine's own context, so no thread switch happens.
        withContext(dispatcher?:coroutineContext){
            waitEffectCreated()
            params?.let { block(it) }
        }
    }
}

/** 顶层写法，同 [AVUEffect.doOnParamGenerated] */
fun doOnParamGenerated(effect: AVUEffect<*>, block: (ArrayList<AVUEffectParam>) -> Unit) {
    effect.doOnParamGenerated(null, block)
}
/**等待[AVUEffect]被创建完毕*/
suspend fun AVUEffect<*>.waitEffectCreated() : Long {
    // The render is read once so that the polling and join below act on the same instance.
    val avuEffectRender = effectRender
    val core = avuEffectRender.isAVUCoreEffectCreated()
    if (core){
        return avuEffectRender.effectJniId
    }
    // effectCreateJob may not be assigned yet, so this yields until it appears; it loops for as
    // long as the job stays null.
    while (avuEffectRender.effectCreateJob == null) yield()
    // join waits for the creation job to complete, so the returned effectJniId is read only after
    // creation.
    avuEffectRender.effectCreateJob?.join()
    return avuEffectRender.effectJniId
}


/** 转换[AVUEffectParam]->[GLSDKShaderFilterParam] */
fun AVUEffectParam.toGLSDKShaderFilterParam() =
    GLSDKShaderFilterParam(name, value)

/**
 * 获取 关键帧转换后的 值
 *
 * @receiver AVUEffectParam
 * @param curTimeMs Long
 * @param maxTimeMs Long
 * @return String
 */
fun AVUEffectParam.getRealValueByKeyFrame(curTimeMs: Long, maxTimeMs: Long): String {
    // 无关键帧 直接用普通参数
    if (this.keyFrames.isEmpty()) return value
    // 存在关键帧 需要计算关键帧的特效参数
    val beforeAndAfter = this.keyFrames.findBeforeAndAfterByTime(curTimeMs)
    // The keyframes before and after curTimeMs, the static value and both times go to
    // AVUKeyFrameComputer, which produces the interpolated string.
    return AVUKeyFrameComputer.compute(
        beforeAndAfter.first,
        beforeAndAfter.second,
        this.value,
        maxTimeMs,
        curTimeMs
    )
}

/**
 * 获取缺省的 str value 值
 *
 * @param defaultStr String
 * @param defaultF Float
 * @return String
 */
fun AVUEffectParam.getDefaultStrValueByType(defaultStr: String = this.defaultValStr, defaultF: Float = this.defaultVal): String {
    return when (this.type) {
        ParamType.ColorType, ParamType.HSVColorWheelType -> {
            // Color strings may use a 0x prefix, rewritten to '#'; "0xFF000000" becomes
            // "#FF000000", which parseColor reads as ARGB and returns as "-16777216".
            val value0XStr = defaultStr.replace("0x", "#")
            try {
                Color.parseColor(value0XStr).toString()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Color.parseColor("#FFFFFFFF").toString()
            }
        }
        else -> defaultStr.ifEmpty { defaultF.toString() }
    }
}

/**
 * 创建关键帧
 *
 * @receiver AVUEffectParam
 * @param value String
 * @param curTimeMs Long
 * @param interpolator AVUInterpolator
 * @return AVUKeyFrame 关键帧 [AVUKeyFrame]
 */
fun AVUEffectParam.createKeyFrame(value: String, curTimeMs: Long, interpolator:AVUInterpolator = AVULinearInterpolator): AVUKeyFrame {
    // The keyframe gets this param's type and the given interpolator, linear by default, and is
    // added to this param before it is returned.
    return AVUKeyFrame(value, curTimeMs, AVUProcessorData(this.type,interpolator)).apply {
      this@createKeyFrame.addKeyFrame(this)
    }
}

/**
 * The require functions throw NullPointerException when a link is missing, while the properties
 * below return null instead.
 */
@Deprecated("不安全的调用",ReplaceWith("AVUEffectRender.avuEle"))
fun AVUEffectRender.requireElement() : AVUElement<*,*>  = effect.elementData?.elementParent?:throw NullPointerException("AVUEffectRender is not attach Element")
@Deprecated("不安全的调用",ReplaceWith("AVUEffectRender.avuCoreRender"))
fun AVUEffectRender.requireCoreRender() : AVUCoreRender = avuEleRender?.avuCoreRender ?: throw NullPointerException("AVUEffectRender is not attach ElementRender")
@Deprecated("不安全的调用",ReplaceWith("AVUEffectRender.avuEleRender"))
fun AVUEffectRender.requireElementRender() : AVUElementRender<*> = elementRender ?: throw NullPointerException("AVUEffectRender is not attach ElementRender")
val AVUEffectRender.avuEleData : AVUElementData? get() = effect.elementData
val AVUEffectRender.avuEle : AVUElement<*, *>? get() = avuEleData?.elementParent
val AVUEffectRender.avuEleRender : AVUElementRender<*>? get() = effect.effectRender.elementRender
val AVUEffectRender.avuCoreRender : AVUCoreRender? get() = elementRender?.avuCoreRender
val AVUEffectRender.avuProject : AVUProject? get() = effect.avuProject
val AVUEffectRender.avuProjectConfig : AVUProjectConfig? get() = avuProject?.config
