/*
 * Returns the page of FontBean items from the API's getFonts call, passing it through directly.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.common.bean.BasePageBean
import com.brareto.magicimage.digitalman.api.DigitalManApi
import com.brareto.magicimage.digitalman.bean.FontBean

internal suspend fun DigitalManApi.loadFonts(): BasePageBean<FontBean> {
    return getFonts()
}
