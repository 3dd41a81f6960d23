/*
 * Maps the AccountProvider interface name to the AccountProviderImpl class name in the map given
 * to register; put replaces any earlier value for that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_account : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.account.AccountProvider", "com.brareto.magicimage.account.AccountProviderImpl")
    }
}
