/*
 * Channel names shared by LiveEventBus posters and subscribers of WeChat results.
 */
package com.brareto.magicimage.wechat_entry

object WxEventKey {

    const val WX_LOGIN_EVENT = "wxLoginEvent"

    const val WX_PAY_EVENT = "wxPayEvent"
}
