/*
 * Wraps the global NvsStreamingContext: initInstance creates it from the bundled license path, and
 * stop halts it before clearing MeisheHelper's global context, while init and release do nothing.
 */
package com.brareto.magicimage.digitalman

import com.meicam.sdk.NvsStreamingContext
import com.brareto.architecture.base.application
import com.brareto.meishe.MeisheHelper

object MeisheContextHelper {


    private const val instanceMode = true

    private const val licensePath =
        "assets:/YOUR_MEISHE_LICENSE.lic"


    fun initInstance() {
        NvsStreamingContext.init(application, licensePath, 1)
    }


    fun init() {
    }

    fun release() {
    }

    fun stop() {
        NvsStreamingContext.getInstance().stop()
        MeisheHelper.clearGlobalContext()
    }
}
