package com.brareto.magicimage.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.brareto.magicimage.edit.ui.aty.SpliceMainActivity
import com.brareto.magicimage.edit.ui.dlg.SpliceTypesettingMenuDialog
import com.brareto.magicimage.edit.vm.SpliceMainViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import kotlinx.coroutines.delay
import java.io.File
import com.brareto.utils_standard.util.Utils
import java.time.Duration
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.RecordingFlutterProvider
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.edit.ui.aty.ImageEditActivity
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.magicimage.providers.flutter.FlutterProvider
import com.brareto.magicimage.providers.flutter.FlutterRouteResult
import com.brareto.testing.tap
import com.brareto.utils_standard.util.ImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Stands in for the Flutter bridge: records publish calls (answering "back to home") and progress. */
class PublishRecordingFlutter(private val base: FlutterProvider = RecordingFlutterProvider()) : FlutterProvider by base {
    val published = ArrayList<Pair<String?, String?>>()

    fun install() {
        synchronized(ProviderManager) { ProviderManager.providers[FlutterProvider::class.java] = this }
    }

    val progress = ArrayList<Double>()

    override suspend fun syncProgress(progress: Double, message: String?, id: String?): Boolean {
        synchronized(this.progress) { this.progress.add(progress) }
        return true
    }

    override suspend fun toPublish(path: String?, from: String?, showDepthDeduplicate: Boolean, modelType: String?): FlutterRouteResult {
        synchronized(published) { published.add(path to from) }
        return FlutterRouteResult(popUntilHome = true)
    }
}

/** Stands in for the photo picker: answers the given files as picked, after a moment. */
class PickingSelector(
    private val files: List<String>,
    base: ResourceSelectorProvider = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]!!
        .getDeclaredConstructor().newInstance() as ResourceSelectorProvider,
) : ResourceSelectorProvider by base {
    fun install() {
        synchronized(ProviderManager) { ProviderManager.providers[ResourceSelectorProvider::class.java] = this }
    }

    override suspend fun selectPhotos(minCount: Int, maxCount: Int, enableFilter: Boolean, filterMaxSize: Int): List<Uri>? {
        // Picking takes the user a moment; the screen is up and listening by then.
        delay(1000)
        return files.take(maxCount).map { Uri.fromFile(File(it)) }.takeIf { it.size >= minCount }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditScreenTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /** The screens opened, closed after the test so that their engine project ends (AVUProject.curProject). */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubAppServer.attach()
    }

    /** The stand-ins put into the registry leave with the test. */
    @After
    fun tearDown() {
        synchronized(ProviderManager) {
            ProviderManager.providers.remove(FlutterProvider::class.java)
            ProviderManager.providers.remove(ResourceSelectorProvider::class.java)
            }
        screens.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun editScreenLoadsTheConfigLayersAndPublishesThePng() {
        val flutter = PublishRecordingFlutter().also { it.install() }
        val image = solidPng(Color.BLUE, 120, 160)
        val config = """{"layers":[{"type":"image","res":"$image"},""" +
            """{"type":"text","res":"你好","textStyle":{"color":"#FFFFFFFF","fontLibraryUrl":"","size":40,""" +
            """"strokeColor":"#FF000000","strokeWidth":2}}]}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditActivity::class.java).putExtra("config", config)
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).also { screens.add(it) }.setup().get()
        val vm = activity.baseViewModel as ImageEditViewModel
        waitTill { vm.extTextsEleList.isNotEmpty() }
        // The canvas takes the picture's own size and ratio; the text layer keeps its style.
        assertEquals(image, vm.mainImageEle.imagePath)
        assertEquals("120:160", vm.surfaceAspectRatio.value)
        assertEquals(120, vm.exportImageSize.value!!.width)
        assertEquals("你好", vm.extTextsEleList.single().content)
        assertEquals(40f, vm.extTextsEleList.single().size, 0f)

        // "完成": the canvas is saved as PNG at the export size and handed to the publish page.
        tap(activity.findViewById<View>(com.brareto.magicimage.common.R.id.btnHeadRightBtn)!!)
        waitTill { synchronized(flutter.published) { flutter.published.isNotEmpty() } }
        val (path, from) = flutter.published.single()
        assertEquals("图片编辑", from)
        assertTrue(path!!.endsWith(".png"))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(120, saved.width)
        assertEquals(160, saved.height)
        val c = saved.getPixel(60, 20)
        assertTrue(Color.blue(c) > 180 && Color.red(c) < 80)
        // The publish page answered "back to home", so the screen closes.
        waitTill { activity.isFinishing }
    }

    @Test
    fun collageScreenPicksPhotosAppliesALayoutAndPublishesThePng() {
        val flutter = PublishRecordingFlutter().also { it.install() }
        PickingSelector(listOf(solidPng(Color.RED, 100, 100), solidPng(Color.GREEN, 100, 100))).install()
        val activity = Robolectric.buildActivity(SpliceMainActivity::class.java).also { screens.add(it) }.setup().get()
        val vm = activity.baseViewModel as SpliceMainViewModel
        // Two photos picked: the layout dialog opens with the server's ratios, the first layout of
        // the first ratio ready to apply.
        val dialog = waitValue {
            activity.supportFragmentManager.findFragmentByTag("SpliceTypesettingMenuDialog") as? SpliceTypesettingMenuDialog
        }
        waitTill { dialog.view?.findViewById<View>(R.id.vpContent) != null }
        val typesettingVm = ViewModelProvider(activity)[SpliceTypesettingViewModel::class.java]
        waitTill { typesettingVm.curSelectTypesetting.value != null }
        assertEquals("1:1", typesettingVm.curSelectAspectRatio.value!!.title)
        tap(dialog.requireView().findViewById(R.id.ivSubmit)!!)
        waitTill { vm.spliceEleList.size == 2 }
        // "左右": the first photo fills the left half of the canvas, the second the right half.
        assertEquals(RectF(0f, 0f, 0.5f, 1f), vm.spliceEleList[0].containerRect)
        assertEquals(RectF(0.5f, 0f, 1f, 1f), vm.spliceEleList[1].containerRect)
        assertEquals(1080, vm.exportImageSize.value!!.width)

        tap(activity.findViewById<View>(com.brareto.magicimage.common.R.id.btnHeadRightBtn)!!)
        waitTill { synchronized(flutter.published) { flutter.published.isNotEmpty() } }
        val (path, from) = flutter.published.single()
        assertEquals("图片拼接", from)
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(1080, saved.width)
        assertEquals(1080, saved.height)
        assertTrue(Color.red(saved.getPixel(270, 540)) > 180)
        assertTrue(Color.green(saved.getPixel(810, 540)) > 180)
    }

    /** Runs the main looper, advancing its clock (coroutine delays), until [value] gives non-null. */
    private fun <T : Any> waitValue(value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun waitTill(cond: () -> Boolean) {
        waitValue { if (cond()) true else null }
    }

    private fun solidPng(color: Int, width: Int, height: Int): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val file = tmp.newFile("pic_${System.nanoTime()}.png")
        assertTrue(ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG))
        return file.absolutePath
    }
}
