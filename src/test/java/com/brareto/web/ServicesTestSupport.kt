package com.brareto.web

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import com.blankj.utilcode.util.Utils
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.utils.SdFileUtil
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.getAppProvider
import org.robolectric.Shadows.shadowOf
import stubserver.AppStubServer
import java.time.Duration

/**
 * Shared by the upgrade, web and upload tests: one loopback stub per test JVM (the API services are
 * built once), and the module mappers the partial build's missing root mapper would list.
 */
object ServicesStub {
    private val server: AppStubServer by lazy { AppStubServer.start(0, SdFileUtil.MCId) }

    /**
     * Points the app's server (magicimage.server, read by AppProviderImpl.init) at the stub. The tests
     * run on LibApplication, so utilcodex is initialised here as App.onCreate does.
     */
    fun attach(): AppStubServer {
        Utils.init(application)
        System.setProperty("magicimage.server", server.baseUrl())
        synchronized(ProviderManager) { ProviderManager.providers.remove(AppProvider::class.java) }
        getAppProvider()
        return server
    }

    fun installBindings() {
        val root = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null)
        (root as MergedDataBinderMapper).addMapper(com.brareto.magicimage.web.DataBinderMapperImpl())
        // UPGRADE_MAPPER
    }
}

/** Runs the main looper until [value] gives non-null, for up to 10 s. */
fun <T : Any> waitMain(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
