/*
 * Downloads the style's font library and points the text element's typeface at the downloaded
 * path. An empty URL returns early and starts no download.
 */
package com.brareto.magicimage.edit.vm

/**
 * 为单个文本元素下载字体并应用。
 */
internal suspend fun BaseEditViewModel.applyFontStyle(
    style: com.brareto.magicimage.providers.imagesplice.ImageEditFontStyle,
    textEle: com.brareto.magicimage.edit.engine.TextExtElement,
) {
    val fontLibraryUrl = style.fontLibraryUrl
    if (fontLibraryUrl.isEmpty()) return

    val result = downloadRes(fontLibraryUrl)
    textEle.typeFaceFilePath = result.path
}
