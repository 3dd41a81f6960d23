package com.brareto.magicimage.edit.net

import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.edit.bean.EditBlurBean
import com.brareto.magicimage.edit.bean.LutBean
import com.brareto.magicimage.edit.bean.LutTagBean
import com.brareto.magicimage.edit.bean.ShapeMaskBean
import com.brareto.magicimage.edit.bean.SpliceAspectRatioBean
import com.brareto.magicimage.edit.bean.SpliceTypesettingBean
import com.brareto.magicimage.edit.ui.font.bean.FontTemplateBean
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 图片编辑/拼图的素材接口，相对应用服务端的 baseUrl
 */
interface ImageSpliceApi {
    /**
     * 花字模板
     */
    @GET("image/font/templates")
    suspend fun getFontTemplate(): BaseBean<ArrayList<FontTemplateBean>>

    /**
     * 背景模糊列表
     */
    @GET("image/blur/list")
    suspend fun getEditBlurList(): BaseBean<ArrayList<EditBlurBean>>

    /**
     * 形状蒙版列表
     */
    @GET("image/shape/list")
    suspend fun getShapeList(): BaseBean<ArrayList<ShapeMaskBean>>

    /**
     * 滤镜分类
     */
    @GET("image/filter/tags")
    suspend fun getFilterTagList(): BaseBean<ArrayList<LutTagBean>>

    /**
     * 某分类下的滤镜
     */
    @GET("image/filter/list")
    suspend fun getFilterList(@Query("tagId") tagId: String?): BaseBean<ArrayList<LutBean>>

    /**
     * 某画面比例下的拼图排版
     */
    @GET("image/splice/typesetting")
    suspend fun getTypesettingList(@Query("ratioId") ratioId: String?): BaseBean<ArrayList<SpliceTypesettingBean>>

    /**
     * 可用的画面比例，按图片数量
     */
    @GET("image/splice/sizes")
    suspend fun getPreviewSizeList(@Query("imageCount") imageCount: Int?): BaseBean<List<SpliceAspectRatioBean>>
}
