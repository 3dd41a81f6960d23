/*
 * Maps the VideoRemoveDuplicatesProvider interface name to the RemoveDuplicatesProviderImpl class
 * name in the given map; put overwrites any earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_videoRemoveDuplicates : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider", "com.brareto.lib.videoremoveduplicates.RemoveDuplicatesProviderImpl")
    }
}
