/*
 * Reacts to the load of a fancy caption asset. On success it applies the constructor's fancyId
 * renderer to every timeline caption and refreshes the live window. On failure it shows the
 * message as a long toast.
 */
package com.brareto.magicimage.digitalman.vm

import com.brareto.architecture.base.event
import com.brareto.magicimage.digitalman.ext.allCaptions
import com.brareto.magicimage.digitalman.utils.AssetLoader
import com.brareto.utils_standard.util.ToastUtils

internal class FancyCaptionLoadListener(
    private val model: DigitalEditViewModel,
    private val fancyId: String,
) : AssetLoader.OnAssetLoadListener {
    override fun onLoadSuccess(id: String) {
        model.timeline.allCaptions().forEach { it.applyModularCaptionRenderer(fancyId) }
        model.refreshLiveWindow()
        // Both paths end by clearing the loading flag.
        model.loadingEvent.value = false.event()
    }

    override fun onLoadFailed(message: String) {
        ToastUtils.showLong(message)
        model.loadingEvent.value = false.event()
    }
}
