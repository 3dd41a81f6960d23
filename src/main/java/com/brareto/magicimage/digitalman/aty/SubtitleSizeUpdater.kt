/*
 * Converts the stored Int size to Float for the view model's subtitle size update, then refreshes
 * the preview touch view's bound.
 */
package com.brareto.magicimage.digitalman.aty

internal class SubtitleSizeUpdater(
    private val activity: DigitalNvsEditActivity,
    private val value: Int
) {
    suspend fun update() {
        activity.viewModel.updateSubtitleSize(value.toFloat())
        activity.binding.previewTouchView.updateBound()
    }
}
