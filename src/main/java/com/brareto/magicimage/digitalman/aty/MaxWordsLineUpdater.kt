/*
 * Passes the stored value to the view model's max-words-line update, then refreshes the preview
 * touch view's bound once that suspend call returns.
 */
package com.brareto.magicimage.digitalman.aty

internal class MaxWordsLineUpdater(
    private val activity: DigitalNvsEditActivity,
    private val value: Int
) {
    suspend fun update() {
        activity.viewModel.updateMaxWordsLine(value)
        activity.binding.previewTouchView.updateBound()
    }
}
