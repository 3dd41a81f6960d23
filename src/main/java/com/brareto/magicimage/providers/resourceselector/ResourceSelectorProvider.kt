package com.brareto.magicimage.providers.resourceselector

import android.net.Uri
import com.brareto.architecture.provider.ModuleProvider

// 模块选择器选图模块
interface ResourceSelectorProvider : ModuleProvider {

    /**
     * 选择图片
     *
     * @param minCount 最少选择几张图片 默认为1
     * @param maxCount 最多选择几张图片 默认为[Int.MAX_VALUE]
     * @param enableFilter 是否执行选择后的过滤
     * @param filterMaxSize 过滤的最大尺寸
     * @return 返回值为null时或不足minCount时，代表选取失败
     */
    suspend fun selectPhotos(
        minCount: Int = 1, maxCount: Int = Int.MAX_VALUE,
        enableFilter: Boolean = true, filterMaxSize: Int = 1600,
    ): List<Uri>?

    /**
     * 裁剪照片
     * @param uri 需要裁剪的图片
     * @param w 矩形裁剪框的宽度
     * @param h 矩形裁剪框的高度
     * @return 返回值为裁剪后的照片地址
     */
    suspend fun cropPhoto(uri: Uri?,
                          w: Int, h: Int,): String?

    /**
     * 裁剪照片
     * @param uri 需要裁剪的图片
     *
     * @return 返回值为裁剪后的照片地址
     */
    suspend fun cropPhoto(uri: Uri?) : String?

    /**
     * 按资源类型选择
     * @param types 可选择的资源类型
     * @param minCount 最少选择数量 默认为1
     * @param maxCount 最多选择数量 默认为[Int.MAX_VALUE]
     * @param enableFilter 是否执行选择后的过滤
     * @param filterMaxSize 过滤的最大尺寸
     * @return 返回选择的资源地址
     */
    suspend fun select(
        types: Set<MimeType>?,
        minCount: Int = 1,
        maxCount: Int = Int.MAX_VALUE,
        enableFilter: Boolean = true,
        filterMaxSize: Int = 1600
    ): List<Uri>?
}
