/*
 * Maps the StatsProvider interface name to the StatsProviderImpl class name; put overwrites any
 * earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_stats : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.stats.StatsProvider", "com.brareto.stats.StatsProviderImpl")
    }
}
