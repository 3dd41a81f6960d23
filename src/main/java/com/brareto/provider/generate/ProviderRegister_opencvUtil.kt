/*
 * Maps the OpenCVProvider interface name to the OpenCVProviderImpl class name; put overwrites any
 * earlier entry with the same key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_opencvUtil : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.opencv.OpenCVProvider", "com.brareto.utils.opencv.OpenCVProviderImpl")
    }
}
