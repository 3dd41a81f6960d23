/*
 * Maps the WeChatEntryProvider interface name to its WeChatEntryProviderImpl class name; put
 * overwrites any earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_entry : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.wechat_entry.WeChatEntryProvider", "com.brareto.magicimage.wechat_entry.WeChatEntryProviderImpl")
    }
}
