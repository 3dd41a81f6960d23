/*
 * Module-provider contract for opening a titled web page, either from a URL or from raw data.
 */
package com.brareto.magicimage.providers.webview

import com.brareto.architecture.provider.ModuleProvider

interface WebProvider : ModuleProvider {
    fun toWebPage(url: String, title: String)
    fun toWebPageByData(data: String, title: String)
}
