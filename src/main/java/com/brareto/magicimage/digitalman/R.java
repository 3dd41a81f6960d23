package com.brareto.magicimage.digitalman;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int digitalman_anim_translate_bottom_in_182 = 0x7f010029;
    public static final int digitalman_anim_translate_bottom_in_216 = 0x7f01002a;
    public static final int digitalman_anim_translate_bottom_in_330 = 0x7f01002b;
    public static final int digitalman_anim_translate_bottom_out_182 = 0x7f01002c;
    public static final int digitalman_anim_translate_bottom_out_216 = 0x7f01002d;
    public static final int digitalman_anim_translate_bottom_out_330 = 0x7f01002e;

    private anim() {
    }
  }

  public static final class color {
    public static final int digitalman_color_accent = 0x7f0600a6;

    private color() {
    }
  }

  public static final class drawable {
    public static final int digitalman_icon_cancel = 0x7f0801ca;
    public static final int digitalman_icon_color_tool = 0x7f0801cb;
    public static final int digitalman_icon_confirm = 0x7f0801cc;
    public static final int digitalman_icon_drag_bound = 0x7f0801cd;
    public static final int digitalman_icon_main_menu_background = 0x7f0801ce;
    public static final int digitalman_icon_main_menu_bgm = 0x7f0801cf;
    public static final int digitalman_icon_main_menu_color_matting = 0x7f0801d0;
    public static final int digitalman_icon_main_menu_subtitle = 0x7f0801d1;
    public static final int digitalman_icon_pause = 0x7f0801d2;
    public static final int digitalman_icon_playing = 0x7f0801d3;
    public static final int digitalman_icon_reset = 0x7f0801d4;
    public static final int digitalman_icon_video_play_state_pause = 0x7f0801d5;
    public static final int digitalman_icon_video_play_state_playing = 0x7f0801d6;
    public static final int digitalman_preview_copy = 0x7f0801d7;
    public static final int digitalman_preview_delete = 0x7f0801d8;
    public static final int digitalman_preview_scale = 0x7f0801d9;
    public static final int digitalman_sb_style = 0x7f0801da;
    public static final int digitalman_sb_style_blue = 0x7f0801db;
    public static final int digitalman_scene_selected = 0x7f0801dc;
    public static final int digitalman_seekbar_thumb = 0x7f0801dd;
    public static final int digitalman_seekbar_thumb_blue = 0x7f0801de;

    private drawable() {
    }
  }

  public static final class id {
    public static final int bottomMenu = 0x7f0a0090;
    public static final int btnAudioFromVideo = 0x7f0a00a0;
    public static final int btnCloseBg = 0x7f0a00a3;
    public static final int btnColorCollect = 0x7f0a00a4;
    public static final int btnConfirm = 0x7f0a00a5;
    public static final int btnEditVolume = 0x7f0a00a6;
    public static final int btnReset = 0x7f0a00a9;
    public static final int clBottom = 0x7f0a00d7;
    public static final int clLiveWindows = 0x7f0a00d8;
    public static final int colorCollectView = 0x7f0a00e4;
    public static final int cvCover = 0x7f0a0102;
    public static final int exitColorCollectMode = 0x7f0a0140;
    public static final int ivCover = 0x7f0a01d9;
    public static final int ivSmallPlayStatusBtn = 0x7f0a01e2;
    public static final int llHeadRoot = 0x7f0a026a;
    public static final int nvsLiveWindow = 0x7f0a02fe;
    public static final int playControl = 0x7f0a0324;
    public static final int playProgressBar = 0x7f0a0326;
    public static final int previewTouchView = 0x7f0a0333;
    public static final int rvBgm = 0x7f0a0374;
    public static final int rvFancyFont = 0x7f0a0376;
    public static final int rvFont = 0x7f0a0377;
    public static final int rvImages = 0x7f0a0378;
    public static final int rvScene = 0x7f0a037a;
    public static final int sbProgress = 0x7f0a0392;
    public static final int svAudioVolume = 0x7f0a03f3;
    public static final int svBgmVolume = 0x7f0a03f4;
    public static final int svFontSize = 0x7f0a03f5;
    public static final int svMaxWordsLine = 0x7f0a03f6;
    public static final int svPadding = 0x7f0a03f7;
    public static final int svSoftness = 0x7f0a03f9;
    public static final int switchEnableGgm = 0x7f0a03fd;
    public static final int tabFromAlbumImage = 0x7f0a0402;
    public static final int tabFromAlbumVideo = 0x7f0a0403;
    public static final int tabFromNet = 0x7f0a0404;
    public static final int tvMenuBackgroundLayer = 0x7f0a046b;
    public static final int tvMenuBgm = 0x7f0a046c;
    public static final int tvMenuColorMatting = 0x7f0a046d;
    public static final int tvMenuSubtitle = 0x7f0a0472;
    public static final int tvMenuVolume = 0x7f0a0473;
    public static final int tvName = 0x7f0a0476;
    public static final int tvSelect = 0x7f0a047d;
    public static final int verticalSubtitle = 0x7f0a0524;

    private id() {
    }
  }

  public static final class layout {
    public static final int digitalman_background_layer_dialog = 0x7f0d006c;
    public static final int digitalman_background_layout_item = 0x7f0d006d;
    public static final int digitalman_bgm_dialog = 0x7f0d006e;
    public static final int digitalman_bgm_item = 0x7f0d006f;
    public static final int digitalman_color_matting_dialog = 0x7f0d0070;
    public static final int digitalman_digital_edit_activity = 0x7f0d0071;
    public static final int digitalman_digital_edit_bottom_menu = 0x7f0d0072;
    public static final int digitalman_digital_edit_play_controller = 0x7f0d0073;
    public static final int digitalman_fancy_font_item = 0x7f0d0074;
    public static final int digitalman_font_item = 0x7f0d0075;
    public static final int digitalman_ratio_dialog = 0x7f0d0076;
    public static final int digitalman_scene_preview_image_item = 0x7f0d0077;
    public static final int digitalman_subtitle_dialog = 0x7f0d0078;
    public static final int digitalman_task_query_activity = 0x7f0d0079;
    public static final int digitalman_volume_dialog = 0x7f0d007a;

    private layout() {
    }
  }

  public static final class style {
    public static final int digitalmanDialogBottomAnim_182 = 0x7f13032d;
    public static final int digitalmanDialogBottomAnim_216 = 0x7f13032e;
    public static final int digitalmanDialogBottomAnim_330 = 0x7f13032f;
    public static final int digitalmanMenuTextStyle = 0x7f130330;

    private style() {
    }
  }
}
