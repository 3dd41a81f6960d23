/*
 * Adds two entries to the given map, InfoProvider to InfoProviderImpl and VideoEditProvider to
 * VideoEditProviderImpl, both implementations in one videoedit package; put overwrites any earlier
 * value for either key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_videoEdit : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.provider.center.info.InfoProvider", "com.brareto.magicimage.videoedit.InfoProviderImpl")
        map.put("com.brareto.magicimage.providers.videoedit.VideoEditProvider", "com.brareto.magicimage.videoedit.VideoEditProviderImpl")
    }
}
