/*
 * Tests Http's Retrofit setup against a JDK HttpServer on the loopback address. startServer binds
 * the server to a free port, answers two paths with fixed JSON and registers a NetConfig whose
 * base URL uses that port, so Http.create(ItemApi) talks to this server. Each test subscribes with
 * one of the result subscribers and then polls with waitFor, which also runs main-looper work so
 * that callbacks posted to the main thread are delivered. One test covers the list subscriber
 * handing on the first element on the main thread; the other covers a non-success code reaching
 * handleException instead of onResult.
 */
package com.brareto.network

import android.app.Application
import android.os.Looper
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetManager
import com.brareto.network.exception.NetworkException
import com.brareto.network.template.result.MainDataSubscriber
import com.brareto.network.template.result.MainListFirstSubscriber
import com.brareto.network.template.result.MainResult
import com.sun.net.httpserver.HttpServer
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpTest {

    /**
     * Gson fills name from the "name" field of each element in data.
     */
    class Item {
        var name: String? = null
    }

    interface ItemApi {
        @GET("items")
        fun items(): Observable<MainResult<List<Item>>>

        @GET("use")
        fun use(): Observable<MainResult<Item>>
    }

    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; it is read back later through
        // server.address.port.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/items") { reply(it, """{"code":"200","msg":"ok","data":[{"name":"first"},{"name":"second"}]}""") }
        // The HTTP status is still 200; the failure is only in the body's code field.
        server.createContext("/use") { reply(it, """{"code":"500","msg":"次数不足"}""") }
        server.start()
        // Registered after start(), so the base URL already contains the bound port.
        NetManager.register(
            Any::class.java,
            NetConfig.Builder()
                .addRetrofitConverterFactory(GsonConverterFactory.create())
                .setBaseUrl("http://127.0.0.1:${server.address.port}/")
                .build()
        )
    }

    private fun reply(exchange: com.sun.net.httpserver.HttpExchange, json: String) {
        val body = json.toByteArray()
        // The declared length equals the body's byte count, and closing the stream ends the
        // exchange.
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /**
     * Polls every 10 ms for up to 10 s. Idling the main looper after each sleep runs callbacks
     * that were posted to the main thread, because Robolectric does not run them on its own.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no callback in time" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun listSubscriberGetsTheFirstItemOnTheMainThread() {
        var first: Item? = null
        var onMain = false
        Http.create(ItemApi::class.java).items().subscribe(object : MainListFirstSubscriber<Item>() {
            override fun onFirstResult(t: Item) {
                // Records the thread at the moment of the callback, because the assertion runs
                // later on the test thread.
                onMain = Looper.myLooper() == Looper.getMainLooper()
                first = t
            }
        })
        waitFor { first != null }
        assertEquals("first", first!!.name)
        assertEquals(true, onMain)
    }

    @Test
    fun unsuccessfulCodeGoesToHandleException() {
        var result: Item? = null
        var error: NetworkException? = null
        Http.create(ItemApi::class.java).use().subscribe(object : MainDataSubscriber<Item>() {
            override fun onResult(t: Item) {
                result = t
            }

            override fun handleException(networkException: NetworkException): Boolean {
                error = networkException
                return true
            }
        })
        waitFor { error != null }
        // Both the code and the message come from the body's code and msg fields.
        assertEquals("500", error!!.code)
        assertEquals("次数不足", error!!.message)
        // onResult must not be called when the code is not a success.
        assertNull(result)
    }
}
