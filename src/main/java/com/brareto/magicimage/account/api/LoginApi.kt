/*
 * Calls WeChat and QQ OAuth endpoints directly. Each path is an absolute URL, so Retrofit ignores
 * the base URL of the instance that creates this proxy. Responses deserialize straight into
 * provider-specific beans rather than the app's BaseBean envelope.
 */
package com.brareto.magicimage.account.api

import com.brareto.magicimage.account.bean.QQUserInfoBean
import com.brareto.magicimage.account.bean.WxAcessTokenBean
import com.brareto.magicimage.account.bean.WxUserInfoBean
import retrofit2.http.GET
import retrofit2.http.Query

interface LoginApi {
    /**
     * 查询微信的accessToken
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    suspend fun getWxAccessToken(
        @Query("code") code: String,
        @Query("secret") secret: String,
        @Query("appid") appid: String,
        @Query("grant_type") grant_type: String
    ) : WxAcessTokenBean


    /**
     * Takes the access token and openid that a WeChat login yields and returns that user's
     * profile.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    suspend fun getWxUserInfo(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String
    ) : WxUserInfoBean


    /**
     * Only performs a GET of the QQ user profile, with oauth_consumer_key sent alongside the token
     * and openid.
     */
    @GET("https://graph.qq.com/user/get_user_info")
    suspend fun qqLogin(
        @Query("access_token") access_token: String,
        @Query("openid") openid: String,
        @Query("oauth_consumer_key") oauth_consumer_key: String
    ) : QQUserInfoBean
}
