/*
 * Maps the BDConvertProvider interface name to the BDConvertProviderImpl class name; put
 * overwrites any earlier entry with the same key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_bdConvert : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.bd_convert.BDConvertProvider", "com.brareto.convert.BDConvertProviderImpl")
    }
}
