/*
 * Collects heights from a flow and, for each one, animates the activity's live-window container.
 * The space left for the preview is the container height plus the bottom panel height minus the
 * emitted value, and both the scale and the Y offset are derived from it.
 */
package com.brareto.magicimage.digitalman.aty

import com.brareto.architecture.extens.getDp
import kotlinx.coroutines.flow.FlowCollector
import android.view.animation.OvershootInterpolator

internal class LiveWindowHeightCollector(val activity: DigitalNvsEditActivity) :
    FlowCollector<Int> {
    // Scales and shifts the preview so it fits into the space left after subtracting the emitted height
    override suspend fun emit(value: Int) {
        // Stays at 1 while the space left exceeds the preview height plus 32dp; otherwise it is
        // space/container. For example, container 1000, bottom 200, value 500 and preview 800 give
        // 700/1000 = 0.7.
        val finalScale =
            if (
                (activity.binding.clLiveWindows.height + activity.binding.clBottom.height - value) >
                activity.binding.nvsLiveWindow.height + getDp(32)
            ) {
                1f
            } else {
                (activity.binding.clLiveWindows.height + activity.binding.clBottom.height - value).toFloat() /
                        activity.binding.clLiveWindows.height
            }

        // Reduces to (bottom height − value)/2, so bottom 200 and value 500 give −150. The shift
        // is applied even when the scale stays 1.
        val translationY =
            (activity.binding.clLiveWindows.height + activity.binding.clBottom.height - value -
                    activity.binding.clLiveWindows.height).toFloat() / 2

        activity.binding.clLiveWindows.animate()
            .scaleX(finalScale)
            .scaleY(finalScale)
            .setInterpolator(OvershootInterpolator(1f))
            .start()

        activity.binding.clLiveWindows.animate()
            .translationY(translationY)
            .setInterpolator(OvershootInterpolator(1f))
            .start()
    }
}
