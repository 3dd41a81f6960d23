package com.brareto.web

import com.blankj.utilcode.util.Utils
import com.brareto.architecture.base.application
import com.brareto.magicimage.StubAppServer
import stubserver.AppStubServer

/** Shared by the upgrade, web and upload tests, which run on LibApplication. */
object ServicesStub {

    /**
     * The JVM's one loopback stub (StubAppServer: magicimage.server, read by AppProviderImpl.init);
     * utilcodex is initialised here as App.onCreate does.
     */
    fun attach(): AppStubServer {
        Utils.init(application)
        return StubAppServer.attach()
    }

}
