/*
 * Switches the fancy font on every caption; a null bean instead removes the modular renderer from
 * each caption and refreshes.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.architecture.base.event
import com.brareto.magicimage.digitalman.bean.FancyFontBean
import com.brareto.magicimage.digitalman.ext.allCaptions

internal suspend fun DigitalEditViewModel.updateFancyFont(fancyFontBean: FancyFontBean?) {
    if (fancyFontBean == null) {
        timeline.allCaptions().forEach { it.applyModularCaptionRenderer(null) }
        refreshLiveWindow()
        return
    }
    try {
        // A missing id or URL becomes an empty string, and any throw only clears the loading flag.
        applyFancy(fancyFontBean.fontId ?: "", fancyFontBean.packageUrl ?: "")
    } catch (_: Throwable) {
        loadingEvent.value = false.event()
    }
}
