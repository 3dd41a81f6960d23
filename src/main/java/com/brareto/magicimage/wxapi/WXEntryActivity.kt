/*
 * Receives callbacks from the WeChat SDK. onCreate builds an IWXAPI and passes the launching
 * intent to handleIntent, which calls back onReq or onResp. onResp posts pay responses to
 * "wxPayEvent" and posts every other type except mini-program launch to "wxLoginEvent", then
 * finishes.
 */
package com.brareto.magicimage.wxapi

import android.app.Activity
import android.os.Bundle

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The literal must equal WxEventKey.WX_PAY_EVENT, or WeChatEntryProviderImpl
            // subscribers never see the response.
            LiveEventBus.get<BaseResp>("wxPayEvent").post(baseResp)
        } else if (baseResp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Mini-program launch responses are not posted, and this branch leaves the activity
            // open.
            return
        } else {
            // Any response type not matched above, including login, goes to the login channel.
            LiveEventBus.get<BaseResp>("wxLoginEvent").post(baseResp)
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        api?.handleIntent(intent, this)
    }


}
