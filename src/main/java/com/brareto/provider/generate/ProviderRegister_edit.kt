/*
 * Adds two entries to the given map, ImageEditProvider to ImageEditProviderImpl and OCRProvider to
 * OCRProviderImpl, both under one edit package; put overwrites any earlier value for either key.
 */
package com.brareto.provider.generate

import com.brareto.architecture.provider.IProviderRegister

/**
 * Module 注册实现类
 *
 */
class ProviderRegister_edit : IProviderRegister {
    override fun register(map: HashMap<String, String>) {
        map.put("com.brareto.magicimage.providers.imagesplice.ImageEditProvider", "com.brareto.magicimage.edit.ImageEditProviderImpl")
        map.put("com.brareto.magicimage.providers.ocr.OCRProvider", "com.brareto.magicimage.edit.OCRProviderImpl")
    }
}
