/*
 * Maps the PayProvider interface name to the PayProviderImpl class name; put overwrites any
 * earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_pay : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.pay.PayProvider", "com.brareto.magicimage.pay.PayProviderImpl")
    }
}
