/*
 * Receives WeChat SDK callbacks for payment. onCreate creates the IWXAPI and passes the intent to
 * handleIntent, which invokes onResp. Only pay responses are posted, under the same string as
 * WxEventKey.WX_PAY_EVENT, and the activity finishes after every response.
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

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null

    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveEventBus.get<BaseResp>("wxPayEvent").post(baseResp)
        }
        // Runs for every response type, so non-pay responses are dropped and the screen still
        // closes.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

        api?.handleIntent(intent, this)
    }


}
