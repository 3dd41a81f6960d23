/*
 * Gives other modules the WeChat login and pay results as LiveEventBus observables. The keys are
 * the WxEventKey strings, and WXEntryActivity and WXPayEntryActivity post BaseResp objects under
 * those same strings, so subscribers receive those responses.
 */
package com.brareto.magicimage.wechat_entry

import android.content.Context

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import com.brareto.magicimage.providers.wechat_entry.WeChatEntryProvider

class WeChatEntryProviderImpl: WeChatEntryProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    override fun <T : Any?> getLoginEvent(): Observable<T> {
        return LiveEventBus.get(WxEventKey.WX_LOGIN_EVENT)
    }

    override fun <T : Any?> getPayEvent(): Observable<T> {
        return LiveEventBus.get(WxEventKey.WX_PAY_EVENT)
    }

}
