/*
 * Declares a Retrofit interface with one suspend call that POSTs a JSON body and returns a
 * BaseBean.
 */
package com.brareto.convert.api

import com.brareto.architecture.network.JsonBody
import com.brareto.magicimage.common.bean.BaseBean
import retrofit2.http.Body
import retrofit2.http.POST

interface ConvertApi {
    /**
     * 广告转化激活上报：aid、platform、packageName
     */
    @POST("convert/active")
    suspend fun active(@Body body: JsonBody): BaseBean<Any>
}
