/*
 * Checks how UpgradeProvider reacts to the version that the stub server reports. It covers three
 * cases: no newer version, an optional upgrade, and a forced upgrade. The check helper runs
 * checkUpgradeState on a lazily built activity, idles the looper so the dialog is committed, and
 * returns the dialog found under the tag upgrade. tearDown clears the server's upgrade version, so
 * each test starts with no upgrade offered.
 */
package com.brareto.magicimage.upgrade

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.upgrade.UpgradeProvider
import com.brareto.magicimage.upgrade.ui.UpgradeDialog
import com.brareto.magicimage.waitFor
import com.brareto.web.ServicesStub
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AppStubServer

/** UpgradeProvider.checkUpgradeState asks config/app/version; a newer version shows UpgradeDialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class UpgradeProviderTest {

    private lateinit var server: AppStubServer
    /**
     * Lazy, so the activity is only built by the first check call, after setUp has attached the
     * server.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        server = ServicesStub.attach()
    }

    @After
    fun tearDown() = server.setUpgradeVersion(null, false)

    /** Runs the check and returns the dialog it left showing, or null. */
    private fun check(popFlag: Boolean): UpgradeDialog? {
        // runBlocking waits for the suspend check itself, but showing the dialog still needs the
        // idle() below.
        runBlocking { ProviderManager.getProvider<UpgradeProvider>().checkUpgradeState(activity.supportFragmentManager, popFlag) }
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("upgrade") as UpgradeDialog?
    }

    @Test
    fun newerVersionShowsTheLogsAndInstallsTheDownloadedPackage() {
        server.setUpgradeVersion("9.0.0", false)
        // The package bytes the server holds under this key, which the downloaded file must match
        // byte for byte.
        val apk = server.storage()[AppStubServer.BUCKET + "/apk/app-9.0.0.apk"]

        val dialog = check(popFlag = true)!!
        val b = dialog.binding
        assertEquals("V9.0.0", b.tvVersion.text.toString())
        assertEquals(listOf("修复已知问题", "优化使用体验"), (0 until b.lvLogs.adapter.count).map { b.lvLogs.adapter.getItem(it) })
        assertEquals(View.VISIBLE, b.tvLater.visibility)

        b.tvUpgrade.performClick()
        // The install is expected to be the next activity the application starts: an ACTION_VIEW
        // intent with the package-archive MIME type.
        val install = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertArrayEquals(apk, File(RuntimeEnvironment.getApplication().cacheDir, "upgrade/app-9.0.0.apk").readBytes())
        // Progress reaches 100 once the download is complete.
        assertEquals(100, b.sbProgress.progress)
        assertFalse(dialog.isAdded) // optional upgrade: closed once handed to the installer
    }

    @Test
    fun optionalUpgradeClosedDuringTheDownloadStillInstalls() {
        server.setUpgradeVersion("9.0.0", false)
        val dialog = check(popFlag = true)!!

        dialog.binding.tvUpgrade.performClick()
        // Later is pressed right after Upgrade, so the download runs on after the dialog closes
        // and must still end in the install intent.
        dialog.binding.tvLater.performClick()
        val install = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun sameVersionShowsNothing() {
        val asked = server.requests("config/app/version").size

        assertNull(check(popFlag = true))
        // The version request is still made, exactly once, even though no dialog is shown.
        assertEquals(asked + 1, server.requests("config/app/version").size)
    }

    @Test
    fun optionalUpgradePopsOnceADayButAForcedOneAlways() {
        server.setUpgradeVersion("9.0.0", false)
        check(popFlag = false)!!.dismissNow()
        // With popFlag false, an optional upgrade that has already shown once is not shown again,
        // even for the same version.
        assertNull(check(popFlag = false))

        server.setUpgradeVersion("9.0.0", true)
        val forced = check(popFlag = false)!!
        // A forced upgrade shows even after that, and it cannot be cancelled or put off with
        // Later.
        assertFalse(forced.isCancelable)
        assertEquals(View.GONE, forced.binding.tvLater.visibility)
    }
}
