/*
 * Runs WeChat sign-in as one suspend call: checks that the app is installed, sends an auth
 * request, waits on the main thread for the reply delivered on the WeChat entry provider's login
 * event, then trades the code for an access token and user info through suspendLoginApi. Each
 * failing step returns its own ThirdLoginCallback error code with a null body; only full success
 * returns 100 with a filled ReqThirdLoginBody. The QQ entry points return ERROR_NO_APP or do
 * nothing.
 */
package com.brareto.magicimage.account

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.magicimage.account.api.suspendLoginApi
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.account.ReqThirdLoginBody
import com.brareto.magicimage.providers.wechat_entry.WeChatEntryProvider
import com.brareto.utils_standard.util.DeviceUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 第三方登录：拿到第三方平台的用户信息，组成登录参数。
 * 返回 (100, body) 表示成功；失败时为 (ThirdLoginCallback.ERROR_*, null)。
 */
object ThirdLoginSuspend {

    private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"
    private const val WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET"

    /**
     * Resolved lazily through the module provider lookup on first use.
     */
    private val weChatProvider: WeChatEntryProvider by ModuleProviderLazy(WeChatEntryProvider::class.java)

    suspend fun requestWechatLoginBody(activity: Activity?): Pair<Int, ReqThirdLoginBody?> {
        // Falls back to the application context when no activity is given.
        val api = WXAPIFactory.createWXAPI(activity ?: application, WX_APP_ID, true)
        if (!api.isWXAppInstalled) {
            return Pair(ThirdLoginCallback.ERROR_NO_APP, null)
        }
        api.registerApp(WX_APP_ID)
        // 授权结果由 WXEntryActivity 发到登录事件上
        val resp = withContext(Dispatchers.Main) {
            // Switching to Main keeps attaching and removing the observer on the main thread.
            suspendCancellableCoroutine<BaseResp?> { continuation ->
                val loginEvent = weChatProvider.getLoginEvent<BaseResp?>()
                val observer = object : Observer<BaseResp?> {
                    override fun onChanged(value: BaseResp?) {
                        // The observer removes itself on the first value, so one login attempt
                        // consumes one reply; isActive guards against resuming after cancellation.
                        loginEvent.removeObserver(this)
                        if (continuation.isActive) continuation.resume(value)
                    }
                }
                // Attached before sendReq so that a fast reply is not missed; cancellation
                // detaches it again.
                loginEvent.observeForever(observer)
                continuation.invokeOnCancellation { loginEvent.removeObserver(observer) }
                val sent = api.sendReq(SendAuth.Req().apply {
                    scope = "snsapi_userinfo"
                    state = "magicimage_login"
                })
                // An unsent request gets no reply, so the wait ends with null, which the caller
                // turns into ERROR_REQUEST.
                if (!sent) {
                    loginEvent.removeObserver(observer)
                    continuation.resume(null)
                }
            }
        } ?: return Pair(ThirdLoginCallback.ERROR_REQUEST, null)

        // User cancel and auth denial map to ERROR_CANCEL; every other non-OK code maps to
        // ERROR_OTHER.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {}
            BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED ->
                return Pair(ThirdLoginCallback.ERROR_CANCEL, null)
            else -> return Pair(ThirdLoginCallback.ERROR_OTHER, null)
        }
        // A reply that is not a SendAuth.Resp and an empty code both lead to ERROR_NO_CODE.
        val code = (resp as? SendAuth.Resp)?.code
        if (code.isNullOrEmpty()) {
            return Pair(ThirdLoginCallback.ERROR_NO_CODE, null)
        }
        // Errors come back as a failed result; getOrNull turns them into null, which the next
        // check reports as ERROR_GET_ACCESS_FAILED.
        val token = suspendLoginApi(showToast = false) {
            getWxAccessToken(code, WX_APP_SECRET, WX_APP_ID, "authorization_code")
        }.getOrNull()
        val accessToken = token?.access_token
        val openId = token?.openid
        if (accessToken.isNullOrEmpty() || openId.isNullOrEmpty()) {
            return Pair(ThirdLoginCallback.ERROR_GET_ACCESS_FAILED, null)
        }
        val userInfo = suspendLoginApi(showToast = false) {
            getWxUserInfo(accessToken, openId)
        }.getOrNull()
        // An errcode other than 0 counts as failure even when the response parsed.
        if (userInfo == null || userInfo.errcode != 0) {
            return Pair(ThirdLoginCallback.ERROR_NO_USER_INFO, null)
        }
        // union_id falls back to openId when unionid is absent, and missing text fields become
        // empty strings.
        return Pair(100, ReqThirdLoginBody(
            city = userInfo.city.orEmpty(),
            image = userInfo.headimgurl.orEmpty(),
            union_id = userInfo.unionid ?: openId,
            name = userInfo.nickname.orEmpty(),
            device_id = CommonKVOwner.OAID.orEmpty(),
            device_info = "${DeviceUtils.getManufacturer()} ${DeviceUtils.getModel()}",
            login_type = "wechat",
            gender = userInfo.sex.toString()
        ))
    }

    /**
     * QQ 登录要经 QQ 互联 SDK 拉起授权，本工程没有该 SDK，只能报告无法登录。
     */
    suspend fun requestQQLoginBody(activity: Activity?): Pair<Int, ReqThirdLoginBody?> {
        return Pair(ThirdLoginCallback.ERROR_NO_APP, null)
    }

    /**
     * QQ 授权页的返回本应交给 QQ 互联 SDK 解析；没有该 SDK，这里不处理。
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
