package com.brareto.magicimage.common;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int common_anim_translate_alpha_bottom_in = 0x7f010018;

    public static final int common_anim_translate_alpha_bottom_out = 0x7f010019;

    public static final int common_anim_translate_bottom_in = 0x7f01001a;

    public static final int common_anim_translate_bottom_out = 0x7f01001b;

    public static final int common_anim_translate_right_in = 0x7f01001c;

    public static final int common_anim_translate_right_out = 0x7f01001d;

    public static final int common_anim_translate_top_in = 0x7f01001e;

    public static final int common_anim_translate_top_out = 0x7f01001f;

    public static final int common_dialog_anim_scale_in = 0x7f010022;

    public static final int common_dialog_anim_scale_out = 0x7f010023;

    private anim() {
    }
  }

  public static final class attr {
    public static final int sv_bg_normal_color = 0x7f04063b;

    public static final int sv_corner_bottomLeftRadius = 0x7f04063c;

    public static final int sv_corner_bottomRightRadius = 0x7f04063d;

    public static final int sv_corner_radius = 0x7f04063e;

    public static final int sv_corner_topLeftRadius = 0x7f04063f;

    public static final int sv_corner_topRightRadius = 0x7f040640;

    public static final int sv_defValue = 0x7f040641;

    public static final int sv_left_txt = 0x7f040642;

    public static final int sv_maxValue = 0x7f040643;

    public static final int sv_minValue = 0x7f040644;

    public static final int sv_progress_color_selected = 0x7f040645;

    public static final int sv_progress_color_unselected = 0x7f040646;

    public static final int sv_progress_end_color = 0x7f040647;

    public static final int sv_progress_gradient = 0x7f040648;

    public static final int sv_progress_max_show_value = 0x7f040649;

    public static final int sv_progress_min_show_value = 0x7f04064a;

    public static final int sv_progress_start_color = 0x7f04064b;

    public static final int sv_progress_txt_fromat = 0x7f04064c;

    public static final int sv_screen_value = 0x7f04064d;

    public static final int sv_step_unit_value = 0x7f04064e;

    public static final int sv_typeface_type = 0x7f04064f;

    private attr() {
    }
  }

  public static final class color {
    public static final int black = 0x7f060044;

    public static final int color999 = 0x7f060061;

    public static final int colorAccent = 0x7f060062;

    public static final int common_defaultBgColor = 0x7f06006a;

    public static final int common_defaultTextColor = 0x7f06006b;

    public static final int common_hintTextColor = 0x7f06007a;

    public static final int common_navigationBarColor = 0x7f06007b;

    public static final int common_subTextColor = 0x7f06007c;

    public static final int common_titleBarColor = 0x7f06007d;

    public static final int common_weakTextColor = 0x7f06007e;

    public static final int dialogBackgroundColor = 0x7f0600a5;

    public static final int textList = 0x7f06016c;

    public static final int transparent = 0x7f060171;

    public static final int upgrade_info = 0x7f060188;

    public static final int white = 0x7f060190;

    private color() {
    }
  }

  public static final class drawable {
    public static final int bg_floating_button = 0x7f080077;

    public static final int common_icon_alert = 0x7f0801a3;

    public static final int common_icon_back = 0x7f0801a4;

    public static final int common_icon_back_white = 0x7f0801a5;

    public static final int common_icon_close_black = 0x7f0801a6;

    public static final int common_icon_close_white = 0x7f0801a7;

    public static final int common_loading = 0x7f0801aa;

    public static final int common_shape_dialog_common = 0x7f0801b2;

    public static final int common_splash_logo = 0x7f0801b4;

    public static final int common_switch_thumb = 0x7f0801b5;

    public static final int common_switch_track = 0x7f0801b6;

    public static final int common_title_bar_back_icon = 0x7f0801b7;

    public static final int common_ui_loading = 0x7f0801b8;

    public static final int common_window_bg = 0x7f0801b9;

    public static final int common_window_splash_bg = 0x7f0801ba;

    public static final int icon_splash_logo = 0x7f0802ed;

    public static final int icon_splash_logo_bottom = 0x7f0802ee;

    private drawable() {
    }
  }

  public static final class id {
    public static final int btnHeadRightBtn = 0x7f0a00a7;

    public static final int fmtAngle = 0x7f0a018f;

    public static final int fmtFloat = 0x7f0a0190;

    public static final int fmtInteger = 0x7f0a0191;

    public static final int fmtPercentage = 0x7f0a0192;

    public static final int header_button_right_img = 0x7f0a01af;

    public static final int ivHeadBack = 0x7f0a01db;

    public static final int ivStatusViewLoadErrorImg = 0x7f0a01e3;

    public static final int iv_gif = 0x7f0a0202;

    public static final int llHeadRoot = 0x7f0a026a;

    public static final int tvHeadTitle = 0x7f0a0457;

    public static final int tvStatusViewLoadErrorHint = 0x7f0a0482;

    public static final int tvStatusViewRetryRefresh = 0x7f0a0483;

    public static final int tvTitle = 0x7f0a0487;

    public static final int tv_agree = 0x7f0a0494;

    public static final int tv_content = 0x7f0a04a5;

    public static final int tv_desc = 0x7f0a04af;

    public static final int tv_disagree = 0x7f0a04ba;

    public static final int tv_end = 0x7f0a04be;

    public static final int tv_ok = 0x7f0a04d0;

    public static final int tv_title = 0x7f0a04f6;

    public static final int vStatusBar = 0x7f0a051e;

    private id() {
    }
  }

  public static final class layout {
    public static final int common_default_empty_view = 0x7f0d0053;

    public static final int common_default_load_error_view = 0x7f0d0054;

    public static final int common_dialog_double = 0x7f0d0055;

    public static final int common_dialog_pro = 0x7f0d0056;

    public static final int common_layout_progress = 0x7f0d005a;

    public static final int common_layout_titlebar = 0x7f0d005b;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int app_logo = 0x7f0f0013;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int common_agree = 0x7f1201bc;

    public static final int common_and = 0x7f1201bd;

    public static final int common_approved = 0x7f1201be;

    public static final int common_cancel = 0x7f1201bf;

    public static final int common_click_agree = 0x7f1201c0;

    public static final int common_confirm = 0x7f1201c1;

    public static final int common_disagree = 0x7f1201c2;

    public static final int common_error_download = 0x7f1201c3;

    public static final int common_iKnow = 0x7f1201d3;

    public static final int common_know = 0x7f1201d4;

    public static final int common_load_failed = 0x7f1201d5;

    public static final int common_loading = 0x7f1201d6;

    public static final int common_net_data_error = 0x7f1201d7;

    public static final int common_net_disconnect = 0x7f1201d8;

    public static final int common_net_server_error = 0x7f1201d9;

    public static final int common_net_time_out = 0x7f1201da;

    public static final int common_no_app_market = 0x7f1201db;

    public static final int common_permission_retry = 0x7f1201dd;

    public static final int common_permission_title = 0x7f1201de;

    public static final int common_pp = 0x7f1201df;

    public static final int common_progress_download_file = 0x7f1201e0;

    public static final int common_retry = 0x7f1201e1;

    public static final int common_save = 0x7f1201e2;

    public static final int common_share = 0x7f1201e3;

    public static final int common_string_hours = 0x7f1201e6;

    public static final int common_string_minutes = 0x7f1201e7;

    public static final int common_string_seconds = 0x7f1201e8;

    public static final int common_tips = 0x7f1201e9;

    public static final int common_uninstall_douyin = 0x7f1201ea;

    public static final int common_uninstall_qq = 0x7f1201eb;

    public static final int common_uninstall_wechat = 0x7f1201ec;

    public static final int common_user = 0x7f1201ed;

    public static final int common_welcome = 0x7f1201ee;

    private string() {
    }
  }

  public static final class style {
    public static final int MSActivityStyle = 0x7f130114;

    public static final int MSActivityStyle_Anim = 0x7f130115;

    public static final int MSActivityStyle_BlackWindow = 0x7f130116;

    public static final int MSActivityStyle_Fullscreen = 0x7f130117;

    public static final int MSActivityStyle_Fullscreen_Translucent = 0x7f130118;

    public static final int MSActivityStyle_Splash = 0x7f130119;

    public static final int MSActivityStyle_Translucent = 0x7f13011a;

    public static final int MSActivityStyle_WhiteWindow = 0x7f13011b;

    public static final int MSDialogStyle = 0x7f13011c;

    public static final int MSDialogStyle_NoShadow = 0x7f13011d;

    public static final int MSDialogStyle_NoShadow_Anim_BottomIn = 0x7f13011e;

    public static final int MSDialogStyle_NoShadow_Anim_RightIn = 0x7f13011f;

    public static final int MSDialogStyle_NoShadow_Anim_TopIn = 0x7f130120;

    public static final int MSDialogStyle_bottomSheet = 0x7f130121;

    public static final int MSDialogStyle_bottomSheet_NoShadow = 0x7f130122;

    private style() {
    }
  }

  public static final class styleable {
    public static final int SeekValueView_sv_bg_normal_color = 0x00000000;

    public static final int SeekValueView_sv_corner_bottomLeftRadius = 0x00000001;

    public static final int SeekValueView_sv_corner_bottomRightRadius = 0x00000002;

    public static final int SeekValueView_sv_corner_radius = 0x00000003;

    public static final int SeekValueView_sv_corner_topLeftRadius = 0x00000004;

    public static final int SeekValueView_sv_corner_topRightRadius = 0x00000005;

    public static final int SeekValueView_sv_defValue = 0x00000006;

    public static final int SeekValueView_sv_left_txt = 0x00000007;

    public static final int SeekValueView_sv_maxValue = 0x00000008;

    public static final int SeekValueView_sv_minValue = 0x00000009;

    public static final int SeekValueView_sv_progress_color_selected = 0x0000000a;

    public static final int SeekValueView_sv_progress_color_unselected = 0x0000000b;

    public static final int SeekValueView_sv_progress_end_color = 0x0000000c;

    public static final int SeekValueView_sv_progress_gradient = 0x0000000d;

    public static final int SeekValueView_sv_progress_max_show_value = 0x0000000e;

    public static final int SeekValueView_sv_progress_min_show_value = 0x0000000f;

    public static final int SeekValueView_sv_progress_start_color = 0x00000010;

    public static final int SeekValueView_sv_progress_txt_fromat = 0x00000011;

    public static final int SeekValueView_sv_screen_value = 0x00000012;

    public static final int SeekValueView_sv_step_unit_value = 0x00000013;

    public static final int SeekValueView_sv_typeface_type = 0x00000014;

    public static final int[] SeekValueView = {
      0x7f04063b, 0x7f04063c, 0x7f04063d, 0x7f04063e,
      0x7f04063f, 0x7f040640, 0x7f040641, 0x7f040642,
      0x7f040643, 0x7f040644, 0x7f040645, 0x7f040646,
      0x7f040647, 0x7f040648, 0x7f040649, 0x7f04064a,
      0x7f04064b, 0x7f04064c, 0x7f04064d, 0x7f04064e,
      0x7f04064f
    };

    private styleable() {
    }
  }

  public static final class xml {
    public static final int file_paths = 0x7f150002;

    public static final int file_paths_public = 0x7f150003;

    public static final int network_security_config = 0x7f150005;

    private xml() {
    }
  }
}
