/*
 * Robolectric tests of the InfoProvider that ProviderManager serves. One test seeds the stored
 * user and checks the token, the id and the vip status (as "level") that the provider reports. It
 * then sends logout and expects those values cleared and the Flutter login route started. The
 * other test registers FlakyInfoProvider instead and checks, through DramaPushHelper, that an init
 * which threw runs again on the next call, then restores the registration.
 */
package com.brareto.magicimage.videoedit

import android.content.Context
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.drama.DramaPushHelper
import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.provider.center.info.InfoProvider
import com.brareto.testing.HostActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host info embedded modules read (de-dup drama pages), and its logout call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class InfoProviderImplTest {

    @Test
    fun logoutClearsTheSignedInUserAndOpensTheLoginPage() = runBlocking {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        UserKVOwner.userInfo = UserInfo().apply {
            user = UserInfo.User().apply { id = 42; accessToken = "token-42" }
            vip = UserInfo.Vip().apply { status = 1 }
        }
        val info = ProviderManager.getProvider<InfoProvider>()
        assertEquals("token-42", info.accessToken())
        assertEquals("42", info.userId())
        assertEquals(1, info.param("level"))

        info.call(mapOf("method" to "logout"))

        assertEquals("", info.accessToken())
        assertEquals("", info.userId())
        assertEquals(0, info.param("level"))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(FlutterPageActivity::class.java.name, started.component?.className)
        assertEquals("mcapp://magicimage/login", started.getStringExtra("route"))
    }

    /** An InfoProvider whose first init fails, as on a transient error. */
    class FlakyInfoProvider : InfoProvider by InfoProviderImpl() {
        /**
         * Never calls the delegate's init; it only counts attempts and throws on the first one.
         */
        override fun init(context: Context) {
            if (++inits == 1) throw IllegalStateException("transient")
        }

        /**
         * Shared by every instance, so attempts are counted across providers rebuilt after the
         * failure.
         */
        companion object { var inits = 0 }
    }

    @Test
    fun aProviderWhoseInitFailedIsInitialisedOnTheNextCall() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val classes = ProviderManager.providerClassMap as MutableMap<Class<*>, Class<*>>
        // The !! requires a prior registration, which the finally block puts back.
        val registered = classes.put(InfoProvider::class.java, FlakyInfoProvider::class.java)!!
        // Drops any cached instance so the next lookup builds FlakyInfoProvider.
        ProviderManager.providers.remove(InfoProvider::class.java)
        try {
            // On the first call inits becomes 1 and init throws; on the second call below it
            // becomes 2 and init succeeds.
            assertTrue(runCatching { DramaPushHelper.toAppPage("", emptyMap()) }.isFailure)
            DramaPushHelper.toAppPage("", emptyMap())
            assertEquals(2, FlakyInfoProvider.inits)
        } finally {
            classes[InfoProvider::class.java] = registered
            // Drops the Flaky instance too, so later tests build the real provider.
            ProviderManager.providers.remove(InfoProvider::class.java)
        }
    }
}
