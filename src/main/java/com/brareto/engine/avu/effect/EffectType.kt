/*
 * Pairs each effect with a numeric id and a Chinese display label. Several constants share an id
 * (436) or a label, so neither one identifies a constant on its own.
 */
package com.brareto.engine.avu.effect

enum class EffectType(val id: Int, val label: String) {
    REMOVE_COLOR(127, "色度抠图"),
    REMOVE_COLOR_PRO(155, "色度抠图"),
    LUT(146, "LUT滤镜"),
    IMG_CUT(5014, "抠图特效"),
    SWING(436, "矩形摇摆"),
    AUDIO_WAVEFORM(1600, "音频波"),
    AUDIO_PARTICLE(1601, "音频粒子"),
    SUPER_DISTORTION(440, "超级变形特效"),
    POINT_SWING(435, "节点摇摆"),
    PARTICLE_NEW(294, "粒子"),
    DISTORTION(436, "变形运镜"),
    DEFORMITY(436, "畸变矫正"),
    MOTION_BLUR(304, "运动模糊"),
    F_VIGNETTE(802, "装饰图案"),
    F_InternalBorder(211, "描边"),
    BLINK(443, "眨眼"),
    COLOR_CURVE(145, "曲线"),
    HSL(154, "HSL"),
    DEPTH_IMG(445, "3D照片"),
    DEPTH_IMG2(446, "3D照片")
}
