/*
 * Lists every bottom-bar button with its display title and icon resource. BottomFuncOpt picks
 * which ones to show for the current selection, and FuncBean wraps one with a selected state. The
 * prefix tells which selection state a button belongs to. Several entries share an icon, so the
 * enum value, not the icon, identifies the action.
 */
package com.brareto.de_duplicate.activity.func

import com.brareto.de_duplicate.R

/**
 * 底部功能栏的按钮：HOME_ 未选中元素时，ITEM_ 选中一个元素时，ALL_ 批量调整时。
 */
enum class FuncType(val title: String, val icon: Int) {
    HOME_TEXT("文字", R.mipmap.dup_func_text),
    HOME_MA_SAI_KE("马赛克", R.mipmap.dup_func_masaike),
    HOME_MIRROR("循环镜像", R.drawable.dup_func_mirror_caption),
    HOME_SWEEP_LIGHT("扫光", R.mipmap.dup_func_sweep_light),
    HOME_BLACK_LINE("黑线", R.mipmap.dup_func_black_line),
    HOME_SCALE("循环缩放", R.mipmap.dup_func_scale),
    HOME_FRAME_EXTRACTION("抽帧", R.mipmap.dup_func_frame_n),
    HOME_LOOP_EFFECT("特效", R.mipmap.dup_func_effect),
    HOME_FILTER("滤镜", R.mipmap.dup_func_filter),
    HOME_ADJUST("调节", R.mipmap.dup_func_adjust),
    HOME_VARIABLE_SPEED("循环变速", R.mipmap.dup_func_speed),
    HOME_PIP("画中画", R.drawable.dup_func_pip),
    /**
     * Left out of BottomFuncOpt.HOME_LIST, so it never appears in the home bar.
     */
    HOME_TEST_CANVAS("测试画布", R.drawable.dup_func_pip),
    HOME_MIRROR_CAPTION("镜像字幕", R.drawable.dup_func_mirror_caption),
    HOME_MASK("蒙版", R.drawable.dup_func_mask),
    HOME_RATIO("比例", R.drawable.dup_ic_full),
    HOME_TEMPLATE("模板", R.drawable.dup_ic_add),
    HOME_TEMPLATE_SAVE("存为模板", R.drawable.dup_ic_ok),

    /**
     * Shown only for a selected mirror caption; ITEM_SPLITE_MANUAL has the same title and is the
     * one used for main-track clips.
     */
    ITEM_SPLITE("分割", R.drawable.dup_func_mirror_caption),
    ITEM_SPLITE_MANUAL("分割", R.mipmap.dup_bar_video),
    ITEM_SPLITE_AUTO("自动分割", R.mipmap.dup_bar_video),
    ITEM_SPEED("变速", R.mipmap.dup_func_speed),
    ITEM_SPEED_NORMAL("常规变速", R.mipmap.dup_func_speed),
    ITEM_SPEED_VARIABLE("曲线变速", R.mipmap.dup_func_speed),
    ITEM_VOLUME("音量", R.drawable.dup_ic_play),
    ITEM_MIRROR("镜像", R.drawable.dup_func_mirror_caption),
    ITEM_REPLACE("替换", R.drawable.dup_ic_add),
    ITEM_TIME_DURATION("时长", R.drawable.dup_ic_drag),
    /**
     * Item-level toggle: BottomFuncOpt marks it selected when the chosen element already applies
     * to the whole video.
     */
    ITEM_APPLAY_WHOLE("应用全部", R.drawable.dup_sel_all_n),
    ITEM_PARAMS("参数", R.mipmap.dup_func_adjust),
    ITEM_ALPHA("透明度", R.drawable.dup_func_pip),
    ITEM_DELETE("删除", R.drawable.dup_ic_back),

    ALL_TIME_START("开始时间", R.drawable.dup_ic_drag),
    ALL_TIME_END("结束时间", R.drawable.dup_ic_drag),
    ALL_TIME_DURATION("时长", R.drawable.dup_ic_drag),
    /**
     * Shown selected in multi-select only when every checked element applies to the whole video.
     */
    ALL_APPLAY_WHOLE("应用全部", R.drawable.dup_sel_all_n),
}
