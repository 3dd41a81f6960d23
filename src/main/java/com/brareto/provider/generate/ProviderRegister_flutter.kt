/*
 * Maps the FlutterProvider interface name to the FlutterProviderImpl class name; put overwrites
 * any earlier entry with that key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_flutter : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.flutter.FlutterProvider", "com.brareto.flutter.FlutterProviderImpl")
    }
}
