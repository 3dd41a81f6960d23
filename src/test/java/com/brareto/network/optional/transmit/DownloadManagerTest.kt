/*
 * Runs DownloadManager and Downloader against a loopback HttpServer that serves a fixed 50
 * 000-byte payload with an ETag, honours a Range request when If-Range matches, and returns 404 on
 * a second path. Before each test, Utils is initialised and DownloadManager's singleton field is
 * cleared by reflection, so getInstance() builds a new manager for this test's application.
 * download() attaches a Recorder, starts the request and polls until success or error arrives.
 * ranges records the Range header of every font request, so tests can count requests and check the
 * resume offset.
 */
package com.brareto.network.optional.transmit

import android.app.Application
import android.os.Looper
import androidx.room.Room
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.middle.transmit.UIType
import com.brareto.network.model.TransmitDatabase
import com.brareto.utils_standard.util.Utils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadManagerTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var server: HttpServer
    /**
     * The bytes repeat with period 251, so content written at a wrong offset or cut short fails
     * the byte-for-byte comparison.
     */
    private val content = ByteArray(50_000) { (it % 251).toByte() }
    /**
     * Holds one entry per request to the font path, or null when that request had no Range header.
     */
    private val ranges = ArrayList<String?>()

    /** Records every progress / success / error the manager reports. */
    private class Recorder : TransmitCallback {
        // Stores (transmitted, total) pairs in the order they were reported.
        val progress = ArrayList<Pair<Long, Long>>()
        var success: DownloadRequest? = null
        var error: Exception? = null
        override fun onProgress(transmitted: Long, total: Long) { progress.add(transmitted to total) }
        override fun onSuccess(request: DownloadRequest?) { success = request }
        override fun onError(e: Exception?) { error = e }
    }

    @Before
    fun startServer() {
        Utils.init(RuntimeEnvironment.getApplication())
        // 每个测试的应用有自己的数据库目录
        DownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Serves content with an ETag; "Range: bytes=n-" with the matching If-Range gets a 206.
        server.createContext("/res/font.ttf") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            exchange.responseHeaders.add("ETag", "\"v1\"")
            // A range is honoured only when If-Range equals the current ETag; otherwise start is 0
            // and the whole file is sent with status 200. For example, "bytes=20000-" with
            // If-Range "v1" gives start 20000.
            val start = if (range != null && exchange.requestHeaders.getFirst("If-Range") == "\"v1\"") {
                range.removePrefix("bytes=").removeSuffix("-").toInt()
            } else 0
            // For start 20000 this sends "bytes 20000-49999/50000", status 206 and a 30 000-byte
            // body.
            if (start > 0) exchange.responseHeaders.add("Content-Range", "bytes $start-${content.size - 1}/${content.size}")
            exchange.sendResponseHeaders(if (start > 0) 206 else 200, (content.size - start).toLong())
            exchange.responseBody.use { it.write(content, start, content.size - start) }
        }
        server.createContext("/res/missing") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no callback in time" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun download(url: String, file: File): Recorder {
        val recorder = Recorder()
        // downloadToFile writes to exactly this path; its fonts/ parent directory does not exist
        // beforehand.
        val request = DownloadRequest.downloadToFile(url, file.absolutePath)
        request.callback = recorder
        DownloadManager.getInstance().startDownload(request)
        // Returns as soon as either callback fires, so a test that expects success must check that
        // error is null.
        waitFor { recorder.success != null || recorder.error != null }
        return recorder
    }

    @Test
    fun downloadWritesFileWithProgressAndSuccess() {
        val file = File(tmp.root, "fonts/a.ttf")
        val recorder = download(url("/res/font.ttf"), file)
        assertNull(recorder.error)
        assertEquals(file, recorder.success!!.downloadFile)
        assertArrayEquals(content, file.readBytes())
        // The last progress report must equal the full size on both sides.
        assertEquals(content.size.toLong() to content.size.toLong(), recorder.progress.last())
        // 完成的文件记下 md5
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), TransmitDatabase::class.java, TransmitDatabase.NAME).allowMainThreadQueries().build()
        // Formats the digest as uppercase hex, which is the form expected in the stored record.
        val md5 = MessageDigest.getInstance("MD5").digest(content).joinToString("") { "%02X".format(it) }
        assertEquals(md5, db.fileMd5Dao().getByFilePath(file.absolutePath)!!.md5)
        db.close()
    }

    @Test
    fun notFoundReportsError() {
        val file = File(tmp.root, "missing.bin")
        val recorder = download(url("/res/missing"), file)
        assertNull(recorder.success)
        // The error message must include the 404 status, and no file may be left behind.
        assertTrue(recorder.error!!.message!!.contains("404"))
        assertTrue(!file.exists())
    }

    @Test
    fun completeFileWithRecordedLengthIsServedFromCache() {
        val file = File(tmp.root, "b.ttf")
        download(url("/res/font.ttf"), file)
        // Asking again for a complete file sends no request: ranges still holds only the first
        // download.
        val second = download(url("/res/font.ttf"), file)
        assertEquals(file, second.success!!.downloadFile)
        assertEquals(1, ranges.size)
        assertArrayEquals(content, file.readBytes())
    }

    @Test
    fun partialFileResumesWithRangeAndETag() {
        val file = File(tmp.root, "c.ttf")
        download(url("/res/font.ttf"), file)
        // Cuts the file to its first 20 000 bytes, as if the download had been interrupted; the
        // stored record from the first download is not touched.
        file.writeBytes(content.copyOf(20_000))
        val second = download(url("/res/font.ttf"), file)
        assertNull(second.error)
        // The resume asks for data from offset 20000, the current file length.
        assertEquals("bytes=20000-", ranges.last())
        assertArrayEquals(content, file.readBytes())
    }

    @Test
    fun downloaderHandsOnPercentAndRequestList() {
        val progress = ArrayList<Int>()
        var files: List<DownloadRequest>? = null
        // downloadToDir takes the file name from the URL, as dir/font.ttf in the assertion shows.
        Downloader.Builder(DownloadRequest.downloadToDir(url("/res/font.ttf"), tmp.root.absolutePath + "/dir"))
            .useStandardTemplate()
            .setUiType(UIType.UI_TYPE_NONE)
            .setDownloadCallback(object : SimpleDownloadCallback() {
                override fun onProgress(p: Int) { progress.add(p) }
                override fun onSuccess(requests: MutableList<DownloadRequest>?) { files = requests }
            })
            .build()
            .startDownload(RuntimeEnvironment.getApplication())
        waitFor { files != null }
        assertEquals(File(tmp.root, "dir/font.ttf"), files!![0].downloadFile)
        // Progress is reported as a percentage and must end at 100.
        assertEquals(100, progress.last())
    }
}
