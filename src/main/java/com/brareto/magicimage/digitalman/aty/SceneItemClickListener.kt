/*
 * Handles a click on a scene item by making it the current scene and seeking to 50 past its
 * inPoint (1000 becomes 1050). It then copies the player's position into playerProgress and clears
 * the preview bound.
 */
package com.brareto.magicimage.digitalman.aty

import android.view.View
import com.brareto.magicimage.digitalman.bean.SceneInfo

internal class SceneItemClickListener(
    val activity: DigitalNvsEditActivity,
    val item: SceneInfo
) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.viewModel.currentScene.value = item
        activity.viewModel.seekTo(item.inPoint + 50)
        activity.viewModel.playerProgress.value = activity.viewModel.currentPlayProgress()
        activity.binding.previewTouchView.clearBound()
    }
}
