package com.brareto.magicimage.edit;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int edit_anim_translate_bottom_in_182 = 2130772018;
        public static final int edit_anim_translate_bottom_in_216 = 2130772019;
        public static final int edit_anim_translate_bottom_in_330 = 2130772020;
        public static final int edit_anim_translate_bottom_out_182 = 2130772021;
        public static final int edit_anim_translate_bottom_out_216 = 2130772022;
        public static final int edit_anim_translate_bottom_out_330 = 2130772023;

        private anim() {
        }
    }

    public static final class attr {
        public static final int baseLine_color = 2130968682;
        public static final int baseLine_margin_bottom = 2130968683;
        public static final int baseLine_width = 2130968684;
        public static final int font_margin_bottom = 2130969376;
        public static final int font_margin_top = 2130969377;
        public static final int font_top = 2130969378;
        public static final int high_frequency = 2130969415;
        public static final int high_pointer_margin = 2130969416;
        public static final int high_scale_color = 2130969417;
        public static final int high_scale_width = 2130969418;
        public static final int left_margin_left = 2130969619;
        public static final int line_interval = 2130969625;
        public static final int low_pointer_margin = 2130969644;
        public static final int low_scale_color = 2130969645;
        public static final int low_scale_width = 2130969646;
        public static final int max_index = 2130969686;
        public static final int max_velocity = 2130969687;
        public static final int middle_frequency = 2130969721;
        public static final int middle_pointer_margin = 2130969722;
        public static final int middle_scale_color = 2130969723;
        public static final int middle_scale_width = 2130969724;
        public static final int min_index = 2130969731;
        public static final int now_index = 2130969791;
        public static final int num_color = 2130969792;
        public static final int pointer_bottom_protruding = 2130969855;
        public static final int pointer_color = 2130969856;
        public static final int pointer_head = 2130969857;
        public static final int pointer_margin_top = 2130969858;
        public static final int pointer_top = 2130969859;
        public static final int pointer_top_protruding = 2130969860;
        public static final int pointer_width = 2130969861;
        public static final int previewId = 2130969874;
        public static final int right_margin_right = 2130969914;
        public static final int scale_position = 2130969922;
        public static final int scale_ratio = 2130969923;
        public static final int scale_value = 2130969924;
        public static final int show_baseLine = 2130970010;
        public static final int show_pointer_head = 2130970015;
        public static final int sliding_ratio = 2130970031;
        public static final int strokeCap = 2130970154;
        public static final int text_size = 2130970269;
        public static final int units = 2130970353;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorPointer = 2131099747;
        public static final int colorScale = 2131099750;
        public static final int colorSelect = 2131099751;
        public static final int colorText = 2131099752;
        public static final int colorUnselect = 2131099753;

        private color() {
        }
    }

    public static final class drawable {
        public static final int edit_dim_seekbar_thumb = 2131231279;
        public static final int edit_dim_text_bg = 2131231280;
        public static final int edit_icon_background_album = 2131231281;
        public static final int edit_icon_background_blur = 2131231282;
        public static final int edit_icon_background_color = 2131231283;
        public static final int edit_icon_background_rotation = 2131231284;
        public static final int edit_icon_bound_ext_ele_action_del = 2131231285;
        public static final int edit_icon_bound_ext_ele_action_mirror = 2131231286;
        public static final int edit_icon_bound_ext_ele_action_rotate = 2131231287;
        public static final int edit_icon_correction_h_selected = 2131231288;
        public static final int edit_icon_correction_h_unselected = 2131231289;
        public static final int edit_icon_correction_v_selected = 2131231290;
        public static final int edit_icon_correction_v_unselected = 2131231291;
        public static final int edit_icon_image_menu_change = 2131231292;
        public static final int edit_icon_image_menu_copy = 2131231293;
        public static final int edit_icon_image_menu_correction = 2131231294;
        public static final int edit_icon_image_menu_crop = 2131231295;
        public static final int edit_icon_image_menu_erase = 2131231296;
        public static final int edit_icon_image_menu_lut = 2131231297;
        public static final int edit_icon_image_menu_matting = 2131231298;
        public static final int edit_icon_image_menu_shape_mask = 2131231299;
        public static final int edit_icon_lut_menu_clear = 2131231300;
        public static final int edit_icon_main_menu_add_image = 2131231301;
        public static final int edit_icon_main_menu_add_text = 2131231302;
        public static final int edit_icon_main_menu_background = 2131231303;
        public static final int edit_icon_main_menu_merge = 2131231304;
        public static final int edit_icon_main_menu_size = 2131231305;
        public static final int edit_icon_main_menu_splice = 2131231306;
        public static final int edit_icon_menu_dialog_close = 2131231307;
        public static final int edit_icon_menu_dialog_submit = 2131231308;
        public static final int edit_icon_text_menu_edit = 2131231309;
        public static final int edit_sb_style = 2131231310;
        public static final int edit_seekbar_thumb = 2131231311;
        public static final int wallpaper_filter_edit_icon = 2131232260;
        public static final int wallpaper_font_bold = 2131232261;
        public static final int wallpaper_font_color_collect = 2131232262;
        public static final int wallpaper_font_color_picker = 2131232263;
        public static final int wallpaper_font_color_piece = 2131232264;
        public static final int wallpaper_font_color_pre = 2131232265;
        public static final int wallpaper_font_color_select_bg = 2131232266;
        public static final int wallpaper_font_confirm_close = 2131232267;
        public static final int wallpaper_font_italics = 2131232268;
        public static final int wallpaper_font_scribe = 2131232269;
        public static final int wallpaper_font_selector_checked_18191c = 2131232270;
        public static final int wallpaper_font_shape_round_18191c = 2131232271;
        public static final int wallpaper_font_text_close = 2131232272;
        public static final int wallpaper_font_underline = 2131232273;
        public static final int wallpaper_my_font_type_add = 2131232274;

        private drawable() {
        }
    }

    public static final class id {
        public static final int BUTT = 2131361795;
        public static final int ROUND = 2131361807;
        public static final int SQUARE = 2131361812;
        public static final int bottom = 2131361935;
        public static final int boundView = 2131361946;
        public static final int center = 2131361985;
        public static final int circleView = 2131362002;
        public static final int clPreviewRoot = 2131362009;
        public static final int clRoot = 2131362010;
        public static final int colorView = 2131362021;
        public static final int color_preview = 2131362022;
        public static final int color_view = 2131362023;
        public static final int dimBackgroundMenuLine = 2131362070;
        public static final int dimCancel = 2131362071;
        public static final int dimStrength = 2131362072;
        public static final int dimSubmit = 2131362073;
        public static final int dimTextInfo = 2131362074;
        public static final int divider = 2131362082;
        public static final int et_color_value = 2131362110;
        public static final int et_input = 2131362111;
        public static final int fl_content = 2131362188;
        public static final int font_add = 2131362196;
        public static final int font_control_bold = 2131362197;
        public static final int font_control_italics = 2131362198;
        public static final int font_control_scribe = 2131362199;
        public static final int font_control_underline = 2131362200;
        public static final int font_name = 2131362201;
        public static final int font_preview = 2131362202;
        public static final int font_selector = 2131362203;
        public static final int ivBackgroundItemMenuClose = 2131362258;
        public static final int ivClear = 2131362261;
        public static final int ivClose = 2131362262;
        public static final int ivContent = 2131362264;
        public static final int ivImageItemMenuClose = 2131362268;
        public static final int ivLutImage = 2131362271;
        public static final int ivShapeMaskItemMenuClose = 2131362273;
        public static final int ivSubmit = 2131362276;
        public static final int ivTextMenuClose = 2131362277;
        public static final int iv_collect = 2131362289;
        public static final int iv_color_type = 2131362290;
        public static final int iv_delete = 2131362294;
        public static final int iv_mask = 2131362316;
        public static final int iv_piece = 2131362327;
        public static final int iv_select_color = 2131362335;
        public static final int iv_select_stroke_color = 2131362336;
        public static final int layout_font_style = 2131362367;
        public static final int llBackgroundItemMenuRoot = 2131362408;
        public static final int llCorrectionItemMenuRoot = 2131362409;
        public static final int llImageItemMenuRoot = 2131362411;
        public static final int llMainMenuRoot = 2131362412;
        public static final int llRoot = 2131362413;
        public static final int llShapeMaskItemMenuRoot = 2131362414;
        public static final int llTextMenuRoot = 2131362415;
        public static final int llTitleRoot = 2131362416;
        public static final int presetColor = 2131362609;
        public static final int previewView = 2131362612;
        public static final int rulerView = 2131362675;
        public static final int rvContent = 2131362677;
        public static final int rv_colors = 2131362683;
        public static final int rv_content = 2131362684;
        public static final int rv_stroke_colors = 2131362698;
        public static final int sbStrength = 2131362707;
        public static final int svAlpha = 2131362802;
        public static final int svSize = 2131362808;
        public static final int svStroke = 2131362810;
        public static final int switchEnableMerge = 2131362814;
        public static final int tabLayout = 2131362821;
        public static final int titleBarrier = 2131362865;
        public static final int top = 2131362873;
        public static final int tvAlpha = 2131362891;
        public static final int tvBackgroundItemMenuAlbum = 2131362892;
        public static final int tvBackgroundItemMenuBlur = 2131362893;
        public static final int tvBackgroundItemMenuColor = 2131362894;
        public static final int tvBackgroundItemMenuRotation = 2131362895;
        public static final int tvBackgroundMenuTitleColor = 2131362896;
        public static final int tvCorrectionItemMenuH = 2131362899;
        public static final int tvCorrectionItemMenuV = 2131362900;
        public static final int tvEnableMergeTitle = 2131362902;
        public static final int tvImageItemMenuChange = 2131362905;
        public static final int tvImageItemMenuCopy = 2131362906;
        public static final int tvImageItemMenuCrop = 2131362907;
        public static final int tvImageItemMenuErase = 2131362908;
        public static final int tvImageItemMenuLut = 2131362909;
        public static final int tvImageItemMenuMatting = 2131362910;
        public static final int tvImageItemMenuRotate = 2131362911;
        public static final int tvImageItemMenuShapeMask = 2131362912;
        public static final int tvLutTitle = 2131362919;
        public static final int tvMenuAddImage = 2131362920;
        public static final int tvMenuAddText = 2131362921;
        public static final int tvMenuBackground = 2131362922;
        public static final int tvMenuLut = 2131362926;
        public static final int tvMenuMerge = 2131362927;
        public static final int tvMenuSize = 2131362928;
        public static final int tvMenuSplice = 2131362929;
        public static final int tvMergeLevelTitle = 2131362932;
        public static final int tvMergeMenuTitle = 2131362933;
        public static final int tvReset = 2131362940;
        public static final int tvShapeMaskItemMenuChange = 2131362942;
        public static final int tvShapeMaskMenuTitleColor = 2131362943;
        public static final int tvSize = 2131362944;
        public static final int tvSizeMenuTitle = 2131362945;
        public static final int tvStroke = 2131362948;
        public static final int tvTextMenuEdit = 2131362950;
        public static final int tvTitle = 2131362951;
        public static final int tvTypesettingMenuTitle = 2131362952;
        public static final int tv_notice = 2131363023;
        public static final int valueProgress = 2131363106;
        public static final int vBackgroundMenuLine = 2131363092;
        public static final int vMergeMenuLine = 2131363097;
        public static final int vShapeMaskMenuLine = 2131363099;
        public static final int vSize = 2131363100;
        public static final int vSizeMenuLine = 2131363101;
        public static final int vTypesettingMenuLine = 2131363104;
        public static final int viewPager = 2131363120;
        public static final int vpContent = 2131363132;
        public static final int vp_font_list = 2131363133;
        public static final int xtl_font_tag_selector = 2131363151;

        private id() {
        }
    }

    public static final class layout {
        public static final int edit_activity_main = 2131558566;
        public static final int edit_activity_splice = 2131558567;
        public static final int edit_dialog_background_menu = 2131558568;
        public static final int edit_dialog_blur_menu = 2131558569;
        public static final int edit_dialog_correction_menu = 2131558570;
        public static final int edit_dialog_lut_menu = 2131558571;
        public static final int edit_dialog_merge_menu = 2131558572;
        public static final int edit_dialog_shape_mask_menu = 2131558573;
        public static final int edit_dialog_size_menu = 2131558574;
        public static final int edit_dialog_typesetting_menu = 2131558575;
        public static final int edit_fragment_dim_paging = 2131558576;
        public static final int edit_fragment_lut_paging = 2131558577;
        public static final int edit_fragment_typesetting_paging = 2131558578;
        public static final int edit_frg_font_template = 2131558579;
        public static final int edit_item_background_color = 2131558580;
        public static final int edit_item_blur = 2131558581;
        public static final int edit_item_font_template = 2131558582;
        public static final int edit_item_lut = 2131558583;
        public static final int edit_item_shape_mask = 2131558584;
        public static final int edit_item_size = 2131558585;
        public static final int edit_item_typesetting_mode = 2131558586;
        public static final int edit_tab_typesetting_aspect_ratio = 2131558587;
        public static final int edit_view_background_menu = 2131558588;
        public static final int edit_view_image_menu = 2131558589;
        public static final int edit_view_shape_mask_menu = 2131558590;
        public static final int edit_view_text_menu = 2131558591;
        public static final int wallpaper_dlg_font = 2131558777;
        public static final int wallpaper_dlg_font_color_fill = 2131558778;
        public static final int wallpaper_dlg_font_color_pannel = 2131558779;
        public static final int wallpaper_frg_font_my_style = 2131558780;
        public static final int wallpaper_frg_font_style = 2131558781;
        public static final int wallpaper_frg_font_style_tag = 2131558782;
        public static final int wallpaper_frg_font_txtimg_style = 2131558783;
        public static final int wallpaper_item_font_control = 2131558784;
        public static final int wallpaper_item_font_preset_color = 2131558785;
        public static final int wallpaper_item_font_txt_color = 2131558786;
        public static final int wallpaper_item_font_type = 2131558787;
        public static final int wallpaper_item_my_font_add = 2131558788;
        public static final int wallpaper_item_my_font_type = 2131558789;

        private layout() {
        }
    }

    public static final class string {
        public static final int edit_no_data = 2131886588;
        public static final int wallpaper_font_group_name_chinese_brush = 2131886806;
        public static final int wallpaper_font_group_name_creative = 2131886807;
        public static final int wallpaper_font_group_name_english = 2131886808;
        public static final int wallpaper_font_group_name_regular = 2131886809;
        public static final int wallpaper_font_lut_me = 2131886810;
        public static final int wallpaper_font_type_name_aar = 2131886811;
        public static final int wallpaper_font_type_name_abstract_groovy = 2131886812;
        public static final int wallpaper_font_type_name_ai_yzq8y = 2131886813;
        public static final int wallpaper_font_type_name_akronim = 2131886814;
        public static final int wallpaper_font_type_name_akuilah = 2131886815;
        public static final int wallpaper_font_type_name_alwayshere = 2131886816;
        public static final int wallpaper_font_type_name_among_u = 2131886817;
        public static final int wallpaper_font_type_name_anders = 2131886818;
        public static final int wallpaper_font_type_name_ansley_display = 2131886819;
        public static final int wallpaper_font_type_name_archistico = 2131886820;
        public static final int wallpaper_font_type_name_arigatou = 2131886821;
        public static final int wallpaper_font_type_name_ask_library = 2131886822;
        public static final int wallpaper_font_type_name_baguette = 2131886823;
        public static final int wallpaper_font_type_name_bangers = 2131886824;
        public static final int wallpaper_font_type_name_beauty = 2131886825;
        public static final int wallpaper_font_type_name_beyno = 2131886826;
        public static final int wallpaper_font_type_name_bosom_400 = 2131886827;
        public static final int wallpaper_font_type_name_brave = 2131886828;
        public static final int wallpaper_font_type_name_break = 2131886829;
        public static final int wallpaper_font_type_name_cherryai = 2131886830;
        public static final int wallpaper_font_type_name_clickuper = 2131886831;
        public static final int wallpaper_font_type_name_cloud = 2131886832;
        public static final int wallpaper_font_type_name_confused = 2131886833;
        public static final int wallpaper_font_type_name_courier = 2131886834;
        public static final int wallpaper_font_type_name_crush_zero = 2131886835;
        public static final int wallpaper_font_type_name_cursive = 2131886836;
        public static final int wallpaper_font_type_name_desney = 2131886837;
        public static final int wallpaper_font_type_name_din_light = 2131886838;
        public static final int wallpaper_font_type_name_din_medium = 2131886839;
        public static final int wallpaper_font_type_name_din_pro_bold = 2131886840;
        public static final int wallpaper_font_type_name_din_pro_light = 2131886841;
        public static final int wallpaper_font_type_name_flysong = 2131886842;
        public static final int wallpaper_font_type_name_galaxy = 2131886843;
        public static final int wallpaper_font_type_name_guanzhi = 2131886844;
        public static final int wallpaper_font_type_name_handsome = 2131886845;
        public static final int wallpaper_font_type_name_hw_wang = 2131886846;
        public static final int wallpaper_font_type_name_jiang_moon_500 = 2131886847;
        public static final int wallpaper_font_type_name_jiang_oblique_100 = 2131886848;
        public static final int wallpaper_font_type_name_jiang_oblique_300 = 2131886849;
        public static final int wallpaper_font_type_name_jiang_oblique_700 = 2131886850;
        public static final int wallpaper_font_type_name_jp = 2131886851;
        public static final int wallpaper_font_type_name_kang = 2131886852;
        public static final int wallpaper_font_type_name_legend = 2131886853;
        public static final int wallpaper_font_type_name_literature_black = 2131886854;
        public static final int wallpaper_font_type_name_ma_regular_script = 2131886855;
        public static final int wallpaper_font_type_name_mango = 2131886856;
        public static final int wallpaper_font_type_name_modernia = 2131886857;
        public static final int wallpaper_font_type_name_new_idea = 2131886858;
        public static final int wallpaper_font_type_name_olive = 2131886859;
        public static final int wallpaper_font_type_name_pigmo = 2131886860;
        public static final int wallpaper_font_type_name_point_black = 2131886861;
        public static final int wallpaper_font_type_name_point_rect = 2131886862;
        public static final int wallpaper_font_type_name_point_round = 2131886863;
        public static final int wallpaper_font_type_name_point_slim = 2131886864;
        public static final int wallpaper_font_type_name_polar_shadow = 2131886865;
        public static final int wallpaper_font_type_name_royals = 2131886866;
        public static final int wallpaper_font_type_name_slim_beauty = 2131886867;
        public static final int wallpaper_font_type_name_song_auspocious = 2131886868;
        public static final int wallpaper_font_type_name_square = 2131886869;
        public static final int wallpaper_font_type_name_ss_bold = 2131886870;
        public static final int wallpaper_font_type_name_ss_extra_light = 2131886871;
        public static final int wallpaper_font_type_name_ss_medium = 2131886872;
        public static final int wallpaper_font_type_name_sy_bold = 2131886873;
        public static final int wallpaper_font_type_name_sy_extra_light = 2131886874;
        public static final int wallpaper_font_type_name_sy_light = 2131886875;
        public static final int wallpaper_font_type_name_sy_regular = 2131886876;
        public static final int wallpaper_font_type_name_three_ink = 2131886877;
        public static final int wallpaper_font_type_name_thunder = 2131886878;
        public static final int wallpaper_font_type_name_wo4 = 2131886879;
        public static final int wallpaper_font_type_name_youth = 2131886880;
        public static final int wallpaper_font_type_name_yuan = 2131886881;

        private string() {
        }
    }

    public static final class style {
        public static final int SpliceDialogBottomAnim_182 = 2131951976;
        public static final int SpliceDialogBottomAnim_216 = 2131951977;
        public static final int SpliceDialogBottomAnim_330 = 2131951978;
        public static final int menuTextStyle = 2131952436;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] EditEleBoundView;
        public static final int EditEleBoundView_previewId = 0;
        public static final int[] ScaleView;
        public static final int ScaleView_baseLine_color = 0;
        public static final int ScaleView_baseLine_margin_bottom = 1;
        public static final int ScaleView_baseLine_width = 2;
        public static final int ScaleView_font_margin_bottom = 3;
        public static final int ScaleView_font_margin_top = 4;
        public static final int ScaleView_font_top = 5;
        public static final int ScaleView_high_frequency = 6;
        public static final int ScaleView_high_pointer_margin = 7;
        public static final int ScaleView_high_scale_color = 8;
        public static final int ScaleView_high_scale_width = 9;
        public static final int ScaleView_left_margin_left = 10;
        public static final int ScaleView_line_interval = 11;
        public static final int ScaleView_low_pointer_margin = 12;
        public static final int ScaleView_low_scale_color = 13;
        public static final int ScaleView_low_scale_width = 14;
        public static final int ScaleView_max_index = 15;
        public static final int ScaleView_max_velocity = 16;
        public static final int ScaleView_middle_frequency = 17;
        public static final int ScaleView_middle_pointer_margin = 18;
        public static final int ScaleView_middle_scale_color = 19;
        public static final int ScaleView_middle_scale_width = 20;
        public static final int ScaleView_min_index = 21;
        public static final int ScaleView_now_index = 22;
        public static final int ScaleView_num_color = 23;
        public static final int ScaleView_pointer_bottom_protruding = 24;
        public static final int ScaleView_pointer_color = 25;
        public static final int ScaleView_pointer_head = 26;
        public static final int ScaleView_pointer_margin_top = 27;
        public static final int ScaleView_pointer_top = 28;
        public static final int ScaleView_pointer_top_protruding = 29;
        public static final int ScaleView_pointer_width = 30;
        public static final int ScaleView_right_margin_right = 31;
        public static final int ScaleView_scale_position = 32;
        public static final int ScaleView_scale_ratio = 33;
        public static final int ScaleView_scale_value = 34;
        public static final int ScaleView_show_baseLine = 35;
        public static final int ScaleView_show_pointer_head = 36;
        public static final int ScaleView_sliding_ratio = 37;
        public static final int ScaleView_strokeCap = 38;
        public static final int ScaleView_text_size = 39;
        public static final int ScaleView_units = 40;

        static {
            EditEleBoundView = new int[]{2130969874};
            ScaleView = new int[]{2130968682, 2130968683, 2130968684, 2130969376, 2130969377, 2130969378, 2130969415, 2130969416, 2130969417, 2130969418, 2130969619, 2130969625, 2130969644, 2130969645, 2130969646, 2130969686, 2130969687, 2130969721, 2130969722, 2130969723, 2130969724, 2130969731, 2130969791, 2130969792, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969914, 2130969922, 2130969923, 2130969924, 2130970010, 2130970015, 2130970031, 2130970154, 2130970269, 2130970353};
        }

        private styleable() {
        }
    }
}
