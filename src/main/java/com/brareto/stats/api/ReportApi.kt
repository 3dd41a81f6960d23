/*
 * Retrofit service with one suspend POST: the JsonBody becomes the request body, and the raw
 * ResponseBody comes back unparsed.
 */
package com.brareto.stats.api

import com.brareto.architecture.network.JsonBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {
    /**
     * 上报接口异常到AI中心，相对 ReportNetConfig 的 baseUrl
     */
    @POST("report/apiErr")
    suspend fun reportApiErr(@Body body: JsonBody): ResponseBody
}
