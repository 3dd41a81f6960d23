package com.brareto.de_duplicate.engine.bean

import com.brareto.de_duplicate.engine.intef.ElementType
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.ms_tl.bar.data.AxisData
import com.brareto.ms_tl.bar.data.TransitionData

/**
 * 元素的数据。时间都是时间线上的毫秒；区域是归一化坐标（-1..1，y 向上）。
 * 都有无参构造，Gson 读写草稿时用。
 */

data class HistorySortData(
    //元素在同类中的位置
    var curEleAddIndex: Int = -1,
    //记录时同类元素的个数
    var curTotalSize: Int = 0,
)

data class TimeRange(var beginMills: Long = 0, var endMills: Long = 0)

data class EleUiStatus(var isDrawTouchLocked: Boolean = false)

//片段在画布上的运动参数
data class MotionData(
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scale: Float = 1f,
    var rotation: Float = 0f,
)

data class VideoItemData(
    var filePath: String = "",
    var axis: AxisData = AxisData(),
    var transitionData: TransitionData? = null,
    var isMirror: Boolean = false,
    var speed: Float = 1f,
    var volume: Float = 1f,
    var clipIndex: Int = 0,
    var motionData: MotionData? = null,
    //曲线变速的点 "(x,y)..."，空为匀速
    var curveSpeed: String = "",
) {
    fun copyDepth(): VideoItemData =
        copy(axis = axis.copy(), transitionData = transitionData?.copy(), motionData = motionData?.copy())
}

//元素数据里的入出点（毫秒）
interface TimeData {
    var inMs: Long
    var outMs: Long
}

//调节：数值 -1..1，0 为不变
data class AdjustData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    //应用到全部
    var flag: Boolean = false,
    var brightness: Float = 0f,
    var contrast: Float = 0f,
    var saturation: Float = 0f,
    var sharpen: Float = 0f,
    var vignette: Float = 0f,
    var temperature: Float = 0f,
) : TimeData

//滤镜（美摄资源包）
data class FilterData(
    var seid: String = "",
    var alpha: Float = 1f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var assetZip: String = "",
    var packageUrl: String? = null,
    var flag: Boolean = false,
) : TimeData

//循环特效：每 durationS + intervalS 秒出现 durationS 秒
data class LoopEffectData(
    var itemData: ItemSecondData = ItemSecondData(FuncSecondSort.Shake),
    var durationS: Float = 1f,
    var intervalS: Float = 2f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData {
    fun copyDepth(): LoopEffectData = copy(itemData = itemData.copy())
}

//马赛克/模糊：type 0 马赛克 1 模糊；区域为归一化的四个角（左上、左下、右下、右上）
data class MaSaiKeBlurData(
    var type: Int = 0,
    var blurRadius: Float = 20f,
    var blurFeatherWidth: Float = 0f,
    var mskLevel: Float = 0.05f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var region: FloatArray = floatArrayOf(-0.3f, 0.3f, -0.3f, -0.3f, 0.3f, -0.3f, 0.3f, 0.3f),
) : TimeData {
    fun copyDeptth(): MaSaiKeBlurData = copy(region = region.copyOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MaSaiKeBlurData) return false
        return type == other.type && blurRadius == other.blurRadius && blurFeatherWidth == other.blurFeatherWidth &&
                mskLevel == other.mskLevel && inMs == other.inMs && outMs == other.outMs && region.contentEquals(other.region)
    }

    override fun hashCode(): Int = arrayOf(type, blurRadius, blurFeatherWidth, mskLevel, inMs, outMs).contentHashCode() * 31 + region.contentHashCode()
}

//画中画：文件（视频或图片）与在画布上的位置
data class PipData(
    var filePath: String = "",
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var alpha: Float = 1f,
    var trimInMs: Long = 0,
    var motionData: MotionData = MotionData(scale = 0.5f),
) : TimeData {
    fun copyDepth(): PipData = copy(motionData = motionData.copy())
}

//扫光：一条斜向亮带从左扫到右
data class SweepLightData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var rotate: Float = 45f,
    var alpha: Float = 0.5f,
    var thickRatio: Float = 0.1f,
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
) : TimeData

//黑线：一条横向黑线出现在画面的 heightRatio 处
data class BlackLineData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var heightRatio: Float = 0.5f,
    var thickRatio: Float = 0.01f,
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
    var alpha: Float = 1f,
) : TimeData

//循环镜像：每 durationS + intervalS 秒镜像 durationS 秒
data class LoopMirrorData(
    var durationS: Float = 1f,
    var intervalS: Float = 3f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData

//循环缩放：在 durationS 秒内放大到 scaleMax 再回到 1
data class LoopScaleData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var scaleMax: Float = 1.1f,
    var durationS: Float = 2f,
    var intervalS: Float = 2f,
) : TimeData

//循环抽帧：每隔 intervalS 秒去掉 frameNum 帧
data class LoopFrameExtractData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var frameNum: Int = 1,
    var intervalS: Int = 2,
) : TimeData

//循环变速：每 durationS + intervalS 秒以 speed 倍速播放 durationS 秒
data class LoopVariableSpeedData(
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var speed: Float = 1.1f,
    var durationS: Float = 1f,
    var intervalS: Float = 2f,
) : TimeData

//镜像字幕：parentId 片段上的归一化区域（左上、左下、右下、右上）水平翻转
data class VideoMirrorCaptionData(
    var parentId: String = "",
    override var inMs: Long = 0,
    override var outMs: Long = 0,
    var region: FloatArray = floatArrayOf(-1f, -0.5f, -1f, -0.9f, 1f, -0.9f, 1f, -0.5f),
) : TimeData {
    fun copyDepth(): VideoMirrorCaptionData = copy(region = region.copyOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMirrorCaptionData) return false
        return parentId == other.parentId && inMs == other.inMs && outMs == other.outMs && region.contentEquals(other.region)
    }

    override fun hashCode(): Int = (parentId.hashCode() * 31 + inMs.hashCode()) * 31 + region.contentHashCode()
}

//蒙版：type 见 MaskData.TYPES（形状），featherWidth 为边缘羽化宽度
data class MaskData(
    var type: Int = 0,
    var featherWidth: Float = 10f,
    override var inMs: Long = 0,
    override var outMs: Long = 0,
) : TimeData {
    companion object {
        val TYPES = listOf("线性", "镜面", "矩形", "圆形")
    }
}

data class CaptionParamBean(
    var text: String = "",
    var textColor: String = "#FFFFFF",
    var fontSize: Float = 60f,
    var bold: Boolean = false,
    var transX: Float = 0f,
    var transY: Float = 0f,
    var scale: Float = 1f,
    var rotation: Float = 0f,
)

data class CaptionDraftData(
    var param: CaptionParamBean = CaptionParamBean(),
    var inPointMs: Long = 0,
    var outPointMs: Long = 0,
) {
    fun copyDepth(): CaptionDraftData = copy(param = param.copy())
}

//草稿中的一项：只有一个槽位有值
data class DraftEleItem(
    var elementType: ElementType? = null,
    var mainVideo: VideoItemData? = null,
    var pip: PipData? = null,
    var filter: FilterData? = null,
    var adjust: AdjustData? = null,
    var loopEffect: LoopEffectData? = null,
    var maSaiKeBlur: MaSaiKeBlurData? = null,
    var caption: CaptionDraftData? = null,
    var sweepLight: SweepLightData? = null,
    var blackLine: BlackLineData? = null,
    var loopMirror: LoopMirrorData? = null,
    var loopScale: LoopScaleData? = null,
    var loopFrameExtract: LoopFrameExtractData? = null,
    var variableSpeed: LoopVariableSpeedData? = null,
    var mask: MaskData? = null,
)

//我的模版/草稿列表中的一项
class DraftBean {
    var title: String = ""
    var draftDir: String? = null
    var pre_img: String = ""
    var jsonFilePath: String = ""
    var timeDurationS: Float = 0f
    var isTemplate: Boolean = false

    override fun equals(other: Any?): Boolean {
        return other is DraftBean && other.draftDir == draftDir && other.jsonFilePath == jsonFilePath
    }

    override fun hashCode(): Int = jsonFilePath.hashCode()
}

//模版选择列表中的一项：官方模版没有 draftBean
data class TemplateItem(
    var isOffical: Boolean = false,
    var draftBean: DraftBean? = null,
)
