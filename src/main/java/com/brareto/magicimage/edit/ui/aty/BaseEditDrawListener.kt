package com.brareto.magicimage.edit.ui.aty

import androidx.lifecycle.lifecycleScope

import com.brareto.engine.avu.engine.AVUCoreRender
import com.brareto.engine.base.render.IDrawable

import kotlinx.coroutines.launch

/**
 * Only onDrawAfter does work; each drawn frame launches one update, cancelled once the activity is
 * destroyed.
 */
class BaseEditDrawListener(private val activity: BaseEditActivity<*>) :
    IDrawable<AVUCoreRender> {

    override fun onDrawFrame(arg: AVUCoreRender) {
    }

    override fun onDrawBefore(arg: AVUCoreRender) {
    }

    override fun onDrawAfter(arg: AVUCoreRender) {
        // Refresh the bound view in the activity's lifecycle scope once a frame is drawn
        activity.lifecycleScope.launch {
            activity.updateBoundView()
        }
    }
}
