package com.brareto.guide;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int ad_marker_color = 0x7f040029;

    public static final int ad_marker_width = 0x7f04002a;

    public static final int bar_gravity = 0x7f040065;

    public static final int bar_height = 0x7f040066;

    public static final int buffered_color = 0x7f0401b1;

    public static final int played_ad_marker_color = 0x7f0404fc;

    public static final int played_color = 0x7f0404fd;

    public static final int scrubber_color = 0x7f04054c;

    public static final int scrubber_disabled_size = 0x7f04054d;

    public static final int scrubber_dragged_size = 0x7f04054e;

    public static final int scrubber_drawable = 0x7f04054f;

    public static final int scrubber_enabled_size = 0x7f040550;

    public static final int touch_target_height = 0x7f0406d0;

    public static final int unplayed_color = 0x7f0406f2;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int guide_btn_red_large = 0x7f0802c5;

    public static final int guide_close = 0x7f0802c6;

    public static final int guide_dirs = 0x7f0802c7;

    public static final int guide_video_control_bg = 0x7f0802c8;

    public static final int guide_video_player_start_icon = 0x7f0802c9;

    private drawable() {
    }
  }

  public static final class id {
    public static final int btn_create = 0x7f0a00ac;

    public static final int close = 0x7f0a00e0;

    public static final int content = 0x7f0a00ef;

    public static final int empty_view = 0x7f0a0136;

    public static final int iv_close = 0x7f0a01ee;

    public static final int iv_icon = 0x7f0a0205;

    public static final int ll_bg = 0x7f0a0273;

    public static final int ll_dirs = 0x7f0a0279;

    public static final int player_container = 0x7f0a032c;

    public static final int rl_titles = 0x7f0a036a;

    public static final int rv_content = 0x7f0a037c;

    public static final int rv_dirs = 0x7f0a037d;

    public static final int tabLayout = 0x7f0a0405;

    public static final int tv_dir = 0x7f0a04b9;

    public static final int tv_title = 0x7f0a04f6;

    public static final int videoView = 0x7f0a0526;

    public static final int video_player = 0x7f0a052d;

    public static final int viewPager = 0x7f0a0530;

    private id() {
    }
  }

  public static final class layout {
    public static final int guide_activity_first_guide = 0x7f0d00d5;

    public static final int guide_dlg_guide = 0x7f0d00d6;

    public static final int guide_frag_guide = 0x7f0d00d7;

    public static final int guide_item_guide = 0x7f0d00d8;

    public static final int guide_item_guide_dir = 0x7f0d00d9;

    public static final int guide_video_player_controller_view = 0x7f0d00da;

    private layout() {
    }
  }

  public static final class styleable {
    public static final int DefaultTimeBar_ad_marker_color = 0;

    public static final int DefaultTimeBar_ad_marker_width = 1;

    public static final int DefaultTimeBar_bar_gravity = 2;

    public static final int DefaultTimeBar_bar_height = 3;

    public static final int DefaultTimeBar_buffered_color = 4;

    public static final int DefaultTimeBar_played_ad_marker_color = 5;

    public static final int DefaultTimeBar_played_color = 6;

    public static final int DefaultTimeBar_scrubber_color = 7;

    public static final int DefaultTimeBar_scrubber_disabled_size = 8;

    public static final int DefaultTimeBar_scrubber_dragged_size = 9;

    public static final int DefaultTimeBar_scrubber_drawable = 10;

    public static final int DefaultTimeBar_scrubber_enabled_size = 11;

    public static final int DefaultTimeBar_touch_target_height = 12;

    public static final int DefaultTimeBar_unplayed_color = 13;

    public static final int[] DefaultTimeBar = {
      0x7f040029, 0x7f04002a, 0x7f040065, 0x7f040066,
      0x7f0401b1, 0x7f0404fc, 0x7f0404fd, 0x7f04054c,
      0x7f04054d, 0x7f04054e, 0x7f04054f, 0x7f040550,
      0x7f0406d0, 0x7f0406f2
    };

    private styleable() {
    }
  }
}
