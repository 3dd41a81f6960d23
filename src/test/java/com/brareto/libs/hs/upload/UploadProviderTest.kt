/*
 * Checks that both HsUploadProvider upload paths ask the stub server for a token and store the
 * file's exact bytes where the returned url points. Each test writes a small file into the app
 * cache dir and uploads it. It then finds the stored bytes by stripping the server base url off
 * the result. One test starts the upload from MainScope and steps the main looper by hand, to show
 * that the main thread is free while the transfer runs. A missing file must come back as a failed
 * result pair.
 */
package com.brareto.libs.hs.upload

import android.os.Looper
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.upload.HsUploadProvider
import com.brareto.testing.waitUntil
import com.brareto.web.ServicesStub
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AppStubServer

/** HsUploadProvider: token from task/hs|aliyun/uploadToken, then the file into the storage the token names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class UploadProviderTest {

    private lateinit var server: AppStubServer
    private val provider get() = ProviderManager.getProvider<HsUploadProvider>()

    @Before
    fun setUp() {
        // Attached before every test; the tests read the server's request log and stored objects
        // through this field.
        server = ServicesStub.attach()
    }

    private fun file(name: String, bytes: ByteArray) =
        File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

    /** The stored bytes behind an upload's url (path style: <base>/stub-bucket/<key>). */
    private fun stored(url: String): ByteArray? = server.storage()[url.removePrefix(server.baseUrl())]

    @Test
    fun uploadToHsPutsTheFileUnderTheTokenDomain() = runBlocking {
        val bytes = "jpeg bytes".toByteArray()
        // Counted before the upload so that the later check holds whatever requests earlier tests
        // made: one upload adds exactly one token request.
        val tokens = server.requests("task/hs/uploadToken").size

        val (ok, url) = provider.uploadToHs(file("cover.jpg", bytes).path, "cover")

        assertTrue(url, ok)
        // The url is the base url plus the bucket, a fixed name prefix, the given tag and the
        // source extension, e.g. "..._cover.jpg".
        assertTrue(url, url!!.startsWith(server.baseUrl() + AppStubServer.BUCKET + "/magicimage_aos_pic_"))
        assertTrue(url, url.endsWith("_cover.jpg"))
        assertArrayEquals(bytes, stored(url))
        assertEquals(tokens + 1, server.requests("task/hs/uploadToken").size)
    }

    @Test
    fun uploadToAliyunPutsTheFileAtTheTokenKeyOnTheTokenEndpoint() = runBlocking {
        val bytes = "png bytes".toByteArray()

        val (ok, url) = provider.uploadToAliyun(file("shot.png", bytes).path)

        assertTrue(url, ok)
        assertTrue(url, url!!.startsWith(server.baseUrl() + AppStubServer.BUCKET + "/upload/"))
        assertArrayEquals(bytes, stored(url))
    }

    @Test
    fun uploadToAliyunFromTheMainThreadDoesNotHoldItDuringTheTransfer() {
        val bytes = "main png".toByteArray()
        val upload = MainScope().async { provider.uploadToAliyun(file("main.png", bytes).path) }
        val main = shadowOf(Looper.getMainLooper())
        // Runs the queued main work; the coroutine then suspends while the token request is in
        // flight.
        main.idle() // up to the token request
        val end = System.currentTimeMillis() + 30_000
        // New main-looper work means the token response has been posted back; the wait gives up
        // after 30 s.
        while (main.isIdle && System.currentTimeMillis() < end) Thread.sleep(5) // the token is back

        main.idle() // on to the upload step
        // The work posted after the token has been run, yet the upload is still unfinished, so the
        // transfer happens off the main thread.
        assertFalse(upload.isCompleted)

        waitUntil { upload.isCompleted }
        // Awaited only after completion, so runBlocking does not block the main looper the upload
        // needs.
        assertArrayEquals(bytes, stored(runBlocking { upload.await() }.second!!))
    }

    @Test
    fun aMissingFileIsAFailedUpload() = runBlocking {
        val missing = File(RuntimeEnvironment.getApplication().cacheDir, "gone.jpg").path

        // A file that does not exist gives (false, message) rather than a url.
        assertEquals(false to "上传失败", provider.uploadToAliyun(missing))
    }
}
