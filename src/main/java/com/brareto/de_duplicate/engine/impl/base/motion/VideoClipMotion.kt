/*
 * Reads and writes a clip's position, scale, rotation and mirror on one Transform 2D. The mirror
 * is a negative Scale X, and scale is always read from Scale Y, so loading motion data keeps
 * whatever mirror state the clip already has.
 */
package com.brareto.de_duplicate.engine.impl.base.motion

import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.MotionData
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.engine.intef.base.motion.IVideoClipMotion
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoFx
import kotlin.math.abs

/**
 * 片段的位置/缩放/旋转/镜像，写在 Transform 2D 上（镜像为 Scale X 取负）
 */
class VideoClipMotion(
    val engine: IEngine,
    val clip: NvsVideoClip,
    val fx: NvsVideoFx,
    val id: IdInfo,
) : IVideoClipMotion {
    override fun isMirror(): Boolean = fx.getFloatVal("Scale X") < 0

    override fun setMirror(mirror: Boolean) {
        // Only the sign changes, so the magnitude of the scale is kept.
        val x = abs(fx.getFloatVal("Scale X"))
        fx.setFloatVal("Scale X", if (mirror) -x else x)
    }

    override fun getMotionData(): MotionData {
        return MotionData(
            fx.getFloatVal("Trans X").toFloat(),
            fx.getFloatVal("Trans Y").toFloat(),
            abs(fx.getFloatVal("Scale Y")).toFloat(),
            fx.getFloatVal("Rotation").toFloat(),
        )
    }

    override fun loadMotionData(data: MotionData) {
        // Mirror is read before Scale X is overwritten. For example, a mirrored clip loaded with
        // scale 2 gets Scale X -2 and Scale Y 2.
        val mirror = isMirror()
        fx.setFloatVal("Trans X", data.transX.toDouble())
        fx.setFloatVal("Trans Y", data.transY.toDouble())
        fx.setFloatVal("Scale X", (if (mirror) -data.scale else data.scale).toDouble())
        fx.setFloatVal("Scale Y", data.scale.toDouble())
        fx.setFloatVal("Rotation", data.rotation.toDouble())
    }
}
