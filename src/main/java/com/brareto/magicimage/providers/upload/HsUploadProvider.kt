package com.brareto.magicimage.providers.upload

import com.brareto.architecture.provider.ModuleProvider

/**
 * Check the Boolean in each returned Pair before using its String, which may be null.
 */
interface HsUploadProvider:ModuleProvider {
    /**
     * 上传到hs（云古）
     * @param filePath 本地文件对应的path
     * @param fileNameInCloud  需要你提前定义好要保存在云古对应的fileName
     * @return 返回的第一个值Boolean代表是否上传成功，第二个参数String代表上传到云古后返回的uri
     */
    suspend fun uploadToHs(filePath:String?,fileNameInCloud:String?=""):  Pair<Boolean,String?>

    /**
     * 上传到阿里云
     * @param filePath 本地文件对应的path
     * @return 返回的第一个值Boolean代表是否上传成功，第二个参数String代表上传到阿里云后返回的uri
     */
    suspend fun uploadToAliyun(filePath:String?): Pair<Boolean,String?>
}
