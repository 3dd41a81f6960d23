/*
 * Checks NetManager's cache lookup for the NullNetConfig key. The config has neither a base URL
 * nor a request handler, and a second lookup returns the same instance. LoginApi can still be
 * built on it, and a class that is not a known config key is rejected.
 */
package com.brareto.architecture.network

import com.brareto.magicimage.account.api.LoginApi
import com.brareto.magicimage.account.api.NullNetConfig
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The third-party login config (NullNetConfig) is a NetConfigOwner key: the layer builds it itself, once. */
class NetManagerTest {

    @Test
    fun ownerKeyIsBuiltOnceAndOtherKeysMustBeRegistered() {
        val config = NetManager.getNetConfigByCached(NullNetConfig::class.java)
        assertNull(config.baseUrl)
        // the WeChat/QQ calls carry none of the app server's headers
        assertNull(config.requestHandler)
        assertSame(config, NetManager.getNetConfigByCached(NullNetConfig::class.java))
        // no base URL: the login API is still built (its URLs are absolute)
        assertNotNull(NetManager.get(LoginApi::class.java, NullNetConfig::class.java))
        // runCatching turns the throw into a value, so the test can check that it is an
        // IllegalStateException instead of failing on it.
        assertTrue(runCatching { NetManager.getNetConfigByCached(String::class.java) }.exceptionOrNull() is IllegalStateException)
    }
}
