package com.brareto.caption_property;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int anim_video_border_colors = 0x7f04003c;

    public static final int anim_video_border_width = 0x7f04003d;

    public static final int anim_video_color = 0x7f04003e;

    private attr() {
    }
  }

  public static final class color {
    public static final int caption_property__selector_caption_keyboard_btn = 0x7f060054;

    public static final int caption_property_app_set_divider = 0x7f060055;

    public static final int caption_property_black = 0x7f060056;

    public static final int caption_property_color_f50d86 = 0x7f060057;

    public static final int caption_property_scrollbar_back = 0x7f060058;

    public static final int caption_property_scrollbar_thumb = 0x7f060059;

    public static final int caption_property_transparent = 0x7f06005a;

    public static final int caption_property_white = 0x7f06005b;

    private color() {
    }
  }

  public static final class drawable {
    public static final int caption_property_apply_to_all = 0x7f0800a9;

    public static final int caption_property_bg_17ffffff_2_round = 0x7f0800aa;

    public static final int caption_property_bg_purple_gradient_label = 0x7f0800ab;

    public static final int caption_property_bg_purple_round_gradient_label = 0x7f0800ac;

    public static final int caption_property_captionstyle_no = 0x7f0800ad;

    public static final int caption_property_home_guanzhu_bg_label = 0x7f0800ae;

    public static final int caption_property_ic_close_gray_24dp = 0x7f0800af;

    public static final int caption_property_item_transparent_selector_label = 0x7f0800b0;

    public static final int caption_property_selector_font_effect_all = 0x7f0800b1;

    public static final int caption_property_selector_select_parse_human_bg = 0x7f0800b2;

    public static final int caption_property_shape_border_caption_color_selected = 0x7f0800b3;

    public static final int caption_property_shape_caption_effect_all = 0x7f0800b4;

    public static final int caption_property_shape_parse_sound_human_bg = 0x7f0800b5;

    public static final int caption_property_shape_parse_sound_human_bg_default = 0x7f0800b6;

    public static final int caption_property_unapply_to_all = 0x7f0800b7;

    private drawable() {
    }
  }

  public static final class id {
    public static final int alphaSeekBar = 0x7f0a0066;

    public static final int anim_video_squareframelayout = 0x7f0a006b;

    public static final int captionColor = 0x7f0a00bc;

    public static final int content = 0x7f0a00ef;

    public static final int cover = 0x7f0a00f9;

    public static final int effectAll = 0x7f0a0133;

    public static final int effectAllLayout = 0x7f0a0134;

    public static final int fontSizeSeek = 0x7f0a0193;

    public static final int grid = 0x7f0a01aa;

    public static final int img = 0x7f0a01c3;

    public static final int include_empty_layout_label = 0x7f0a01c6;

    public static final int iv_anim_img = 0x7f0a01e8;

    public static final int iv_cancel = 0x7f0a01ec;

    public static final int iv_close = 0x7f0a01ee;

    public static final int iv_flag = 0x7f0a0200;

    public static final int iv_item_book_decorate_selector = 0x7f0a0207;

    public static final int iv_lighting = 0x7f0a0209;

    public static final int iv_name = 0x7f0a020f;

    public static final int iv_no_shadow = 0x7f0a0210;

    public static final int iv_ok = 0x7f0a0211;

    public static final int iv_real_shadow = 0x7f0a021b;

    public static final int iv_shadow = 0x7f0a0222;

    public static final int keyBoard = 0x7f0a0229;

    public static final int layoutEdit = 0x7f0a022d;

    public static final int list = 0x7f0a0264;

    public static final int ll_cycle = 0x7f0a0278;

    public static final int ll_double_cycle = 0x7f0a027a;

    public static final int ll_effect_all = 0x7f0a027b;

    public static final int ll_local_fonts = 0x7f0a027d;

    public static final int ll_shadow = 0x7f0a0287;

    public static final int ll_spacing = 0x7f0a0288;

    public static final int ll_width = 0x7f0a028b;

    public static final int lock = 0x7f0a0294;

    public static final int recycle = 0x7f0a0358;

    public static final int rl_guide_local_font = 0x7f0a0365;

    public static final int rv_content = 0x7f0a037c;

    public static final int rv_local_font = 0x7f0a0381;

    public static final int sb_double = 0x7f0a0394;

    public static final int selectedItem = 0x7f0a03b1;

    public static final int spacing_seekBar = 0x7f0a03cd;

    public static final int success = 0x7f0a03ed;

    public static final int tabLayout = 0x7f0a0405;

    public static final int tl_titles = 0x7f0a0436;

    public static final int tryAgainBt = 0x7f0a044a;

    public static final int tvNum = 0x7f0a0477;

    public static final int tv_anim_name = 0x7f0a0497;

    public static final int tv_del = 0x7f0a04ad;

    public static final int tv_double_title_left = 0x7f0a04bc;

    public static final int tv_double_title_right = 0x7f0a04bd;

    public static final int tv_desc_1 = 0x7f0a04b0;

    public static final int tv_desc_2 = 0x7f0a04b1;

    public static final int tv_desc_path = 0x7f0a04b4;

    public static final int tv_title = 0x7f0a04f6;

    public static final int tv_title_left = 0x7f0a04f8;

    public static final int tv_title_right = 0x7f0a04f9;

    public static final int tv_use = 0x7f0a04fb;

    public static final int view_empty = 0x7f0a0532;

    public static final int viewPager = 0x7f0a0530;

    public static final int vp_font_list = 0x7f0a053d;

    public static final int vp_tags = 0x7f0a053e;

    public static final int widthSeekBar = 0x7f0a0547;

    public static final int xtl_font_tag_selector = 0x7f0a054f;

    public static final int tv_favorite_font_tip = 0x7f0a04bf;

    public static final int tv_latest_font_tip = 0x7f0a04c6;

    public static final int tv_local_font = 0x7f0a04c8;

    public static final int tv_ok = 0x7f0a04d0;

    public static final int tv_name = 0x7f0a04cc;

    private id() {
    }
  }

  public static final class layout {
    public static final int caption_property_dialog_change_caption = 0x7f0d003a;

    public static final int caption_property_dialog_del_local_font = 0x7f0d003b;

    public static final int caption_property_frag_animation = 0x7f0d003c;

    public static final int caption_property_frag_caption_rich_word = 0x7f0d003d;

    public static final int caption_property_frag_font_style_tag = 0x7f0d003e;

    public static final int caption_property_frag_text_align = 0x7f0d003f;

    public static final int caption_property_frag_text_anim = 0x7f0d0040;

    public static final int caption_property_frag_text_bg_color = 0x7f0d0041;

    public static final int caption_property_frag_text_bubble = 0x7f0d0042;

    public static final int caption_property_frag_text_color = 0x7f0d0043;

    public static final int caption_property_frag_text_font_style_tag = 0x7f0d0044;

    public static final int caption_property_frag_text_shadow_color = 0x7f0d0045;

    public static final int caption_property_frag_text_spacing = 0x7f0d0046;

    public static final int caption_property_frag_text_stroke = 0x7f0d0047;

    public static final int caption_property_fragment_font_style = 0x7f0d0048;

    public static final int caption_property_item_animation = 0x7f0d0049;

    public static final int caption_property_item_asset_caption_bubble = 0x7f0d004a;

    public static final int caption_property_item_book_decorate_selector = 0x7f0d004b;

    public static final int caption_property_item_font_align = 0x7f0d004c;

    public static final int caption_property_item_rich_word = 0x7f0d004d;

    public static final int caption_property_layout_textfont_item_label = 0x7f0d004e;

    public static final int caption_property_part_checkbox_text_effect_all = 0x7f0d004f;

    public static final int caption_property_timeline_item_color = 0x7f0d0050;

    public static final int caption_property_view_empty_layout_label = 0x7f0d0051;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int caption_property_align_ver_center = 0x7f0f0014;

    public static final int caption_property_animation_null = 0x7f0f0015;

    public static final int caption_property_bg_decorate_favorite = 0x7f0f0016;

    public static final int caption_property_bg_decorate_lately = 0x7f0f0017;

    public static final int caption_property_bg_decorate_setting = 0x7f0f0018;

    public static final int caption_property_del_local_font = 0x7f0f0019;

    public static final int caption_property_ic_back2_timeline = 0x7f0f001a;

    public static final int caption_property_ic_color_transport2 = 0x7f0f001b;

    public static final int caption_property_no = 0x7f0f001c;

    public static final int caption_property_success_icon = 0x7f0f001d;

    public static final int caption_property_text_add_font_guide = 0x7f0f001e;

    public static final int caption_property_text_align_bottom = 0x7f0f001f;

    public static final int caption_property_text_align_hor_center = 0x7f0f0020;

    public static final int caption_property_text_align_left = 0x7f0f0021;

    public static final int caption_property_text_align_right = 0x7f0f0022;

    public static final int caption_property_text_align_top = 0x7f0f0023;

    public static final int caption_property_text_download_font = 0x7f0f0024;

    public static final int caption_property_text_shadow = 0x7f0f0025;

    public static final int caption_property_text_shadow_lighting = 0x7f0f0026;

    public static final int caption_property_text_shadow_real = 0x7f0f0027;

    private mipmap() {
    }
  }

  public static final class style {
    public static final int caption_property_app_divide_line_label = 0x7f13032b;

    private style() {
    }
  }

  public static final class styleable {
    public static final int anim_video_CircleImageView_anim_video_border_colors = 0;

    public static final int anim_video_CircleImageView_anim_video_border_width = 1;

    public static final int[] anim_video_CircleImageView = {
      0x7f04003c, 0x7f04003d
    };

    public static final int anim_video_CustomRoundColorView_anim_video_color = 0;

    public static final int[] anim_video_CustomRoundColorView = {
      0x7f04003e
    };

    private styleable() {
    }
  }
}
