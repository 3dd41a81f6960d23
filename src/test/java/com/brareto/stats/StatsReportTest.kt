/*
 * Checks that a failed order request is reported to the AI center. The test points the network
 * layer at StubAppServer, stores a user, calls order/create through NetManager and expects an
 * HttpException with body code 400. It then waits for the stub to receive report/apiErr and checks
 * the fields of that report. The user must be stored before the request, because its token and id
 * are expected in the report.
 */
package com.brareto.stats

import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.suspendRequestNetApi
import com.brareto.architecture.network.toJsonBody
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.common.bean.BaseBean
import com.brareto.magicimage.common.bean.HttpException
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.waitFor
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.Body
import retrofit2.http.POST

/** A failed order request is reported to the AI center (CommonNetRequestHandler -> StatsProvider.reportAiCenter -> ReportApi). */
@RunWith(RobolectricTestRunner::class)
class StatsReportTest {

    interface OrderApi {
        @POST("order/create")
        suspend fun createOrder(@Body body: RequestBody): BaseBean<Any>
    }

    @Test
    fun failedOrderIsReportedWithItsRequestUserAndDevice() {
        // magicimage.server points ReportNetConfig at the stub too
        val server = StubAppServer.attach()
        // Id 7 and token "tok" are the values the report must carry.
        UserKVOwner.userInfo = UserInfo().apply { user = UserInfo.User().apply { id = 7; accessToken = "tok" } }
        // Uses the config registered under Any, the same key that is passed to
        // suspendRequestNetApi below.
        val api = NetManager.get(OrderApi::class.java, Any::class.java)

        val result = runBlocking {
            suspendRequestNetApi(NetManager.getNetConfigByCached(Any::class.java), false) {
                api.createOrder(mapOf("productId" to "no-such-product", "payType" to "wx").toJsonBody())
            }
        }
        // The failure is the business code "400" carried in the body.
        assertEquals("400", (result.exceptionOrNull() as HttpException).baseBean.code)

        // Waits, because the report reaches the stub after the failed request has already
        // returned.
        val json = JsonParser.parseString(waitFor { server.requests("report/apiErr").lastOrNull() }.bodyText()).asJsonObject
        assertTrue(json["url"].asString.endsWith("/order/create"))
        // requestParams holds the order body as a JSON string, so it is parsed a second time.
        assertEquals("no-such-product", JsonParser.parseString(json["requestParams"].asString).asJsonObject["productId"].asString)
        // stateCode is the HTTP status 200; the failure was only in the body's code.
        assertEquals(200, json["stateCode"].asInt)
        assertEquals("tok", json["token"].asString)
        assertEquals(7, json["userId"].asInt)
        assertTrue(json["deviceInfo"].asString.startsWith("com.brareto.magicimage-"))
        // The time must have the pattern yyyy.MM.dd HH:mm:ss.SSS.
        assertTrue(json["time"].asString.matches(Regex("""\d{4}\.\d{2}\.\d{2} \d{2}:\d{2}:\d{2}\.\d{3}""")))
    }
}
