/*
 * Lists each selectable effect with its category, page id and display name, and turns a user's
 * picks into ItemSecondData entries that follow each category's single-choice rule.
 */
package com.brareto.de_duplicate.model

/**
 * 一键去重可选的效果。sourceSeId 是与页面约定的功能 id，previewVideo 是效果的预览视频地址（没有时为空）。
 */
enum class FuncSecondSort(
    val sort: FuncFirstSort,
    val sourceSeId: String,
    val funcName: String,
    val previewVideo: String = "",
) {
    PIP(FuncFirstSort.Picture, "dup_pip", "画中画"),
    MirrorFlip(FuncFirstSort.Picture, "dup_mirror_flip", "镜像翻转"),
    Scale(FuncFirstSort.Picture, "dup_scale", "画面放大"),
    BgBlur(FuncFirstSort.Picture, "dup_bg_blur", "模糊背景"),
    Sharpen(FuncFirstSort.Color, "dup_sharpen", "锐化"),
    Vignette(FuncFirstSort.Color, "dup_vignette", "暗角"),
    ColorTune(FuncFirstSort.Color, "dup_color_tune", "调色"),
    Noise(FuncFirstSort.Color, "dup_noise", "噪点"),
    Shake(FuncFirstSort.Effect, "dup_shake", "抖动"),
    Flash(FuncFirstSort.Effect, "dup_flash", "闪白"),
    ;

    companion object {
        //按名称或功能 id 查找
        fun parse(name: String): FuncSecondSort? {
            // Returns the first match in declaration order, or null when the input equals no name
            // and no sourceSeId; matching is case-sensitive.
            return values().firstOrNull { it.name == name || it.sourceSeId == name }
        }
    }
}

/**
 * 转成效果列表，同一个效果只留一个；单选分类只留最后选的一个
 */
fun convertSecnondTypeList(list: List<FuncSecondSort>): List<ItemSecondData> {
    val result = mutableListOf<ItemSecondData>()
    list.distinct().forEach { type ->
        if (type.sort.isSingleChoice) {
            // Example: picks [Shake, Sharpen, Flash] give [Sharpen, Flash], because single-choice
            // Flash removes the earlier Shake of the same category; distinct() has already reduced
            // [Noise, Noise] to one entry.
            result.removeAll { it.funcType.sort == type.sort }
        }
        result.add(ItemSecondData(type))
    }
    return result
}
