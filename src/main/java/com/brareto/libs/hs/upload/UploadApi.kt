/*
 * Declares two suspend POST endpoints that each fetch upload token data in a BaseBean: one yields
 * OssBean, the other HsUpTokenBean.
 */
package com.brareto.libs.hs.upload

import com.brareto.libs.hs.upload.bean.HsUpTokenBean
import com.brareto.libs.hs.upload.bean.OssBean
import com.brareto.magicimage.common.bean.BaseBean
import retrofit2.http.POST

interface UploadApi {




    //region Upload

    /**
     * 获取Oss 上传token
     */
    @POST("task/aliyun/uploadToken")
    suspend fun getOssToken(): BaseBean<OssBean>


    /**
     * 获取hs上传Token
     */
    @POST("task/hs/uploadToken")
    suspend fun getHsOssToken(): BaseBean<HsUpTokenBean>

    //endregion


}
