package com.brareto.magicimage.videoedit

import com.meicam.sdk.NvsStreamingContext
import com.brareto.architecture.base.application
import com.brareto.meishe.MeisheHelper

object MeisheContextHelper {
    private const val instanceMode = true

    private const val licensePath = "assets:/YOUR_MEISHE_LICENSE.lic"

    fun initInstance() {
        NvsStreamingContext.init(application, licensePath, 1)
    }

    // Intentionally empty: the streaming context is set up in initInstance().
    fun init() {
    }

    // Intentionally empty: the shared streaming context is only stopped, see stop().
    fun release() {
    }

    /**
     * Stops the streaming context before clearing the helper's global context.
     */
    fun stop() {
        NvsStreamingContext.getInstance().stop()
        MeisheHelper.clearGlobalContext()
    }
}
