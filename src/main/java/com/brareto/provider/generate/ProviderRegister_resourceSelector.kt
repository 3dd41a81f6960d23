/*
 * Maps the ResourceSelectorProvider interface name to the ResourceSelectorProviderImpl class name
 * in the given map; put overwrites any earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_resourceSelector : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider", "com.brareto.lib.resourceselector.ResourceSelectorProviderImpl")
    }
}
