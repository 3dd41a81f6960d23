/*
 * Maps the WebProvider interface name to the WebProviderImpl class name; put overwrites any
 * earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_web : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.webview.WebProvider", "com.brareto.web.WebProviderImpl")
    }
}
