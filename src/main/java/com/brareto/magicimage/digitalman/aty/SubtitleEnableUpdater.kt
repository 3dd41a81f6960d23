/*
 * Passes the stored flag to the view model's subtitleEnable, then refreshes the preview touch
 * view's bound once that suspend call returns.
 */
package com.brareto.magicimage.digitalman.aty

internal class SubtitleEnableUpdater(
    private val activity: DigitalNvsEditActivity,
    private val value: Boolean
) {
    suspend fun update() {
        activity.viewModel.subtitleEnable(value)
        activity.binding.previewTouchView.updateBound()
    }
}
