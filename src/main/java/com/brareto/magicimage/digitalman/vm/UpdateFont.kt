/*
 * Sets the font file on every caption; a null bean instead clears the font path on each caption
 * and refreshes the window.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.magicimage.digitalman.bean.FontBean
import com.brareto.magicimage.digitalman.ext.allCaptions

internal suspend fun DigitalEditViewModel.updateFont(fontBean: FontBean?) {
    if (fontBean == null) {
        timeline.allCaptions().forEach { it.setFontByFilePath("") }
        refreshLiveWindow()
        return
    }
    applyFont(fontBean.packageUrl ?: "")
}
