/*
 * Holds one adjustable effect parameter: its labels, its current value as a string, its default in
 * both string and float form, its range and step, display hints, and a list of keyframes sorted by
 * time. Instances come from the primary constructor, from the engine-side secondary constructor,
 * from a shader parameter through createByGLParam, or from a Parcel. addKeyFrame keeps keyFrames
 * ordered by timeMs, and changeKeyFrameTimeMs depends on it to move a frame. writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package com.brareto.engine.avu.effect

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.brareto.engine.avu.engine.ParamType
import com.brareto.engine.avu.keyframe.AVUKeyFrame
import com.valtara.time3d.render.GLSDKShaderEffectParam
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Every field is mutable, and keyFrames is a CopyOnWriteArrayList, so it can be iterated while
 * another thread changes it; each write copies the backing array.
 */
data class AVUEffectParam(
    var name: String? = null,
    var labelName: String? = null,
    var labelNameEN: String? = null,
    var value: String = "",
    var defaultVal: Float = 0f,
    var defaultValStr: String = "",
    var min: Float = 0f,
    var max: Float = 0f,
    var step: Float = 0f,
    var ticks: String? = null,
    var snap: String? = null,
    var groupName: String? = null,
    var isHidden: Int = 0,
    var type: ParamType = ParamType.Unknown,
    var isGLParam: Boolean = true,
    var isChangMaxAndMin: Boolean = false,
    var keyFrames: CopyOnWriteArrayList<AVUKeyFrame> = CopyOnWriteArrayList()
) : Parcelable {

    /**
     * 引擎自己计算的参数（如眨眼特效的节奏参数）：不发给着色器（isGLParam = false），默认值同时给出字符串和数值形式。
     * isKeyFrame 只说明该参数是否允许打关键帧，参数本身不保存它。
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        name: String?,
        localName: String?,
        enName: String?,
        value: String,
        defValue: String,
        minValue: Float,
        maxValue: Float,
        precision: Float,
        type: ParamType,
        isKeyFrame: Boolean,
    ) : this(
        name = name,
        labelName = localName,
        labelNameEN = enName,
        value = value,
        defaultVal = defValue.toFloatOrNull() ?: 0f,
        defaultValStr = defValue,
        min = minValue,
        max = maxValue,
        step = precision,
        type = type,
        isGLParam = false,
    )


    /**
     * Finds the first frame whose timeMs is not earlier than the new one and inserts before it,
     * then sorts by timeMs. sortBy is stable, so frames with equal times keep that order. Example:
     * times 0, 500 and 1000 plus a new frame at 500 give index 1, so the new frame lands before
     * the existing 500.
     */
    fun addKeyFrame(keyFrame: AVUKeyFrame) {
        if (keyFrames.isEmpty()) {
            keyFrames.add(keyFrame)
        } else {
            //插入到第一个时间不早于它的关键帧之前，没有则添加到末尾
            var index = keyFrames.size
            for ((i, frame) in keyFrames.withIndex()) {
                if (frame.timeMs >= keyFrame.timeMs) {
                    index = i
                    break
                }
            }
            keyFrames.add(index, keyFrame)
            //重新排序
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                keyFrames.sortBy {
                    it.timeMs
                }
            } else {
                val sortList = ArrayList(keyFrames)
                sortList.sortBy {
                    it.timeMs
                }
                keyFrames.clear()
                keyFrames.addAll(sortList)
            }
        }
    }

    /**
     * The frame is removed before its time changes and then re-added through addKeyFrame, so it
     * appears once and in sorted position. remove matches by equals, and a frame that is not in
     * the list is simply added.
     */
    fun changeKeyFrameTimeMs(keyFrame: AVUKeyFrame, newTimeMs: Long) {
        keyFrames.remove(keyFrame)
        keyFrame.timeMs = newTimeMs
        addKeyFrame(keyFrame)
    }

    fun reset() {
        // The value goes back to the type's default string and all keyframes are dropped. Range,
        // step and labels stay unchanged.
        value = getDefaultStrValueByType()
        keyFrames.clear()
    }

    fun copy(): AVUEffectParam {
        val newParam = AVUEffectParam()
        newParam.name = name
        newParam.labelName = labelName
        newParam.labelNameEN = labelNameEN
        newParam.value = value
        newParam.defaultVal = defaultVal
        newParam.defaultValStr = defaultValStr
        newParam.min = min
        newParam.max = max
        newParam.step = step
        newParam.ticks = ticks
        newParam.snap = snap
        newParam.groupName = groupName
        newParam.isHidden = isHidden
        newParam.type = type
        newParam.isGLParam = isGLParam
        newParam.isChangMaxAndMin = isChangMaxAndMin
        // A new list filled with each frame's copy() means that adding or removing frames on the
        // new parameter leaves this one's list unchanged.
        newParam.keyFrames = CopyOnWriteArrayList()
        keyFrames.forEach {
            newParam.keyFrames.add(it.copy())
        }
        return newParam
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(labelName)
        out.writeString(labelNameEN)
        out.writeString(value)
        out.writeFloat(defaultVal)
        out.writeString(defaultValStr)
        out.writeFloat(min)
        out.writeFloat(max)
        out.writeFloat(step)
        out.writeString(ticks)
        out.writeString(snap)
        out.writeString(groupName)
        out.writeInt(isHidden)
        // The enum is written by name and read back with ParamType.valueOf. A name with no
        // matching constant makes valueOf throw IllegalArgumentException when reading.
        out.writeString(type.name)
        out.writeInt(if (isGLParam) 1 else 0)
        out.writeInt(if (isChangMaxAndMin) 1 else 0)
        // writeSerializable serializes the whole list, so every AVUKeyFrame must be Serializable
        // or writing fails.
        out.writeSerializable(keyFrames)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AVUEffectParam> = object : Parcelable.Creator<AVUEffectParam> {
            override fun createFromParcel(source: Parcel): AVUEffectParam {
                // Reads in exactly the order writeToParcel writes. value, defaultValStr and the
                // type name are asserted non-null with !!, and the two ints become booleans
                // through != 0.
                return AVUEffectParam(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()!!,
                    source.readFloat(),
                    source.readString()!!,
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    ParamType.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readSerializable() as CopyOnWriteArrayList<AVUKeyFrame>
                )
            }

            override fun newArray(size: Int): Array<AVUEffectParam?> {
                return arrayOfNulls(size)
            }
        }

        fun createByGLParam(glParam: GLSDKShaderEffectParam): AVUEffectParam {
            val newParam = AVUEffectParam(null, null, null)
            newParam.name = glParam.name
            newParam.labelName = glParam.lablename
            newParam.labelNameEN = glParam.lablename_en
            newParam.min = glParam.min
            newParam.max = glParam.max
            newParam.step = glParam.step
            newParam.ticks = glParam.ticks
            newParam.snap = glParam.snap
            newParam.groupName = glParam.groupname
            newParam.isHidden = glParam.ishidden
            // Types missing from paramTypeMap fall back to ParamType.Unknown.
            newParam.type = paramTypeMap[glParam.type] ?: ParamType.Unknown
            newParam.defaultValStr = glParam.default_val_str
            newParam.defaultVal = glParam.default_val
            // The value is derived only after type and both defaults have been assigned. isGLParam
            // keeps its default of true.
            newParam.value = newParam.getDefaultStrValueByType()
            return newParam
        }
    }
}
