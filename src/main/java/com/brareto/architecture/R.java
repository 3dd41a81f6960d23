package com.brareto.architecture;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int status_clickableViewId = 0x7f04061d;

    public static final int status_contentViewId = 0x7f04061e;

    public static final int status_drawableViewId = 0x7f04061f;

    public static final int status_emptyView = 0x7f040620;

    public static final int status_emptyViewId = 0x7f040621;

    public static final int status_errorView = 0x7f040622;

    public static final int status_errorViewId = 0x7f040623;

    public static final int status_hintViewId = 0x7f040624;

    public static final int status_initView = 0x7f040625;

    public static final int status_initViewId = 0x7f040626;

    public static final int status_loadingView = 0x7f040627;

    public static final int status_loadingViewId = 0x7f040628;

    private attr() {
    }
  }

  public static final class id {
    public static final int base_cardBackgroundAnimKey = 0x7f0a0082;

    public static final int base_cardElevationAnimKey = 0x7f0a0083;

    public static final int base_marginAnimKey = 0x7f0a0084;

    public static final int base_textColorAnimKey = 0x7f0a0085;

    private id() {
    }
  }

  public static final class string {
    public static final int base_cancel = 0x7f120198;

    public static final int base_empty_data = 0x7f120199;

    public static final int base_is_loading = 0x7f12019a;

    public static final int base_loading = 0x7f12019b;

    public static final int base_ok = 0x7f12019c;

    public static final int base_tip = 0x7f12019d;

    public static final int base_waiting = 0x7f12019e;

    public static final int base_warning = 0x7f12019f;

    private string() {
    }
  }

  public static final class style {
    public static final int Translucent_NoTitle_Default = 0x7f130253;

    private style() {
    }
  }

  public static final class styleable {
    public static final int MultipleStatusLayout_status_contentViewId = 0;

    public static final int MultipleStatusLayout_status_emptyView = 1;

    public static final int MultipleStatusLayout_status_emptyViewId = 2;

    public static final int MultipleStatusLayout_status_errorView = 3;

    public static final int MultipleStatusLayout_status_errorViewId = 4;

    public static final int MultipleStatusLayout_status_initView = 5;

    public static final int MultipleStatusLayout_status_initViewId = 6;

    public static final int MultipleStatusLayout_status_loadingView = 7;

    public static final int MultipleStatusLayout_status_loadingViewId = 8;

    public static final int ViewGroup_status_clickableViewId = 0;

    public static final int ViewGroup_status_drawableViewId = 1;

    public static final int ViewGroup_status_hintViewId = 2;

    public static final int[] MultipleStatusLayout = {
      0x7f04061e, 0x7f040620, 0x7f040621, 0x7f040622, 0x7f040623, 0x7f040625, 0x7f040626, 0x7f040627, 0x7f040628
    };

    public static final int[] ViewGroup = {
      0x7f04061d, 0x7f04061f, 0x7f040624
    };

    private styleable() {
    }
  }
}
