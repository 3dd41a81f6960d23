package com.brareto.magicimage.pay;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int pay_bg_dialog_payment = 2131232065;

    public static final int pay_btn_dialog_payment_pay = 2131232077;

    public static final int pay_cb_select = 2131232083;

    public static final int pay_cb_unselect = 2131232084;

    public static final int pay_icon_alipay = 2131232086;

    public static final int pay_icon_close = 2131232087;

    public static final int pay_icon_close_white = 2131232088;

    public static final int pay_icon_wechatpay = 2131232089;

    public static final int pay_login_ic_suggestion_selected = 2131232090;

    public static final int pay_login_ic_suggestion_unselect = 2131232091;

    public static final int pay_login_selector_suggestion_state = 2131232092;

    private drawable() {

    }
  }

  public static final class id {
    public static final int cb_sub = 2131361984;

    public static final int ivClose = 2131362262;

    public static final int iv_pay_type_ali = 2131362325;

    public static final int iv_pay_type_wx = 2131362326;

    public static final int ll_attention = 2131362418;

    public static final int ll_pay = 2131362432;

    public static final int ll_pay_type = 2131362434;

    public static final int ll_pay_type_ali = 2131362435;

    public static final int ll_pay_type_wx = 2131362436;

    public static final int ll_sub = 2131362441;

    public static final int tv_agree = 2131362964;

    public static final int tv_alipay = 2131362965;

    public static final int tv_content = 2131362981;

    public static final int tv_date_1 = 2131362985;

    public static final int tv_date_2 = 2131362986;

    public static final int tv_date_3 = 2131362987;

    public static final int tv_date_4 = 2131362988;

    public static final int tv_desc_1 = 2131362992;

    public static final int tv_desc_2 = 2131362993;

    public static final int tv_desc_3 = 2131362994;

    public static final int tv_desc_4 = 2131362995;

    public static final int tv_disagree = 2131363002;

    public static final int tv_pay = 2131363032;

    public static final int tv_sub_tip = 2131363058;

    public static final int tv_title = 2131363062;

    public static final int tv_wxpay = 2131363071;

    public static final int vBg = 2131363093;

    public static final int v_line = 2131363105;

    public static final int webView = 2131363138;

    private id() {

    }
  }

  public static final class layout {
    public static final int pay_dialog_pay_type = 2131558713;

    public static final int pay_dialog_renew = 2131558714;

    public static final int pay_dialog_rule = 2131558715;

    public static final int pay_dialog_sub_agreement = 2131558717;

    private layout() {

    }
  }

  public static final class string {
    public static final int pay_agree_continue = 2131886747;

    public static final int pay_agree_first = 2131886748;

    public static final int pay_alipay_pay = 2131886749;

    public static final int pay_and = 2131886750;

    public static final int pay_can_cancel = 2131886751;

    public static final int pay_check_failed = 2131886752;

    public static final int pay_choose_pay_type = 2131886753;

    public static final int pay_create_order_failed = 2131886754;

    public static final int pay_explain = 2131886755;

    public static final int pay_get_pay_message_failed = 2131886756;

    public static final int pay_go_free = 2131886757;

    public static final int pay_open_agree = 2131886758;

    public static final int pay_pay = 2131886759;

    public static final int pay_pay_failed = 2131886760;

    public static final int pay_pp = 2131886761;

    public static final int pay_renewal = 2131886762;

    public static final int pay_rule = 2131886763;

    public static final int pay_slect_type = 2131886764;

    public static final int pay_tips_desc = 2131886765;

    public static final int pay_unInstall_wechat = 2131886766;

    public static final int pay_unknow_error = 2131886767;

    public static final int pay_user = 2131886768;

    public static final int pay_wechat_pay = 2131886769;

    private string() {

    }
  }
}
