package com.brareto.magicimage.digitalman.api

import com.brareto.magicimage.common.bean.BasePageBean
import com.brareto.magicimage.digitalman.bean.BackgroundImageBean
import com.brareto.magicimage.digitalman.bean.BgmBean
import com.brareto.magicimage.digitalman.bean.FancyFontBean
import com.brareto.magicimage.digitalman.bean.FontBean
import retrofit2.http.GET

/**
 * 数字人编辑页的素材列表，全部为 GET，返回 BasePageBean 列表。
 */
interface DigitalManApi {

    /**
     * 背景音乐列表
     */
    @GET("task/digital/bgmList")
    suspend fun bgmList(): BasePageBean<BgmBean>

    /**
     * 背景图片列表
     */
    @GET("task/digital/backgroundList")
    suspend fun backgroundList(): BasePageBean<BackgroundImageBean>

    /**
     * 字体列表
     */
    @GET("task/digital/fontList")
    suspend fun getFonts(): BasePageBean<FontBean>

    /**
     * 花字列表
     */
    @GET("task/digital/fancyFontList")
    suspend fun getFancyFonts(): BasePageBean<FancyFontBean>
}
