/*
 * Declares the account back-end endpoints as a Retrofit interface: login, account closing, user
 * profile, feedback, app config, subscription management and post-order data. Every method
 * suspends and returns the server's BaseBean envelope. thirdLogin and commitFeedBack send
 * form-encoded fields, while deleteSub sends a caller-built RequestBody as-is. Relative paths
 * resolve against the base URL of whichever Retrofit instance creates the proxy.
 */
package com.brareto.magicimage.account.api

import com.brareto.magicimage.account.bean.ConfigInfo
import com.brareto.magicimage.account.bean.OrderAfterRESP
import com.brareto.magicimage.account.bean.SubManagerBean
import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.common.bean.EmptyBean
import com.brareto.magicimage.providers.account.LoginInfoRESP
import com.brareto.magicimage.providers.account.UserInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * One login call serves every login type: loginType selects the mode, and fields unused by that
 * mode still have to be passed, since all of them are non-null Strings.
 */
interface AccountApi {

    /**
     * 第三方登录接口
     */
    @FormUrlEncoded
    @POST("user/login")
    suspend fun thirdLogin(
        @Field("loginType") loginType: Int,
        @Field("deviceId") deviceId: String,
        @Field("openId") openId: String,
        @Field("deviceInfo") deviceInfo: String,
        @Field("name") name: String,
        @Field("avatar") avatar: String,
        @Field("gender") gender: String,
        @Field("city") city: String,
        @Field("afid") afid: String,
        @Field("phone") phone: String,
        @Field("code") code: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("binding") binding: Boolean
    ) : BaseBean<LoginInfoRESP>

    /**
     * 注销
     */
    @POST("user/close")
    suspend fun unregister(
    ) : BaseBean<EmptyBean?>


    /**
     * 刷新用户的信息
     */
    @GET("user/mine")
    suspend fun getUserInfo(
    ) : BaseBean<UserInfo>

    /**
     * 反馈接口
     */
    @FormUrlEncoded
    @POST("user/feedback")
    suspend fun commitFeedBack(@Field("desc") content: String) : BaseBean<UserInfo>

    /**
     * 获取业务配置接口
     */
    @GET("config/app")
    suspend fun getAppConfig() : BaseBean<ConfigInfo>

    /**
     * 获取订阅管理列表
     */
    @GET("order/signs")
    suspend fun getSubManager() : BaseBean<List<SubManagerBean>>

    /**
     * 删除订阅的对应的订阅信息
     */
    @POST("order/signRemove")
    suspend fun deleteSub(@Body body: RequestBody) : BaseBean<*>

    /**
     * Takes no parameters and fetches config/orderAfter, returning the OrderAfterRESP payload
     * inside the usual BaseBean envelope.
     */
    @GET("config/orderAfter")
    suspend fun getOrderAfterData() : BaseBean<OrderAfterRESP>

}
