/*
 * Fetches one page of background images by passing the API's backgroundList result straight back.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.common.bean.BasePageBean
import com.brareto.magicimage.digitalman.api.DigitalManApi
import com.brareto.magicimage.digitalman.bean.BackgroundImageBean

internal suspend fun DigitalManApi.loadBackgroundImages(): BasePageBean<BackgroundImageBean> {
    return backgroundList()
}
