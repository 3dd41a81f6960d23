package com.brareto.architecture.network

import android.app.Application
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetManagerTest {

    interface PingApi {
        @GET("ping")
        suspend fun ping(): Map<String, String>
    }

    /** Config key of the loopback server. */
    class LoopbackKey

    /** Adds a token header; a 500 answer becomes an ApiException. */
    class TokenHandler : RequestHandler {
        val errors = ArrayList<Pair<Throwable, Boolean>>()

        override fun onBeforeRequest(request: Request, chain: Interceptor.Chain): Request =
            request.newBuilder().addHeader("accessToken", "t-1").build()

        override fun onAfterRequest(response: Response, chain: Interceptor.Chain): Response {
            if (!response.isSuccessful) throw ApiException(response.message, response.code)
            return response
        }

        override fun onErrorCall(e: Throwable, showToast: Boolean): Boolean {
            errors.add(e to showToast)
            return false
        }
    }

    class OwnerConfig : NetConfigOwner {
        override fun getConfig(): NetConfig = NetConfig.Builder().setBaseUrl("http://127.0.0.1:1/").build()
    }

    private lateinit var server: HttpServer
    private val seenTokens = ArrayList<String?>()
    private var status = 200
    private val handler = TokenHandler()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/ping") { exchange ->
            seenTokens.add(exchange.requestHeaders.getFirst("accessToken"))
            val body = """{"v":"pong"}""".toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        NetManager.register(
            LoopbackKey::class.java,
            NetConfig.Builder()
                .addRetrofitConverterFactory(GsonConverterFactory.create())
                .setBaseUrl("http://127.0.0.1:${server.address.port}/")
                .setRequestHandler(handler)
                .build()
        )
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun ping(): Result<Map<String, String>> = runBlocking {
        val api = NetManager.get(PingApi::class.java, LoopbackKey::class.java)
        suspendRequestNetApi(NetManager.getNetConfigByCached(LoopbackKey::class.java), true) { api.ping() }
    }

    @Test
    fun handlerHeaderReachesTheServer() {
        val result = ping()
        assertEquals("pong", result.getOrThrow()["v"])
        assertEquals(listOf<String?>("t-1"), seenTokens)
        assertTrue(handler.errors.isEmpty())
    }

    @Test
    fun afterRequestExceptionComesBackAsFailure() {
        status = 500
        val result = ping()
        val e = result.exceptionOrNull() as ApiException
        assertEquals(500, e.code)
        assertEquals(1, handler.errors.size)
        assertSame(e, handler.errors[0].first)
        assertTrue(handler.errors[0].second)
    }

    @Test
    fun ownerKeyIsInstantiatedOnceAndOtherKeysMustBeRegistered() {
        val config = NetManager.getNetConfigByCached(OwnerConfig::class.java)
        assertEquals("http://127.0.0.1:1/", config.baseUrl)
        assertSame(config, NetManager.getNetConfigByCached(OwnerConfig::class.java))
        val error = runCatching { NetManager.getNetConfigByCached(String::class.java) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
    }
}
