/*
 * Maps the UpgradeProvider interface name to the UpgradeProviderImpl class name; put overwrites
 * any earlier entry with the same key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_upgrade : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.upgrade.UpgradeProvider", "com.brareto.magicimage.upgrade.provider.UpgradeProviderImpl")
    }
}
