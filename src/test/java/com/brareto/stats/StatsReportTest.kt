package com.brareto.stats

import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.architecture.network.toJsonBody
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.common.UserKVOwner
import com.brareto.magicimage.providers.account.UserInfo
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.magicimage.waitFor
import com.brareto.stats.api.ReportNetConfig
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class StatsReportTest {

    @Test
    fun aiCenterReportCarriesTheUserAndDevice() {
        val server = StubAppServer.attach()
        // ReportNetConfig's own host is not called from tests: its key is pointed at the loopback stub
        NetManager.register(
            ReportNetConfig::class.java,
            NetConfig.Builder().setBaseUrl(server.baseUrl()).addRetrofitConverterFactory(GsonConverterFactory.create()).build()
        )
        UserKVOwner.userInfo = UserInfo().apply { user = UserInfo.User().apply { id = 7; accessToken = "tok" } }

        ProviderManager.getProvider<StatsProvider>().reportAiCenter(mapOf("url" to "order/items", "stateCode" to 500).toJsonBody())

        val body = waitFor { server.requests("report/apiErr").lastOrNull() }.bodyText()
        val json = JsonParser.parseString(body).asJsonObject
        assertEquals("order/items", json["url"].asString)
        assertEquals("tok", json["token"].asString)
        assertEquals(7, json["userId"].asInt)
        assertTrue(json["deviceInfo"].asString.startsWith("com.brareto.magicimage-"))
        assertTrue(json["time"].asString.matches(Regex("""\d{4}\.\d{2}\.\d{2} \d{2}:\d{2}:\d{2}\.\d{3}""")))
    }
}
