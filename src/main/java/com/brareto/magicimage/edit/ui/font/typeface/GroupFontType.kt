/*
 * Builds the font panel's catalogue of font groups. Each group pairs a numeric type with a display
 * name from the app's string resources and an ordered list of FontType entries. supportGroup makes
 * four groups through createGroup, which sets the type and name, and getSupportFontTypes, which
 * supplies the fonts. getSupportFontTypes can also be called on its own with one group type.
 * Nothing is cached, so every call builds new objects.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import com.brareto.magicimage.edit.R
import com.brareto.utils_standard.util.Utils

/**
 * One tab of fonts. Only the GROUP_ constants get a name and fonts, so groupType should hold one
 * of them.
 */
class GroupFontType {
    /**
     * The default is GROUP_MINE, which getSupportFontTypes fills with nothing, so a bare instance
     * has no fonts until its fields are set.
     */
    var groupType: Int = GROUP_MINE
    var groupName: String? = null
    /**
     * Declared as a read-only List, so callers replace the whole list rather than add to it.
     * supportGroup assigns the new MutableList returned by getSupportFontTypes.
     */
    var fontTypeList: List<FontType> = mutableListOf()
    companion object{

         const val GROUP_MINE  = 0
        const val GROUP_REGULAR       = 1
        const val GROUP_CREATIVE      = 2
        const val GROUP_BRUSH  = 3
        const val GROUP_FOREIGN  = 4

        // Computed again on every read, giving four new groups in the order regular, creative,
        // brush, foreign, so a position in the result follows that order. GROUP_MINE is never
        // included. The class does not override equals, so two reads give groups that are not
        // equal to each other.
        val supportGroup : List<GroupFontType>
            get() {
                val res = mutableListOf<GroupFontType>()
                val regular = GROUP_REGULAR.createGroup()
                regular.fontTypeList = getSupportFontTypes(GROUP_REGULAR)
                res.add(regular)
                val creative = GROUP_CREATIVE.createGroup()
                creative.fontTypeList = getSupportFontTypes(GROUP_CREATIVE)
                res.add(creative)
                val brush = GROUP_BRUSH.createGroup()
                brush.fontTypeList = getSupportFontTypes(GROUP_BRUSH)
                res.add(brush)
                val other = GROUP_FOREIGN.createGroup()
                other.fontTypeList = getSupportFontTypes(GROUP_FOREIGN)
                res.add(other)
                return res
            }

        // A value outside the five constants matches no branch and leaves groupName null. For
        // example, 2 gives a group of type 2 named from wallpaper_font_group_name_creative.
        private fun Int.createGroup(): GroupFontType {
            val group = GroupFontType()
            group.groupType = this
            when(this){
                GROUP_MINE->group.groupName = R.string.wallpaper_font_lut_me.getString()
                GROUP_REGULAR->group.groupName = R.string.wallpaper_font_group_name_regular.getString()
                GROUP_CREATIVE->group.groupName = R.string.wallpaper_font_group_name_creative.getString()
                GROUP_BRUSH->group.groupName = R.string.wallpaper_font_group_name_chinese_brush.getString()
                GROUP_FOREIGN->group.groupName = R.string.wallpaper_font_group_name_english.getString()
            }
            return group
        }

        // Resolves a string resource id through the application object from Utils.getApp(), so
        // names come from the application's resources rather than from any screen.
        private fun Int.getString(): String {
            return Utils.getApp().getString(this)
        }

        // Returns a new mutable list on each call, so a caller can change it without affecting
        // other callers. The list order is the display order. GROUP_MINE and any unknown value
        // match no branch and give an empty list; for example, getSupportFontTypes(0) returns [].
        fun getSupportFontTypes(groupType: Int): MutableList<FontType> {
            val fontTypeList: MutableList<FontType> = mutableListOf()
            when(groupType){
                GROUP_REGULAR->{
                    //常规
                    fontTypeList.addAll(
                        listOf(
                            FontType.F_LEGEND,
                            FontType.F_SQUARE,
                            FontType.F_FLY_SONG,

                            FontType.F_JIANG_OBLIQUE_100,
                            FontType.F_JIANG_OBLIQUE_300,
                            FontType.F_JIANG_OBLIQUE_700,
                            FontType.F_JIANG_MOON_500,
                            FontType.F_JIANG_BOSOM_400,
                            FontType.F_POLAR_SHADOW,

                            FontType.F_SY_BOLD,
                            FontType.F_SY_EXTRA_LIGHT,
                            FontType.F_SY_LIGHT,
                            FontType.F_SY_REGULAR,

                            FontType.F_SS_BOLD,
                            FontType.F_SS_EXTRA_LIGHT,
                            FontType.F_SS_MEDIUM,

                            FontType.F_ASK_LIBRARY,

                            FontType.F_AUSPICIOUS_SONG,
                            FontType.F_LITERATURE_BLACK,
                        )
                    )
                }
                GROUP_CREATIVE->{
                    //创意
                    fontTypeList.addAll(
                        listOf(
                            FontType.F_JP,
                            FontType.F_CONFUSED,
                            FontType.F_HANDSOME,
                            FontType.F_BEAUTY,
                            FontType.F_W04,
                            FontType.F_PIG_MO,
                            FontType.F_OLIVE,
                            FontType.F_POINT_RECT,
                            FontType.F_POINT_ROUND,
                            FontType.F_SUPER_SLIM,
                            FontType.F_NINJA_BLACK,
                            FontType.F_THUNDER,
                            FontType.F_GUAN_ZHI,
                            FontType.F_KANG,
                            FontType.F_BAGUETTE,
                            FontType.F_CRUSH_ZERO,
                            FontType.F_YOUTH,
                        )
                    )
                }
                GROUP_BRUSH->{
                    //书法
                    fontTypeList.addAll(
                        listOf(
                            FontType.F_CLOUD,
                            FontType.F_MA_REGULAR_SCRIPT,
                            FontType.F_HANDWRITTEN_QIAN,
                            FontType.F_YUAN,
                            FontType.F_CURSIVE,
                            FontType.F_THREE_INK,
                            FontType.F_NEW_IDEA,
                        )
                    )
                }
                GROUP_FOREIGN->{
                    fontTypeList.addAll(
                        listOf(
                            FontType.F_BEY_NO,
                            FontType.F_MODER_NIA,
                            FontType.F_CLICK_UPER,

                            FontType.F_AKUILAH,
                            FontType.F_CHERRY_AI,
                            FontType.F_ALWAYS_HERE,
                            FontType.F_COURIER,
                            FontType.F_AI_YZQ8Y,

                            FontType.F_BANGERS,
                            FontType.F_ANSLEY_DISPLAY,
                            FontType.F_EDGE_GALAXY,
                            FontType.F_BREAK,

                            FontType.F_DIN_LIGHT,
                            FontType.F_DIN_MEDIUM,
                            FontType.F_DAN_DISNEY,
                            FontType.F_ANDERS,
                            FontType.F_BRAVE,
                            FontType.F_AKRONIM,
                            FontType.F_ARIGATOU,
                            FontType.F_ABSTRACT_GROOVY,
                            FontType.F_AMONG_U,
                            FontType.F_MANGO,
                            FontType.F_AAR,
                            FontType.F_ROYAL,
                            FontType.F_ARCHISTICO,

                            FontType.F_DIN_PRO_LIGHT,
                            FontType.F_DIN_PRO_BOLD,
                        )
                    )
                }
            }
            return fontTypeList
        }
    }
}
