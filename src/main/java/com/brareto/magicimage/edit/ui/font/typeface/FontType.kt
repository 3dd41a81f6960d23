/*
 * Lists the downloadable fonts the editor offers. Each enum constant holds a localized display
 * name, the address of the font file and the address of its preview image. All three are evaluated
 * once, when the enum class is first initialized, so string resources are read through the
 * application object at that moment and do not follow a later locale change. From the font address
 * each constant derives a local file name and a full path inside the font style directory. A
 * mutable selection flag sits on every constant, and because enum constants are single shared
 * instances, that flag is shared by all code that reads them.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.ui.font.FileManager
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.Utils
import java.io.File

/**
 * All three constructor properties are var, so any caller can reassign a constant's name or
 * addresses at runtime, and the change is seen process-wide. localFileName and localFilePath are
 * computed from font_library_url only while the constant is being constructed. Assigning a new
 * font_library_url later leaves both derived values pointing at the old file.
 */
enum class FontType(var font_name: String,var font_library_url:String,var pre_img:String) {

    /**
     * Utils.getApp() must already return a usable application when FontType is first touched,
     * because the arguments of every constant are evaluated in one pass during class
     * initialization. An exception in any single entry, whether from the resource lookup or from
     * the derived path properties, aborts initialization of the whole enum, and no constant can be
     * used after that. Addresses are stored already percent-encoded, with spaces written as %20,
     * and are passed on exactly as written.
     */
    F_LEGEND(Utils.getApp().getString(R.string.wallpaper_font_type_name_legend),   //名字
        "http://fonts.cdn.example/%E4%BC%A0%E5%A5%87%E7%89%B9%E6%88%98%E4%BD%93.ttf",   //字体在线下载链接
        "http://fonts.cdn.example/%E4%BC%A0%E5%A5%87%E7%89%B9%E6%88%98%E4%BD%93.png"),//预览图


    F_SQUARE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_square),
        "http://fonts.cdn.example/%E6%96%B9%E6%AD%A3%E6%A5%B7%E4%BD%93%E7%AE%80%E4%BD%93.TTF",
        "http://fonts.cdn.example/%E6%96%B9%E6%AD%A3%E6%A5%B7%E4%BD%93%E7%AE%80%E4%BD%93.png"),

    F_FLY_SONG(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_flysong),
        "http://fonts.cdn.example/%E9%A3%9E%E8%8A%B1%E5%AE%8B%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E9%A3%9E%E8%8A%B1%E5%AE%8B%E4%BD%93.png"),

    /**
     * This entry and the two after it differ only in a weight suffix inside the file name. That
     * difference is what keeps them apart on disk, because localFilePath is built from the shared
     * font style directory plus the file name alone. Two constants whose addresses end in the same
     * file name would resolve to the same local path.
     */
    F_JIANG_OBLIQUE_100(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_jiang_oblique_100),
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20100W.ttf",
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20100W.png"),

    F_JIANG_OBLIQUE_300(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_jiang_oblique_300),
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20300W.ttf",
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20300W.png"),
    F_JIANG_OBLIQUE_700(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_jiang_oblique_700),
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20700W.ttf",
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%96%9C%E9%BB%91%E4%BD%93%20700W.png"),
    F_JIANG_MOON_500(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_jiang_moon_500),
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%9C%88%E6%B9%96%E4%BD%93%20500W.ttf",
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E6%9C%88%E6%B9%96%E4%BD%93500W.png"),
    F_JIANG_BOSOM_400(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_bosom_400),
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E7%9F%A5%E9%9F%B3%E4%BD%93%20400W.ttf",
        "http://fonts.cdn.example/%E6%B1%9F%E5%9F%8E%E7%9F%A5%E9%9F%B3%E4%BD%93400W.png"),

    F_POLAR_SHADOW(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_polar_shadow),
        "http://fonts.cdn.example/%E6%9E%81%E5%BD%B1%E6%AF%81%E7%89%87%E8%8D%A7%E5%9C%86.ttf",
        "http://fonts.cdn.example/%E6%9E%81%E5%BD%B1%E6%AF%81%E7%89%87%E8%8D%A7%E5%9C%86.png"),

    /**
     * Entries ending in .otf and in .ttf are mixed freely. Nothing in this enum records the format
     * separately, so the only place it appears is the file address, and with it whatever file name
     * FileUtils.getFileName extracts.
     */
    F_SY_BOLD(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_sy_bold),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Bold.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Bold.png"),

    F_SY_EXTRA_LIGHT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_sy_extra_light),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20ExtraLight.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20ExtraLight.png"),

    F_SY_LIGHT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_sy_light),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Light.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Light.png"),

    F_SY_REGULAR(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_sy_regular),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Regular.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E9%BB%91%E4%BD%93%20CN%20Regular.png"),

    F_SS_BOLD(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ss_bold),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93Bold.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93Bold.png"
    ),
    F_SS_EXTRA_LIGHT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ss_extra_light),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93ExtraLight.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93ExtraLight.png"
    ),
    F_SS_MEDIUM(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ss_medium),
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93Medium.otf",
        "http://fonts.cdn.example/%E6%80%9D%E6%BA%90%E5%AE%8B%E4%BD%93Medium.png"
    ),
    F_ASK_LIBRARY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ask_library),
        "http://fonts.cdn.example/%E9%97%AE%E8%97%8F%E4%B9%A6%E6%88%BF.ttf",
        "http://fonts.cdn.example/%E9%97%AE%E8%97%8F%E4%B9%A6%E6%88%BF.png"
    ),
    F_AUSPICIOUS_SONG(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_song_auspocious),
        "http://fonts.cdn.example/%E5%AD%97%E4%BD%93%E5%9C%88%E6%AC%A3%E6%84%8F%E5%90%89%E7%A5%A5%E5%AE%8B.ttf",
        "http://fonts.cdn.example/%E5%AD%97%E4%BD%93%E5%9C%88%E6%AC%A3%E6%84%8F%E5%90%89%E7%A5%A5%E5%AE%8B.png"
    ),
    F_LITERATURE_BLACK(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_literature_black),
        "http://fonts.cdn.example/%E5%AD%97%E7%94%B1%E6%96%87%E8%89%BA%E9%BB%91.ttf",
        "http://fonts.cdn.example/%E5%AD%97%E7%94%B1%E6%96%87%E8%89%BA%E9%BB%91.png"
    ),

    /**
     * A file name may mix plain ASCII with escaped characters, as here. The string goes to
     * FileUtils.getFileName unchanged, so how the escapes appear in localFileName depends entirely
     * on that function.
     */
    F_JP(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_jp),
        "http://fonts.cdn.example/Chalk-S%20JP%E7%B2%89%E7%AC%94%E4%BD%93.otf",
        "http://fonts.cdn.example/Chalk-S%20JP%E7%B2%89%E7%AC%94%E4%BD%93.png"
    ),

    F_CONFUSED(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_confused),
        "http://fonts.cdn.example/%E6%96%B0%E6%84%9A%E5%85%AC%E8%BF%B7%E8%8C%AB%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E6%96%B0%E6%84%9A%E5%85%AC%E8%BF%B7%E8%8C%AB%E4%BD%93.png"
    ),
    F_HANDSOME(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_handsome),
        "http://fonts.cdn.example/%E8%83%A1%E6%99%93%E6%B3%A2%E7%9C%9F%E5%B8%85%E4%BD%93.otf",
        "http://fonts.cdn.example/%E8%83%A1%E6%99%93%E6%B3%A2%E7%9C%9F%E5%B8%85%E4%BD%93.png"
    ),
    F_BEAUTY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_beauty),
        "http://fonts.cdn.example/%E5%BA%B7%E7%86%99%E5%AD%97%E5%85%B8%E7%BE%8E%E5%8C%96%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E5%BA%B7%E7%86%99%E5%AD%97%E5%85%B8%E7%BE%8E%E5%8C%96%E4%BD%93.png"
    ),
    F_W04(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_wo4),
        "http://fonts.cdn.example/%E4%BB%93%E8%80%B3%E9%9D%9E%E7%99%BDW04.ttf",
        "http://fonts.cdn.example/%E4%BB%93%E8%80%B3%E9%9D%9E%E7%99%BDW04.png"
    ),

    /**
     * Several entries from here on use plain ASCII file names with no escapes. For these, the
     * encoded address and the readable file name are the same text.
     */
    F_PIG_MO(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_pigmo),
        "http://fonts.cdn.example/Pigmo.otf",
        "http://fonts.cdn.example/Pigmo.png"
    ),
    F_OLIVE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_olive),
        "http://fonts.cdn.example/%E6%A9%84%E6%A6%84%E7%AE%80%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E6%A9%84%E6%A6%84%E7%AE%80%E4%BD%93.png"
    ),
    F_POINT_RECT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_point_rect),
        "http://fonts.cdn.example/%E7%82%B9%E7%82%B9%E5%83%8F%E7%B4%A0%E4%BD%93-%E6%96%B9%E5%BD%A2.ttf",
        "http://fonts.cdn.example/%E7%82%B9%E7%82%B9%E5%83%8F%E7%B4%A0%E4%BD%93-%E6%96%B9%E5%BD%A2.png"
    ),
    F_POINT_ROUND(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_point_round),
        "http://fonts.cdn.example/%E7%82%B9%E7%82%B9%E5%83%8F%E7%B4%A0%E4%BD%93-%E5%9C%86%E5%BD%A2.ttf",
        "http://fonts.cdn.example/%E7%82%B9%E7%82%B9%E5%83%8F%E7%B4%A0%E4%BD%93-%E5%9C%86%E5%BD%A2.png"
    ),
    F_SUPER_SLIM(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_point_slim),
        "http://fonts.cdn.example/%E8%B6%85%E6%9E%81%E7%BB%86%E5%AD%97%E5%9E%8B.ttf",
        "http://fonts.cdn.example/%E8%B6%85%E6%9E%81%E7%BB%86%E5%AD%97%E5%9E%8B.png"
    ),
    F_NINJA_BLACK(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_point_black),
        "http://fonts.cdn.example/%E7%8D%85%E5%B0%BE%E9%A3%9B%E9%8F%A2%E9%BB%91%E9%AB%94.ttf",
        "http://fonts.cdn.example/%E7%8D%85%E5%B0%BE%E9%A3%9B%E9%8F%A2%E9%BB%91%E9%AB%94.png"
    ),
    F_THUNDER(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_thunder),
        "http://fonts.cdn.example/%E9%9B%B7%E7%9B%96%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E9%9B%B7%E7%9B%96%E4%BD%93.png"
    ),

    F_GUAN_ZHI(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_guanzhi),
        "http://fonts.cdn.example/GuanZhi-8px.ttf",
        "http://fonts.cdn.example/GuanZhi%208px.png"
    ),

    F_SLIM_BEAUTY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_slim_beauty),
        "http://fonts.cdn.example/%E5%BA%B7%E7%86%99%E5%AD%97%E5%85%B8%E6%B8%85%E7%98%A6%E7%BE%8E%E5%8C%96%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E5%BA%B7%E7%86%99%E5%AD%97%E5%85%B8%E6%B8%85%E7%98%A6%E7%BE%8E%E5%8C%96%E4%BD%93.png"
    ),

    F_KANG(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_kang),
        "http://fonts.cdn.example/%E5%BA%B7%E5%BA%B7%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E5%BA%B7%E5%BA%B7%E4%BD%93.png"
    ),

    F_BAGUETTE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_baguette),
        "http://fonts.cdn.example/%E6%B3%95%E6%A3%8D%E4%BD%93%E6%8B%BC%E9%9F%B3%E7%89%88.ttf",
        "http://fonts.cdn.example/%E6%B3%95%E6%A3%8D%E4%BD%93%E6%8B%BC%E9%9F%B3%E7%89%88.png"
    ),

    F_CRUSH_ZERO(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_crush_zero),
        "http://fonts.cdn.example/%E7%A0%B4%E7%A2%8E%E9%9B%B6%E5%8F%B7%E5%AD%97.otf",
        "http://fonts.cdn.example/%E7%A0%B4%E7%A2%8E%E9%9B%B6%E5%8F%B7%E5%AD%97.png"
    ),
    F_YOUTH(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_youth),
        "http://fonts.cdn.example/%E5%AD%97%E7%94%B1%E8%8A%B3%E5%8D%8E%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E5%AD%97%E7%94%B1%E8%8A%B3%E5%8D%8E%E4%BD%93.png"
    ),
    F_CLOUD(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_cloud),
        "http://fonts.cdn.example/%E4%BA%91%E7%8A%B9%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E4%BA%91%E7%8A%B9%E4%BD%93.png"
    ),
    F_MA_REGULAR_SCRIPT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ma_regular_script),
        "http://fonts.cdn.example/%E9%A9%AC%E5%96%84%E6%94%BF%E6%AF%9B%E7%AC%94%E6%A5%B7%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E9%A9%AC%E5%96%84%E6%94%BF%E6%AF%9B%E7%AC%94%E6%A5%B7%E4%BD%93.png"
    ),
    F_HANDWRITTEN_QIAN(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_yuan),
        "http://fonts.cdn.example/%E5%8D%83%E5%9B%BE%E7%AC%94%E9%94%8B%E6%89%8B%E5%86%99%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E5%8D%83%E5%9B%BE%E7%AC%94%E9%94%8B%E6%89%8B%E5%86%99%E4%BD%93.png"
    ),
    F_YUAN(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_hw_wang),
        "http://fonts.cdn.example/%E7%BC%98%E7%BC%98%E4%BD%93%E8%A1%8C%E4%B9%A6.ttf",
        "http://fonts.cdn.example/%E7%BC%98%E7%BC%98%E4%BD%93%E8%A1%8C%E4%B9%A6.png"
    ),
    F_CURSIVE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_cursive),
        "http://fonts.cdn.example/%E8%8D%89%E4%B9%A6%20%E7%AE%80%E5%85%A5%E7%B9%81%E5%87%BA.ttf",
        "http://fonts.cdn.example/%E8%8D%89%E4%B9%A6%20%E7%AE%80%E5%85%A5%E7%B9%81%E5%87%BA.png"
    ),
    F_THREE_INK(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_three_ink),
        "http://fonts.cdn.example/%E4%B8%89%E6%9E%81%E6%B3%BC%E5%A2%A8%E4%BD%93.ttf",
        "http://fonts.cdn.example/%E4%B8%89%E6%9E%81%E6%B3%BC%E5%A2%A8%E4%BD%93.png"
    ),
    F_NEW_IDEA(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_new_idea),
        "http://fonts.cdn.example/%E6%96%B0%E5%8F%B6%E5%BF%B5%E4%BD%93.otf",
        "http://fonts.cdn.example/%E6%96%B0%E5%8F%B6%E5%BF%B5%E4%BD%93.png"
    ),
    F_BEY_NO(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_beyno),
        "http://fonts.cdn.example/Beyno.ttf",
        "http://fonts.cdn.example/Beyno.png"
    ),
    F_MODER_NIA(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_modernia),
        "http://fonts.cdn.example/Modernia.otf",
        "http://fonts.cdn.example/Modernia.png"
    ),
    F_CLICK_UPER(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_clickuper),
        "http://fonts.cdn.example/Clickuper.ttf",
        "http://fonts.cdn.example/Clickuper.png"
    ),
    /**
     * The file name here starts with a literal "a" followed by an escaped space. That prefix is
     * part of the name and so part of localFileName, which means the stored file name is not just
     * the font's display name.
     */
    F_AKUILAH(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_akuilah),
        "http://fonts.cdn.example/a%20Akuilah.otf",
        "http://fonts.cdn.example/a%20Akuilah.png"
    ),
    F_CHERRY_AI(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_cherryai),
        "http://fonts.cdn.example/Cherry%20Ai.ttf",
        "http://fonts.cdn.example/Cherry%20Ai.png"
    ),
    F_ALWAYS_HERE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_alwayshere),
        "http://fonts.cdn.example/AlwaysHere.ttf",
        "http://fonts.cdn.example/AlwaysHere.png"
    ),
    F_COURIER(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_courier),
        "http://fonts.cdn.example/Courrrier.ttf",
        "http://fonts.cdn.example/Courrrier.png"
    ),
    F_AI_YZQ8Y(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ai_yzq8y),
        "http://fonts.cdn.example/Ai-Yzq8y.ttf",
        "http://fonts.cdn.example/Ai-Yzq8y.png"
    ),
    F_BANGERS(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_bangers),
        "http://fonts.cdn.example/Bangers.ttf",
        "http://fonts.cdn.example/Bangers.png"
    ),
    F_ANSLEY_DISPLAY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_ansley_display),
        "http://fonts.cdn.example/Ansley%20Display.ttf",
        "http://fonts.cdn.example/Ansley%20Display.png"
    ),
    F_EDGE_GALAXY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_galaxy),
        "http://fonts.cdn.example/Edge%20of%20the%20Galaxy.otf",
        "http://fonts.cdn.example/Edge%20of%20the%20Galaxy.png"
    ),
    F_BREAK(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_break),
        "http://fonts.cdn.example/Break.ttf",
        "http://fonts.cdn.example/Break.png"
    ),
    /**
     * F_DIN_LIGHT and F_DIN_PRO_LIGHT further down name files that differ only in the separator:
     * %20 here and a hyphen there. They therefore resolve to different local paths and are fetched
     * and stored independently. Merging or renaming either one changes which file on disk belongs
     * to which constant.
     */
    F_DIN_LIGHT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_din_light),
        "http://fonts.cdn.example/DINPro%20Light.otf",
        "http://fonts.cdn.example/DINPro%20Light.png"
    ),
    F_DIN_MEDIUM(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_din_medium),
        "http://fonts.cdn.example/DINPro%20Medium.otf",
        "http://fonts.cdn.example/DINPro%20Medium.png"
    ),
    F_DAN_DISNEY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_desney),
        "http://fonts.cdn.example/Dan%27s%20Disney.ttf",
        "http://fonts.cdn.example/Dan%27s%20Disney.png"
    ),
    F_ANDERS(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_anders),
        "http://fonts.cdn.example/Anders.ttf",
        "http://fonts.cdn.example/Anders.png"
    ),
    F_BRAVE(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_brave),
        "http://fonts.cdn.example/Brave.ttf",
        "http://fonts.cdn.example/Brave.png"
    ),
    F_AKRONIM(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_akronim),
        "http://fonts.cdn.example/Akronim.ttf",
        "http://fonts.cdn.example/Akronim.png"
    ),
    F_ARIGATOU(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_arigatou),
        "http://fonts.cdn.example/a%20Arigatou%20Gozaimasu.ttf",
        "http://fonts.cdn.example/a%20Arigatou%20Gozaimasu.png"
    ),
    F_ABSTRACT_GROOVY(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_abstract_groovy),
        "http://fonts.cdn.example/a%20Abstract%20Groovy.ttf",
        "http://fonts.cdn.example/a%20Abstract%20Groovy.png"
    ),
    F_AMONG_U(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_among_u),
        "http://fonts.cdn.example/a%20Among%20You.ttf",
        "http://fonts.cdn.example/a%20Among%20You.png"
    ),

    /**
     * The display name comes from a string resource, while the file name comes from the address.
     * Nothing in this enum links the two, so a constant's name, resource key and file name can
     * each be changed independently.
     */
    F_MANGO(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_mango),
        "http://fonts.cdn.example/RaybentMango.ttf",
        "http://fonts.cdn.example/RaybentMango.png"
    ),
    F_AAR(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_aar),
        "http://fonts.cdn.example/AAR.ttf",
        "http://fonts.cdn.example/AAR%20.png"
    ),
    F_ROYAL(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_royals),
        "http://fonts.cdn.example/Royals.ttf",
        "http://fonts.cdn.example/Royals.png"
    ),
    F_ARCHISTICO(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_archistico),
        "http://fonts.cdn.example/Archistico.ttf",
        "http://fonts.cdn.example/Archistico.png"
    ),
    /**
     * Its file name differs from F_DIN_LIGHT's only by a hyphen in place of %20. That one
     * character keeps the two local paths distinct.
     */
    F_DIN_PRO_LIGHT(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_din_pro_light),
        "http://fonts.cdn.example/DINPro-Light.otf",
        "http://fonts.cdn.example/DINPro-Light.png"
    ),
    F_DIN_PRO_BOLD(
        Utils.getApp().getString(R.string.wallpaper_font_type_name_din_pro_bold),
        "http://fonts.cdn.example/DINPro-Bold.otf",
        "http://fonts.cdn.example/DINPro-Bold.png"
    ),

    /**
     * The semicolon closes the constant list and is required because member properties follow it.
     * values() and ordinal follow the declaration order above. Inserting or moving an entry
     * therefore shifts the ordinal of every entry after it, which matters wherever an ordinal or
     * list position is stored and read back.
     */
    ;


    /**
     * Evaluated once per constant, during class initialization, by passing font_library_url to
     * FileUtils.getFileName. How percent-escapes and extensions come out is decided inside that
     * function, not here. Because this is a var, it can be reassigned later, but localFilePath has
     * already been built from the first value and will not follow.
     */
    var localFileName: String = FileUtils.getFileName(font_library_url)
    /**
     * Built by string concatenation: the absolute path of FileManager.getFontStyleDir(), then
     * File.separator, then localFileName. For example, a directory at /data/fonts and a
     * localFileName of Bangers.ttf give /data/fonts/Bangers.ttf. The directory is looked up again
     * for every constant during initialization, and the resulting path is then fixed for that
     * constant. This line must stay below localFileName, because property initializers run top to
     * bottom and it reads that value.
     */
    var localFilePath: String = FileManager.getFontStyleDir().absolutePath + File.separator + localFileName
    /**
     * Starts as false on every constant and is plain mutable state on a process-wide singleton.
     * Setting it on one constant is visible to every reader. Nothing in this enum clears the flag
     * on the other constants, so making the selection exclusive is left to whatever code sets it.
     */
    var select = false


}
