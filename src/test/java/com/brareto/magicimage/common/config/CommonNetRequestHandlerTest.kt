/*
 * Checks how the app server's request handler treats failed calls, through a small Retrofit
 * interface that NetManager builds against the stub server. An HTTP 404 surfaces as ApiException
 * and leaves the stored user in place. A body code 401 surfaces as HttpException, clears
 * UserKVOwner.userInfo and sends clearLoginInfo to the Flutter channel.
 */
package com.brareto.magicimage.common.config

import com.brareto.architecture.network.ApiException
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.common.bean.EmptyBean
import com.brareto.magicimage.common.bean.HttpException
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.waitFor
import com.brareto.testing.HostActivity
import io.flutter.plugin.common.FlutterDriver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

/** The app server's handler (registered by AppProviderImpl.init) on its error paths. */
@RunWith(RobolectricTestRunner::class)
class CommonNetRequestHandlerTest {

    interface ServerApi {
        @GET("user/mine")
        suspend fun mine(): BaseBean<UserInfo>

        @GET("no/such/path")
        suspend fun missing(): BaseBean<EmptyBean>
    }

    @Test
    fun expiredLoginClearsTheStoredUserButOtherErrorsKeepIt() {
        val channel = "com.brareto.magicimage/channel"
        FlutterDriver.reset()
        // Any Dart call on the channel answers success, so the handler's message to Flutter
        // completes.
        FlutterDriver.setDartHandler(channel) { _, result -> result.success("1") }
        // a screen on top (the Flutter home on a device): the Flutter call runs in its scope
        Robolectric.buildActivity(HostActivity::class.java).setup()
        val server = StubAppServer.attach()
        // The stub does not know this token, so user/mine answers code 401.
        UserKVOwner.userInfo = UserInfo().apply { user = UserInfo.User().apply { accessToken = "stale-token" } }
        val config = NetManager.getNetConfigByCached(Any::class.java)
        val api = NetManager.get(ServerApi::class.java, Any::class.java)

        // HTTP 404: an ApiException, the login stays
        val notFound = runBlocking { suspendRequestNetApi(config, false) { api.missing() } }
        // The 404 comes from the HTTP status, so only the exception's code carries it.
        assertEquals(404, (notFound.exceptionOrNull() as ApiException).code)
        assertNotNull(UserKVOwner.userInfo)

        // code 401 for an unknown token: the stored user and the Flutter side's login are cleared
        val expired = runBlocking { suspendRequestNetApi(config, false) { api.mine() } }
        assertEquals("401", (expired.exceptionOrNull() as HttpException).baseBean.code)
        // The stored token was sent in the accessToken header before the user was cleared.
        assertEquals("stale-token", server.requests("user/mine").last().header("accessToken"))
        assertNull(UserKVOwner.userInfo)
        // Sending to Dart is asynchronous, so the test waits. A second clearLoginInfo would make
        // singleOrNull return null and the wait time out.
        waitFor { FlutterDriver.sentToDart(channel).singleOrNull { it.method == "clearLoginInfo" } }
    }
}
