/*
 * Suspend extension that returns the API's bgmList page of BgmBean items without any extra
 * processing.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.common.bean.BasePageBean
import com.brareto.magicimage.digitalman.api.DigitalManApi
import com.brareto.magicimage.digitalman.bean.BgmBean

internal suspend fun DigitalManApi.loadBgms(): BasePageBean<BgmBean> {
    return bgmList()
}
