/*
 * Suspend extension that returns the API's getFancyFonts page directly, with no caching, mapping
 * or error handling.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.common.bean.BasePageBean
import com.brareto.magicimage.digitalman.api.DigitalManApi
import com.brareto.magicimage.digitalman.bean.FancyFontBean

internal suspend fun DigitalManApi.loadFancyFonts(): BasePageBean<FancyFontBean> {
    return getFancyFonts()
}
