/*
 * Puts the live-window container back in place on every emission, whatever the Boolean value is.
 * It animates back to scale 1 and zero Y offset with the same overshoot interpolator as the height
 * collector.
 */
package com.brareto.magicimage.digitalman.aty

import android.view.animation.OvershootInterpolator
import kotlinx.coroutines.flow.FlowCollector

internal class LiveWindowResetCollector(val activity: DigitalNvsEditActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.clLiveWindows.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator(1f))
            .start()

        activity.binding.clLiveWindows.animate()
            .translationY(0f)
            .setInterpolator(OvershootInterpolator(1f))
            .start()
    }
}
