/*
 * Passes the stored flag to the view model's setVerticaSubtitle, then refreshes the preview touch
 * view's bound once that suspend call returns.
 */
package com.brareto.magicimage.digitalman.aty

internal class VerticalSubtitleUpdater(
    private val activity: DigitalNvsEditActivity,
    private val value: Boolean
) {
    suspend fun update() {
        activity.viewModel.setVerticaSubtitle(value)
        activity.binding.previewTouchView.updateBound()
    }
}
