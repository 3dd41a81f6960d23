/*
 * Connects tests to one shared stub server and waits on asynchronous app work. attach() sets the
 * server property, drops the cached AppProvider and StatsProvider, then calls getAppProvider() so
 * they rebuild against the stub. waitFor polls a value while advancing the Robolectric main looper
 * and returns the first non-null result.
 */
package com.brareto.magicimage

import android.os.Looper
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.utils.SdFileUtil
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.getAppProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import org.robolectric.Shadows.shadowOf
import stubserver.AppStubServer
import java.time.Duration

/**
 * The app's server for these tests: one loopback stub per test JVM (the app's API services are built once),
 * encrypting `data` for the app's own key.
 */
object StubAppServer {
    /**
     * Port 0 takes any free port. Because the server is lazy, the first attach() starts it and
     * every later test in the JVM reuses it.
     */
    val server: AppStubServer by lazy { AppStubServer.start(0, SdFileUtil.MCId) }

    /** Points the app at the stub (magicimage.server) and lets AppProvider and StatsProvider start afresh. */
    fun attach(): AppStubServer {
        System.setProperty("magicimage.server", server.baseUrl())
        synchronized(ProviderManager) {
            ProviderManager.providers.remove(AppProvider::class.java)
            ProviderManager.providers.remove(StatsProvider::class.java)
        }
        getAppProvider()
        return server
    }
}

/** Runs the main looper (advancing its clock) until [value] gives non-null, for up to 10 s. */
fun <T : Any> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        value()?.let { return it }
        // The value is tried before the deadline check, so a value that is ready at once is
        // returned. Otherwise the loop fails with IllegalStateException after about 10 s.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
