package com.brareto.magicimage.account;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int account_333333 = 2131099675;
        public static final int account_4CFFFFFF = 2131099676;
        public static final int account_8772fe = 2131099677;
        public static final int account_999999 = 2131099678;
        public static final int account_FCFCFC = 2131099679;
        public static final int account_black_30 = 2131099680;
        public static final int account_color_integral_4111e9 = 2131099681;
        public static final int account_fec672 = 2131099682;
        public static final int account_ffffff = 2131099683;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int account_agent_bg = 2131230812;
        public static final int account_agent_bg_logo = 2131230813;
        public static final int account_bg_join_group = 2131230814;
        public static final int account_btn_join_group = 2131230815;
        public static final int account_cb_select = 2131230816;
        public static final int account_cb_unselect = 2131230817;
        public static final int account_dialog_vip_exit_bg = 2131230818;
        public static final int account_dialog_vip_exit_price_line = 2131230819;
        public static final int account_dialog_vip_exit_price_reduce = 2131230820;
        public static final int account_icon_alipay = 2131230821;
        public static final int account_icon_alipay_exit = 2131230822;
        public static final int account_icon_wechatpay = 2131230823;
        public static final int account_login_ic_suggestion_selected = 2131230824;
        public static final int account_login_ic_suggestion_unselect = 2131230825;
        public static final int account_login_selector_suggestion_state = 2131230826;
        public static final int account_pay_cb = 2131230827;
        public static final int account_pay_check_n = 2131230828;
        public static final int account_pay_check_y = 2131230829;
        public static final int account_retain_vip = 2131230830;
        public static final int account_vip_bg_agent = 2131230831;
        public static final int account_vip_bg_edit = 2131230832;
    }

    public static final class id {
        private id() {
        }

        public static final int account_desc = 2131361852;
        public static final int account_price_line = 2131361853;
        public static final int account_title = 2131361854;
        public static final int bannerMirror = 2131361917;
        public static final int bg = 2131361932;
        public static final int blUserIntegralCard = 2131361933;
        public static final int btnClose = 2131361954;
        public static final int btnPay = 2131361960;
        public static final int cb_sub = 2131361984;
        public static final int cl_bg = 2131362011;
        public static final int img_center = 2131362244;
        public static final int ivIntegralImg1 = 2131362269;
        public static final int ivIntegralImg2 = 2131362270;
        public static final int iv_back = 2131362282;
        public static final int iv_close = 2131362286;
        public static final int iv_discount = 2131362296;
        public static final int iv_pay_type_ali = 2131362325;
        public static final int iv_pay_type_wx = 2131362326;
        public static final int iv_vip_page_bg = 2131362340;
        public static final int iv_vip_rights_table = 2131362341;
        public static final int layout_1 = 2131362351;
        public static final int layout_agent = 2131362357;
        public static final int layout_edit = 2131362364;
        public static final int layout_item = 2131362372;
        public static final int layout_rule = 2131362382;
        public static final int llAlipay = 2131362407;
        public static final int llRoot = 2131362413;
        public static final int llWechat = 2131362417;
        public static final int ll_attention = 2131362418;
        public static final int ll_content = 2131362422;
        public static final int ll_countdown = 2131362423;
        public static final int ll_no_sub = 2131362430;
        public static final int ll_pay = 2131362432;
        public static final int ll_pay_type = 2131362434;
        public static final int ll_pay_type_ali = 2131362435;
        public static final int ll_pay_type_wx = 2131362436;
        public static final int ll_price = 2131362437;
        public static final int ll_sub = 2131362441;
        public static final int mainScrollView = 2131362455;
        public static final int payMenuBar = 2131362589;
        public static final int rl_item = 2131362663;
        public static final int rvIntegralGoods = 2131362681;
        public static final int rv_content = 2131362684;
        public static final int rv_vip = 2131362701;
        public static final int smartRefreshLayout = 2131362757;
        public static final int topBar = 2131362874;
        public static final int tvBtn = 2131362897;
        public static final int tvHint = 2131362904;
        public static final int tvIntegralHistory = 2131362913;
        public static final int tvIntegralName = 2131362914;
        public static final int tvIntegralNum = 2131362915;
        public static final int tvPrice = 2131362937;
        public static final int tvPriceUnit = 2131362938;
        public static final int tvPrivacyPolicy = 2131362939;
        public static final int tvSubTitle = 2131362949;
        public static final int tvTitle = 2131362951;
        public static final int tvUserAgreement = 2131362953;
        public static final int tvUserIntegral = 2131362954;
        public static final int tvUserIntegralSub = 2131362955;
        public static final int tvUserIntegralSubTitle = 2131362956;
        public static final int tvUserIntegralTitle = 2131362957;
        public static final int tv_1 = 2131362958;
        public static final int tv_2 = 2131362959;
        public static final int tv_3 = 2131362960;
        public static final int tv_add = 2131362961;
        public static final int tv_add_service = 2131362962;
        public static final int tv_alipay = 2131362965;
        public static final int tv_app_name = 2131362968;
        public static final int tv_auto_sub_tip = 2131362969;
        public static final int tv_button = 2131362970;
        public static final int tv_confirm = 2131362980;
        public static final int tv_cur_price = 2131362984;
        public static final int tv_desc = 2131362991;
        public static final int tv_discount = 2131363003;
        public static final int tv_money = 2131363018;
        public static final int tv_name = 2131363020;
        public static final int tv_name_desc = 2131363021;
        public static final int tv_origin_price = 2131363029;
        public static final int tv_original_price = 2131363031;
        public static final int tv_pay = 2131363032;
        public static final int tv_pay_wx = 2131363034;
        public static final int tv_pay_zfb = 2131363035;
        public static final int tv_price = 2131363039;
        public static final int tv_price_discount = 2131363040;
        public static final int tv_price_real = 2131363041;
        public static final int tv_rule_charge = 2131363052;
        public static final int tv_sub_manager = 2131363057;
        public static final int tv_sub_tip = 2131363058;
        public static final int tv_title = 2131363062;
        public static final int tv_user_agreement = 2131363068;
        public static final int tv_vip_tips = 2131363070;
        public static final int tv_wxpay = 2131363071;
        public static final int vStatusBar = 2131363102;
        public static final int vStatusBarSpace = 2131363103;
    }

    public static final class layout {
        private layout() {
        }

        public static final int account_act_smart_balance = 2131558428;
        public static final int account_activity_integral = 2131558429;
        public static final int account_activity_shortcut_route = 2131558430;
        public static final int account_activity_sub_manager = 2131558431;
        public static final int account_activity_vip = 2131558432;
        public static final int account_dialog_join_group = 2131558433;
        public static final int account_dialog_vip_exit = 2131558434;
        public static final int account_item_agent = 2131558435;
        public static final int account_item_integral = 2131558436;
        public static final int account_item_vip2 = 2131558437;
    }

    public static final class string {
        private string() {
        }

        public static final int account_add_customer = 2131886107;
        public static final int account_agree_first = 2131886108;
        public static final int account_alipay_pay = 2131886109;
        public static final int account_and = 2131886110;
        public static final int account_can_cancel = 2131886111;
        public static final int account_cancel = 2131886112;
        public static final int account_cancel_sub = 2131886113;
        public static final int account_charge = 2131886114;
        public static final int account_continue = 2131886115;
        public static final int account_delete_confirm = 2131886116;
        public static final int account_delete_desc1 = 2131886117;
        public static final int account_delete_desc2 = 2131886118;
        public static final int account_delete_desc3 = 2131886119;
        public static final int account_delete_desc4 = 2131886120;
        public static final int account_email_error = 2131886121;
        public static final int account_email_not_null = 2131886122;
        public static final int account_explain = 2131886123;
        public static final int account_has_read = 2131886124;
        public static final int account_next_pay_time = 2131886125;
        public static final int account_no_sub = 2131886126;
        public static final int account_open_agree = 2131886127;
        public static final int account_package_price = 2131886128;
        public static final int account_package_type = 2131886129;
        public static final int account_password_6 = 2131886130;
        public static final int account_password_not_null = 2131886131;
        public static final int account_pay_cancel = 2131886132;
        public static final int account_pay_failed = 2131886133;
        public static final int account_pay_start_time = 2131886134;
        public static final int account_pay_success = 2131886135;
        public static final int account_pay_time = 2131886136;
        public static final int account_pay_type = 2131886137;
        public static final int account_period_of_validity = 2131886138;
        public static final int account_please_read = 2131886139;
        public static final int account_pp = 2131886140;
        public static final int account_renewal = 2131886141;
        public static final int account_renewal_desc1 = 2131886142;
        public static final int account_renewal_desc2 = 2131886143;
        public static final int account_renewal_desc3 = 2131886144;
        public static final int account_sub_cancel_failed = 2131886145;
        public static final int account_sub_cancel_success = 2131886146;
        public static final int account_sub_manager = 2131886147;
        public static final int account_tips_desc = 2131886148;
        public static final int account_to_sub = 2131886149;
        public static final int account_uninstall_vip = 2131886150;
        public static final int account_user = 2131886151;
        public static final int account_vip_service = 2131886152;
        public static final int account_wechat_pay = 2131886153;
    }

    public static final class style {
        private style() {
        }

        public static final int account_et = 2131952426;
    }
}
