package com.brareto.magicimage.pay.api

import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.pay.bean.SubscribeStatusBean
import com.brareto.magicimage.providers.pay.NewProductListBean
import com.brareto.magicimage.providers.pay.OrderBeanRESP
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 支付相关接口
 */
interface PayApi {
    /**
     * 新版 商品列表
     */
    @GET("order/items")
    suspend fun getNewProductList(@Query("goodType") goodType: Int?, @Query("type") type: Int?): BaseBean<List<NewProductListBean>>

    /**
     * 创建新订单
     */
    @POST("order/create")
    suspend fun createOrder(@Body body: RequestBody?): BaseBean<OrderBeanRESP>

    /**
     * 创建新订单
     */
    @POST("order/agreement")
    suspend fun createOrderAgreement(@Body body: RequestBody?): BaseBean<OrderBeanRESP>

    /**
     * 查询订阅信息
     */
    @GET("order/info")
    suspend fun getSubscribeOrderStatus(@Query("orderId") orderId: String): BaseBean<SubscribeStatusBean>
}
