package com.brareto.utils_standard.util

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.time.Duration

/** The members of utils_standard that utilcodex lacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilsStandardTest {

    /** A media-like provider: row 1 has a _data path, every other row is missing. */
    class MediaDataProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
            if (uri.lastPathSegment == "1") cursor.addRow(arrayOf("/storage/emulated/0/DCIM/a.mp4"))
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Utils.init(app)
    }

    @Test
    fun clickGuardsDropTapsInsideTheirOwnWindow() {
        // the guards keep the last accepted tap across tests: start well past both windows
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertFalse(TimeCount.isQuickClick())
        assertFalse(TimeCount.isFastClick())
        ShadowSystemClock.advanceBy(Duration.ofMillis(499))
        assertTrue(TimeCount.isFastClick())
        assertTrue(TimeCount.isQuickClick())
        ShadowSystemClock.advanceBy(Duration.ofMillis(1))
        // 500 ms ends the fast-click window but not the 1000 ms quick-click one
        assertFalse(TimeCount.isFastClick())
        assertTrue(TimeCount.isQuickClick())
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // dropped taps did not move the window: 1000 ms after the first accepted tap
        assertFalse(TimeCount.isQuickClick())
        assertTrue(TimeCount.isQuickClick())
    }

    @Test
    fun nestedTimingsCloseTheLatestBegin() {
        ShadowLog.clear()
        TimeCount.begin()
        ShadowSystemClock.advanceBy(Duration.ofMillis(10))
        TimeCount.begin()
        ShadowSystemClock.advanceBy(Duration.ofMillis(5))
        TimeCount.end("inner")
        TimeCount.end("outer")
        TimeCount.end("stray")
        val msgs = ShadowLog.getLogsForTag("TimeCount").map { it.msg }
        assertEquals(listOf("inner cost 5ms", "outer cost 15ms", "stray: end without begin"), msgs)
    }

    @Test
    fun formatMMSSTruncatesToWholeSecondsAndKeepsMinutesPastAnHour() {
        assertEquals("00:00", TimeFormatUtils.formatMMSS(0L))
        assertEquals("00:01", TimeFormatUtils.formatMMSS(1999L))
        assertEquals("01:05", TimeFormatUtils.formatMMSS(65_000L))
        assertEquals("62:05", TimeFormatUtils.formatMMSS(3_725_000L))
        assertEquals("00:00", TimeFormatUtils.formatMMSS(-5L))
    }

    @Test
    fun getPathReadsDataColumnOrFilePath() {
        Robolectric.setupContentProvider(MediaDataProvider::class.java, "test.media")
        assertEquals("/storage/emulated/0/DCIM/a.mp4", FileUtils.getPath(app, Uri.parse("content://test.media/video/1")))
        assertNull(FileUtils.getPath(app, Uri.parse("content://test.media/video/2")))
        assertEquals("/sdcard/b.png", FileUtils.getPath(app, Uri.parse("file:///sdcard/b.png")))
        assertNull(FileUtils.getPath(null, Uri.parse("file:///sdcard/b.png")))
    }

    @Test
    fun copyUri2CacheCopiesUnderATimestampedNameAndFailsCleanly() {
        val src = File(app.filesDir, "clip.mp4").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val dir = File(app.cacheDir, "picks")
        val copy = UriUtils.copyUri2Cache(Uri.fromFile(src), dir)!!
        assertEquals(dir, copy.parentFile)
        assertTrue(copy.name.matches(Regex("\\d+_clip\\.mp4")))
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), copy.readBytes())

        assertNull(UriUtils.copyUri2Cache(Uri.fromFile(File(app.filesDir, "gone.mp4")), dir))
        assertEquals(listOf(copy.name), dir.list()!!.toList())
    }

    @Test
    fun copyStreamClosesBothStreamsOnlyWhenAsked() {
        var closed = 0
        val input = object : ByteArrayInputStream(byteArrayOf(7, 8, 9)) {
            override fun close() { closed++ }
        }
        val output = object : ByteArrayOutputStream() {
            override fun close() { closed++ }
        }
        FileIOUtils.copyStream(input, output, false)
        assertArrayEquals(byteArrayOf(7, 8, 9), output.toByteArray())
        assertEquals(0, closed)

        val failing = object : InputStream() {
            override fun read(): Int = throw IOException("broken")
            override fun close() { closed++ }
        }
        val sink = object : OutputStream() {
            override fun write(b: Int) {}
            override fun close() { closed++ }
        }
        try {
            FileIOUtils.copyStream(failing, sink, true)
            throw AssertionError("expected IOException")
        } catch (e: IOException) {
            assertEquals("broken", e.message)
        }
        assertEquals(2, closed)
    }
}
