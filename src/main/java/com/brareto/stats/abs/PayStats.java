/*
 * Declares payment analytics events as interface methods, each annotation giving the event name
 * and whether the call sends no value, one value, or values keyed by parameter name.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

/** 支付相关事件埋点 */
public interface PayStats {

    @SingleParamEvent("Click_VIPPay_PayMode")
    void clickVipPayMode(String payMode);

    @SingleParamEvent("Click_VIPPay_Tag")
    void clickVipPayTag(String payWay);

    @SingleParamEvent("Slide_VIPPay_PaySuccess")
    void slideVipPaySuccess(String payWay);

    /**
     * Uses the same event name as slideVipPaySuccess, so both calls are recorded under one event.
     */
    @SingleParamEvent("Slide_VIPPay_PaySuccess")
    void paySuccessDialogShow(String payWay);

    @SingleParamEvent("Slide_VIPPay_PaySuccess_Function")
    void oldPaySuccessFunc(String function);

    void slideVipPaySuccessFunction(String function);

    @MultiParamEvent("VIP_Pay_Amount_Num")
    void payByVipPrice(@MultiParam("price") float price);

    @NoParamEvent("isPayAliPaySucceed")
    void payByAliSuccess();

    @NoParamEvent("isPayWeiXinSucceed")
    void payWechatSuccess();

    @NoParamEvent("payOK_MVWaterLogo")
    void payOkMVWaterLogo();


}
