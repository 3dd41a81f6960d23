/*
 * Maps the HsUploadProvider interface name to the UploadProviderImpl class name, whose simple
 * names differ; put overwrites any earlier entry.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_upload : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.upload.HsUploadProvider", "com.brareto.libs.hs.upload.UploadProviderImpl")
    }
}
