/*
 * Routes type "hs" to uploadToHs with the current epoch millis as the second argument; any other
 * type, null included, uses uploadToAliyun.
 */
package com.brareto.flutter.bridge

import com.brareto.magicimage.providers.upload.HsUploadProvider

internal suspend fun uploadResult(type: String?, provider: HsUploadProvider, filePath: String): Pair<Boolean, String?> {
    return if (type == "hs") {
        provider.uploadToHs(filePath, System.currentTimeMillis().toString())
    } else {
        provider.uploadToAliyun(filePath)
    }
}
