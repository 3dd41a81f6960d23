package com.brareto.magicimage

import android.os.Looper
import androidx.fragment.app.Fragment
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.utils.SdFileUtil
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.flutter.FlutterRouteResult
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

/** Stands in for the Flutter bridge (not in this build): records what the start flow asks of it. */
class RecordingFlutterProvider : FlutterProvider {
    @Volatile var toMainCount = 0
    @Volatile var clearLoginCount = 0

    fun install() {
        synchronized(ProviderManager) { ProviderManager.providers[FlutterProvider::class.java] = this }
    }

    override fun toMain() { toMainCount++ }
    override fun clearLoginInfo() { clearLoginCount++ }
    override suspend fun initEngine() {}

    override fun getFragmentByRoute(route: String?, params: Map<String, Any>?): Fragment? = throw UnsupportedOperationException()
    override fun toPage(route: String?, params: Map<String, Any>?) = throw UnsupportedOperationException()
    override suspend fun toPageForResult(route: String?, params: Map<String, Any>?): HashMap<*, *>? = throw UnsupportedOperationException()
    override fun toVip(from: String, params: Map<String, Any>?) = throw UnsupportedOperationException()
    override fun notifyPayFinish() = throw UnsupportedOperationException()
    override suspend fun updateUserInfoSuspend() = throw UnsupportedOperationException()
    override fun updateUserInfo() = throw UnsupportedOperationException()
    override fun isFlutterHomeLaunched(): Boolean = throw UnsupportedOperationException()
    override suspend fun syncProgress(progress: Double, message: String?, id: String?): Boolean = throw UnsupportedOperationException()
    override suspend fun toAiErase(imagePath: String?): String? = throw UnsupportedOperationException()
    override suspend fun toMatting(imagePath: String?): String? = throw UnsupportedOperationException()
    override suspend fun toIntegralHistory() = throw UnsupportedOperationException()
    override suspend fun toCutVideo(path: String?, businessType: String?, maxDurationS: Float, minDurationS: Float): String? =
        throw UnsupportedOperationException()
    override suspend fun useFreeCredits(name: String?): Boolean = throw UnsupportedOperationException()
    override suspend fun toPublish(path: String?, from: String?, showDepthDeduplicate: Boolean, modelType: String?): FlutterRouteResult =
        throw UnsupportedOperationException()
    override fun couponPayResult(result: Boolean, orderId: String?) = throw UnsupportedOperationException()
}

/** Runs the main looper (advancing its clock) until [value] gives non-null, for up to 10 s. */
fun <T : Any> waitFor(value: () -> T?): T {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}
