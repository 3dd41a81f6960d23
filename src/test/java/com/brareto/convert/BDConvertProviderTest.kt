/*
 * Robolectric test of the ad-conversion provider. With the privacy flag on and a known ANDROID_ID
 * set, fetching the provider must lead to a convert/active request. That request's activation must
 * be the same id, and its body must contain the android platform and the app's package.
 */
package com.brareto.convert

import android.provider.Settings
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.common.CommonKVOwner
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.bd_convert.BDConvertProvider
import com.brareto.magicimage.waitFor
import com.brareto.web.ServicesStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The ad-conversion provider's init starts the SDK stand-ins and reports the activation to the app's server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class BDConvertProviderTest {

    @Test
    fun initReportsTheActivationWithTheDeviceAndPackage() {
        val server = ServicesStub.attach()
        // 同意隐私协议后才读取设备 id，之后初始化第三方 SDK
        CommonKVOwner.protocol = true
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6")
        // The request count before the fetch is the baseline, so only a request made afterwards
        // ends the wait.
        val before = server.requests("convert/active").size

        // The result is unused; fetching the provider is what must start the report.
        ProviderManager.getProvider<BDConvertProvider>()

        val aid = ProviderManager.getProvider<AppProvider>().androidId
        // The block gives null until a request beyond the baseline exists, then yields the latest
        // activation.
        waitFor { server.activations().lastOrNull()?.takeIf { server.requests("convert/active").size > before } }
        assertEquals("a1b2c3d4e5f6", aid)
        assertEquals(aid, server.activations().last())
        val body = server.requests("convert/active").last().bodyText()
        assertEquals(true, body.contains("\"platform\":\"android\""))
        assertEquals(true, body.contains(RuntimeEnvironment.getApplication().packageName))
    }
}
