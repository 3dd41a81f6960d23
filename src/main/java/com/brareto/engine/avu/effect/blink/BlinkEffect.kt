/*
 * Defines a blink effect whose settings are kept as string-valued AVUEffectParam objects, with
 * typed getters that parse those strings each time they are read. Three grid-list params are found
 * by name once parameters are generated, and the real*Points setters serialize point lists into
 * them. The params setter and copy bind each settings field to the matching entry in the params
 * list, or append the field's own object to it, so a value written through a field is the one held
 * in the list. setDraftConfig writes saved draft values into those same objects and replaces the
 * view point lists.
 */
package com.brareto.engine.avu.effect.blink

import android.graphics.PointF
import com.brareto.engine.avu.draft.bean.EffectBlink
import com.brareto.engine.avu.effect.AVUEffectParam
import com.brareto.engine.avu.effect.EffectType
import com.brareto.engine.avu.effect.doOnParamGenerated
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffect
import com.brareto.engine.avu.effect.dynamic.DynamicParameterEffectRender
import com.brareto.engine.avu.element.AVUElementData
import com.brareto.engine.avu.engine.ParamType
import com.brareto.engine.avu.ext.copyPoints
import com.brareto.engine.avu.ext.transformToString
import java.util.ArrayList

class BlinkEffect : DynamicParameterEffect(EffectType.BLINK.id) {

    /**
     * These three stay null until the init callback or copy finds the params named resultgridlist,
     * initgridlist and delaunatorgridlist; until then the real*Points setters update only their
     * fields.
     */
    private var resultGridPointParam: AVUEffectParam? = null
    private var initGridPointParam: AVUEffectParam? = null
    private var gridFixPointParam: AVUEffectParam? = null

    override fun createEffectRender(): DynamicParameterEffectRender {
        // Returns the single render built when the object is constructed, not a new instance on
        // each call.
        return render
    }

    val render = BlinkEffectRender(this)

    // 初始的编辑点，同步写入initgridlist参数
    var realInitPoints: ArrayList<ArrayList<PointF>>? = null
        internal set(value) {
            field = value
            // A null list writes an empty string, which clears the parameter; if the param has not
            // been bound yet, the safe call skips the write.
            initGridPointParam?.value = value?.transformToString() ?: ""
        }

    // 固定点，同步写入delaunatorgridlist参数
    var realFixPoints: ArrayList<ArrayList<PointF>>? = null
        internal set(value) {
            field = value
            gridFixPointParam?.value = value?.transformToString() ?: ""
        }

    // 编辑后的点，同步写入resultgridlist参数
    var realEditPoints: ArrayList<ArrayList<PointF>>? = null
        internal set(value) {
            field = value
            resultGridPointParam?.value = value?.transformToString() ?: ""
        }

    var blinkIntervalTimeParam: AVUEffectParam = AVUEffectParam(
        name = "blinkIntervalTime",
        localName = "眨眼间隔",
        enName = "blink interval time",
        value = "2.0",
        defValue = "2.0",
        minValue = 0f,
        maxValue = 10f,
        precision = 0.01f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    /**
     * Text that is not a number falls back to 2, the same as the default.
     */
    internal val blinkIntervalTime get() = blinkIntervalTimeParam.value.toFloatOrNull() ?: 2f

    var eyeCloseTimeParam: AVUEffectParam = AVUEffectParam(
        name = "eyeCloseTime",
        localName = "闭眼时长",
        enName = "eye close time",
        value = "0.15",
        defValue = "0.15",
        minValue = 0f,
        maxValue = 5f,
        precision = 0.01f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    /**
     * Unparsable text yields 0 here rather than the 0.15 default.
     */
    internal val eyeCloseTime get() = eyeCloseTimeParam.value.toFloatOrNull() ?: 0f

    var blinkSpeedParam: AVUEffectParam = AVUEffectParam(
        name = "blinkSpeed",
        localName = "眨眼速度",
        enName = "blink speed",
        value = "0.25",
        defValue = "0.25",
        minValue = 0.1f,
        maxValue = 5f,
        precision = 0.01f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    /**
     * Unparsable text yields 1, which differs from the 0.25 default.
     */
    internal val blinkSpeed get() = blinkSpeedParam.value.toFloatOrNull() ?: 1f

    var closureDegreeParam: AVUEffectParam = AVUEffectParam(
        name = "closureDegree",
        localName = "闭合程度",
        enName = "closure degree",
        value = "100.0",
        defValue = "100.0",
        minValue = 0f,
        maxValue = 100f,
        precision = 1f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    internal val closureDegree get() = closureDegreeParam.value.toFloatOrNull() ?: 100f

    var eyesNumberParam: AVUEffectParam = AVUEffectParam(
        name = "eyesNumber",
        localName = "眼睛数量",
        enName = "eyes number",
        value = "2.0",
        defValue = "2.0",
        minValue = 1f,
        maxValue = 2f,
        precision = 1f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    /**
     * The value is parsed as a float and then truncated, so the default "2.0" gives 2 and "1.9"
     * would give 1; unparsable text gives 2.
     */
    internal val eyesNumber get() = eyesNumberParam.value.toFloatOrNull()?.toInt() ?: 2

    var lowerEyelidSportParam: AVUEffectParam = AVUEffectParam(
        name = "lowerEyelidSport",
        localName = "下眼皮运动",
        enName = "lower eyelid sport",
        value = "0",
        defValue = "0",
        minValue = 0f,
        maxValue = 1f,
        precision = 1f,
        type = ParamType.SwitchType,
        isKeyFrame = false
    )
    /**
     * A switch reads true only when its value truncates to 1, so "1" and "1.0" are on, while "0",
     * "2" or unparsable text are off; the left and right eye getters use the same rule.
     */
    internal val lowerEyelidSport get() = lowerEyelidSportParam.value.toFloatOrNull()?.toInt() == 1

    var eyelidWeightsParam: AVUEffectParam = AVUEffectParam(
        name = "eyelidWeights",
        localName = "眼皮权重",
        enName = "eyelid weights",
        value = "0",
        defValue = "0",
        minValue = 0f,
        maxValue = 100f,
        precision = 0.1f,
        type = ParamType.WheelLineType,
        isKeyFrame = false
    )
    internal val eyelidWeights get() = eyelidWeightsParam.value.toFloatOrNull() ?: 0f

    var leftEyeSportParam: AVUEffectParam = AVUEffectParam(
        name = "leftEyeSport",
        localName = "左眼开关",
        enName = "left eye sport",
        value = "1",
        defValue = "1",
        minValue = 0f,
        maxValue = 1f,
        precision = 1f,
        type = ParamType.SwitchType,
        isKeyFrame = false
    )
    internal val leftEyeSport get() = leftEyeSportParam.value.toFloatOrNull()?.toInt() == 1

    var rightEyeSportParam: AVUEffectParam = AVUEffectParam(
        name = "rightEyeSport",
        localName = "右眼开关",
        enName = "right eye sport",
        value = "1",
        defValue = "1",
        minValue = 0f,
        maxValue = 1f,
        precision = 1f,
        type = ParamType.SwitchType,
        isKeyFrame = false
    )
    internal val rightEyeSport get() = rightEyeSportParam.value.toFloatOrNull()?.toInt() == 1

    // 控制点数据
    var controllerPoints: ArrayList<ArrayList<PointF>> = arrayListOf()

    // 初始的编辑点数据
    var viewInitPoints: ArrayList<ArrayList<PointF>> = arrayListOf()
        set(value) {
            field = value
            // Any assignment sets the flag, even one with an equal list, but changing the current
            // list in place does not.
            isInitPointChanged = true
        }

    // 固定点数据
    var viewFixPoints: ArrayList<ArrayList<PointF>> = arrayListOf()

    /**
     * When this is set, copy duplicates both halves of the pair; otherwise the copy's value stays
     * null.
     */
    var allEyePoints: Pair<ArrayList<ArrayList<PointF>>, ArrayList<ArrayList<PointF>>>? = null

    // viewInitPoints被替换时置为true
    var isInitPointChanged = true

    override fun copy(reCreateUUID: Boolean, elementData: AVUElementData): BlinkEffect {
        return BlinkEffect().also {
            // The lookups below read it.params, so they must run after copyTo; the grid params are
            // bound by name the same way the init callback binds them.
            copyTo(it, reCreateUUID, elementData)
            it.initGridPointParam = it.params?.firstOrNull { p -> p.name == "initgridlist" }
            it.resultGridPointParam = it.params?.firstOrNull { p -> p.name == "resultgridlist" }
            it.gridFixPointParam = it.params?.firstOrNull { p -> p.name == "delaunatorgridlist" }

            // 深度复制内部数据
            allEyePoints?.let { (e, c) ->
                it.allEyePoints = e.copyPoints() to c.copyPoints()
            }
            it.controllerPoints = controllerPoints.copyPoints()
            it.viewFixPoints = viewFixPoints.copyPoints()
            // Assigning through the setter also marks the copy's isInitPointChanged as true.
            it.viewInitPoints = viewInitPoints.copyPoints()

            // A fresh BlinkEffect starts with default param objects, so these lines point its
            // fields at the entries in its copied list when those exist. The typed getters then
            // read the copied values.
            it.params?.firstOrNull { p -> p.name == "leftEyeSport" }?.let { p -> it.leftEyeSportParam = p }
            it.params?.firstOrNull { p -> p.name == "rightEyeSport" }?.let { p -> it.rightEyeSportParam = p }
            it.params?.firstOrNull { p -> p.name == "blinkIntervalTime" }?.let { p -> it.blinkIntervalTimeParam = p }
            it.params?.firstOrNull { p -> p.name == "eyeCloseTime" }?.let { p -> it.eyeCloseTimeParam = p }
            it.params?.firstOrNull { p -> p.name == "blinkSpeed" }?.let { p -> it.blinkSpeedParam = p }
            it.params?.firstOrNull { p -> p.name == "closureDegree" }?.let { p -> it.closureDegreeParam = p }
            it.params?.firstOrNull { p -> p.name == "eyesNumber" }?.let { p -> it.eyesNumberParam = p }
            it.params?.firstOrNull { p -> p.name == "lowerEyelidSport" }?.let { p -> it.lowerEyelidSportParam = p }
            it.params?.firstOrNull { p -> p.name == "eyelidWeights" }?.let { p -> it.eyelidWeightsParam = p }
        }
    }

    init {
        // Runs on the list of generated parameters and captures the three grid params for the
        // real*Points setters.
        doOnParamGenerated {
            for (param in it) {
                when (param.name) {
                    "resultgridlist" -> resultGridPointParam = param
                    "initgridlist" -> initGridPointParam = param
                    "delaunatorgridlist" -> gridFixPointParam = param
                    "isdebug", "isdebuggrid" -> {
                        // The debug switches are forced off and hidden on every generation,
                        // whatever value they arrived with.
                        param.value = "0"
                        param.isHidden = 1
                    }
                }
            }
        }
    }

    override var params: ArrayList<AVUEffectParam>?
        set(value) {
            value?.apply {
                // Each line either adopts the list's existing entry, so the field and the list
                // share one object, or appends the field's current object. A list that lacks all
                // nine names ends up with nine params added, in this order.
                leftEyeSportParam = firstOrNull { it.name == "leftEyeSport" } ?: leftEyeSportParam.also { add(it) }
                rightEyeSportParam = firstOrNull { it.name == "rightEyeSport" } ?: rightEyeSportParam.also { add(it) }
                blinkIntervalTimeParam = firstOrNull { it.name == "blinkIntervalTime" } ?: blinkIntervalTimeParam.also { add(it) }
                eyeCloseTimeParam = firstOrNull { it.name == "eyeCloseTime" } ?: eyeCloseTimeParam.also { add(it) }
                blinkSpeedParam = firstOrNull { it.name == "blinkSpeed" } ?: blinkSpeedParam.also { add(it) }
                closureDegreeParam = firstOrNull { it.name == "closureDegree" } ?: closureDegreeParam.also { add(it) }
                eyesNumberParam = firstOrNull { it.name == "eyesNumber" } ?: eyesNumberParam.also { add(it) }
                lowerEyelidSportParam = firstOrNull { it.name == "lowerEyelidSport" } ?: lowerEyelidSportParam.also { add(it) }
                eyelidWeightsParam = firstOrNull { it.name == "eyelidWeights" } ?: eyelidWeightsParam.also { add(it) }
            }
            // A null list skips the rebinding and is passed on as null.
            super.params = value
        }
        get() = super.params

    fun setDraftConfig(config: EffectBlink) {
        // Values are written into the existing param objects rather than replacing them, so a
        // params list already linked by the setter sees the new values.
        leftEyeSportParam.value = config.leftEyeSport.toString()
        rightEyeSportParam.value = config.rightEyeSport.toString()
        blinkIntervalTimeParam.value = config.blinkIntervalTime.toString()
        eyeCloseTimeParam.value = config.eyeCloseTime.toString()
        blinkSpeedParam.value = config.blinkSpeed.toString()
        closureDegreeParam.value = config.closureDegree.toString()
        eyesNumberParam.value = config.eyesNumber.toString()
        lowerEyelidSportParam.value = config.lowerEyelidSport.toString()
        eyelidWeightsParam.value = config.eyelidWeights.toString()
        viewFixPoints = config.viewFixPoints
        // This assignment sets isInitPointChanged; the real*Points fields and allEyePoints are
        // left unchanged.
        viewInitPoints = config.initPoints
        controllerPoints = config.controllerPoints

    }
}
