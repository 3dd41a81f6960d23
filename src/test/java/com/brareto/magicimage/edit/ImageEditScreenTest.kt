package com.brareto.magicimage.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.util.Size
import android.view.MotionEvent
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.brareto.engine.avu.element.MirrorType
import com.brareto.magicimage.edit.engine.ImageExtElement
import com.brareto.magicimage.edit.engine.SupportEvent
import com.brareto.magicimage.edit.ui.aty.BaseEditActivity
import com.brareto.magicimage.edit.ui.font.FontDialog
import com.brareto.magicimage.edit.ui.font.typeface.FontTemplateFragment
import com.brareto.magicimage.edit.ui.font.typeface.FontTypeFragment
import com.brareto.magicimage.edit.ui.font.typeface.TypeFaceListFragment
import org.junit.Assert.assertNull
import kotlin.math.abs
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.graphics.RectF
import androidx.lifecycle.ViewModelProvider
import com.brareto.magicimage.edit.ui.aty.SpliceMainActivity
import com.brareto.magicimage.edit.ui.dlg.SpliceTypesettingMenuDialog
import com.brareto.magicimage.edit.vm.SpliceMainViewModel
import com.brareto.magicimage.edit.vm.SpliceTypesettingViewModel
import java.io.File
import com.brareto.utils_standard.util.Utils
import java.time.Duration
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.brareto.architecture.base.LibApplication
import com.brareto.flutter.FlutterPageActivity
import com.brareto.magicimage.StubAppServer
import com.brareto.magicimage.edit.ui.aty.ImageEditActivity
import com.brareto.magicimage.edit.vm.ImageEditViewModel
import com.brareto.testing.TestMediaStore
import com.brareto.testing.answerStarted
import com.brareto.testing.pick
import com.brareto.testing.tap
import com.google.gson.Gson
import com.zhihu.matisse.ui.MatisseActivityOrigin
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
        TestMediaStore.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun editScreenLoadsTheConfigLayersAndPublishesThePng() {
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
        val (path, from) = answerPublish(activity, home = true)
        assertEquals("图片编辑", from)
        assertTrue(path.endsWith(".png"))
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
        val activity = Robolectric.buildActivity(SpliceMainActivity::class.java).also { screens.add(it) }.setup().get()
        pickFromAlbum(activity, solidPng(Color.RED, 100, 100), solidPng(Color.GREEN, 100, 100))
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
        val (path, from) = answerPublish(activity, home = true)
        assertEquals("图片拼接", from)
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(1080, saved.width)
        assertEquals(1080, saved.height)
        assertTrue(Color.red(saved.getPixel(270, 540)) > 180)
        assertTrue(Color.green(saved.getPixel(810, 540)) > 180)
    }

    @Test
    fun editScreenGesturesSelectDragPinchAndRotateThePicture() {
        val (activity, vm) = openEdit(solidPng(Color.BLUE, 120, 160))
        val bound = activity.binding.boundView
        val ele = vm.mainImageEle
        // A tap on the picture selects it.
        val (x, y) = centerOf(activity, ele)
        touch(bound, MotionEvent.ACTION_DOWN, x to y)
        touch(bound, MotionEvent.ACTION_UP, x to y)
        assertEquals(ele, vm.curSelectedEle.value)
        // One finger drags it right: GL x grows, y stays.
        touch(bound, MotionEvent.ACTION_DOWN, x to y)
        touch(bound, MotionEvent.ACTION_MOVE, x + 60 to y)
        touch(bound, MotionEvent.ACTION_UP, x + 60 to y)
        assertTrue(ele.offsetX > 0f)
        assertEquals(0f, ele.offsetY, 1e-4f)
        // Two fingers go from 40 px apart side by side to 80 px apart one above the other:
        // twice the size, turned a quarter.
        touch(bound, MotionEvent.ACTION_DOWN, x - 20 to y)
        touch(bound, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20 to y, x + 20 to y)
        touch(bound, MotionEvent.ACTION_MOVE, x to y - 40, x to y + 40)
        touch(bound, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x to y - 40, x to y + 40)
        touch(bound, MotionEvent.ACTION_UP, x to y - 40)
        assertEquals(2f, ele.scaleX, 1e-3f)
        assertEquals(90f, abs(ele.rotateAngle), 0.5f)
    }

    @Test
    fun editScreenImageMenuAppliesLutShapeMaskAndCorrection() {
        val (activity, vm) = openEdit(solidPng(Color.BLUE, 120, 160))
        val ele = vm.mainImageEle
        val (x, y) = centerOf(activity, ele)
        touch(activity.binding.boundView, MotionEvent.ACTION_DOWN, x to y)
        touch(activity.binding.boundView, MotionEvent.ACTION_UP, x to y)
        val menu = activity.binding.llImageItemMenuRoot

        // LUT: the server's first filter is a solid 0x9D7E73 table; at 40 % it mixes into the blue.
        tap(menu.tvImageItemMenuLut)
        val lut = dialogView(activity, "LutMenuDialog")
        clickItem(lut, R.id.rvContent, 0)
        waitTill { ele.lut?.localFilePath != null }
        assertEquals("101", ele.lut!!.id)
        lut.findViewById<SeekBar>(R.id.sbStrength)!!.progress = 40
        assertEquals(0.4f, ele.lutStrength!!, 1e-4f)
        val c = save(activity).getPixel(60, 80)
        assertEquals(63f, Color.red(c).toFloat(), 4f)
        assertEquals(199f, Color.blue(c).toFloat(), 4f)
        tap(lut.findViewById<View>(R.id.ivClear)!!)
        assertNull(ele.lut)
        tap(lut.findViewById<View>(R.id.ivSubmit)!!)

        // Shape mask: the first shape is downloaded and masks the picture; the close button removes it.
        tap(menu.tvImageItemMenuShapeMask)
        val shapes = dialogView(activity, "ShapeMaskMenuDialog")
        clickItem(shapes, R.id.rvContent, 0)
        waitTill { ele.shapeId == "1" }
        assertTrue(File(ele.shapeImagePath!!).isFile)
        assertTrue(ele.shapeEle!!.elementData.isShapeMask)
        tap(shapes.findViewById<View>(R.id.ivClose)!!)
        waitTill { ele.shapeImagePath == null && ele.shapeEle == null }
        tap(shapes.findViewById<View>(R.id.ivSubmit)!!)

        // Correction: the ruler turns the picture about Y (10 steps left), then X (5 steps right),
        // through the grid-warp effect 436; the close button takes it off.
        tap(menu.tvImageItemMenuRotate)
        val correction = dialogView(activity, "CorrectionMenuDialog")
        val ruler = correction.findViewById<View>(R.id.rulerView)!!
        val step = 8 * activity.resources.displayMetrics.density
        drag(ruler, -10 * step)
        waitTill { ele.correctionRotationY == 10f }
        assertTrue(ele.imageEle!!.elementData.effects.any { it.effectType == 436 })
        tap(correction.findViewById<View>(R.id.tvCorrectionItemMenuV)!!)
        drag(ruler, 5 * step)
        waitTill { ele.correctionRotationX == -5f }
        assertEquals(10f, ele.correctionRotationY, 0f)
        tap(correction.findViewById<View>(R.id.ivClose)!!)
        waitTill { ele.imageEle!!.elementData.effects.none { it.effectType == 436 } }
        assertEquals(0f, ele.correctionRotationY, 0f)

        // A copy keeps the picture's correction.
        drag(ruler, 5 * step)
        waitTill { ele.correctionRotationX == -5f }
        tap(menu.tvImageItemMenuCopy)
        val copy = waitValue { (vm.curSelectedEle.value as? ImageExtElement)?.takeIf { it != ele } }
        assertEquals(-5f, copy.correctionRotationX, 0f)
        assertTrue(copy.imageEle!!.elementData.effects.any { it.effectType == 436 })
    }

    @Test
    fun editScreenCanvasSizeAndBackgroundColourPhotoBlurAndMirror() {
        val (activity, vm) = openEdit(solidPng(Color.BLUE, 120, 160))
        // Canvas size: "自适应" (the picture's own size) leads the presets; "16:9" is the fourth.
        tap(activity.binding.tvMenuSize)
        val sizes = dialogView(activity, "EditSizeMenuDialog")
        clickItem(sizes, R.id.rvContent, 3)
        tap(sizes.findViewById<View>(R.id.ivSubmit)!!)
        assertEquals("1920:1080", vm.surfaceAspectRatio.value)
        assertEquals(Size(1920, 1080), vm.exportImageSize.value)

        // Colour: red shows beside the picture on the wide canvas.
        tap(activity.binding.tvMenuBackground)
        val menu = activity.binding.llBackgroundItemMenuRoot
        tap(menu.tvBackgroundItemMenuColor)
        val colours = dialogView(activity, "BackgroundMenuDialog")
        clickItem(colours, R.id.rvContent, 3)
        tap(colours.findViewById<View>(R.id.ivSubmit)!!)
        var saved = save(activity)
        assertEquals(1920, saved.width)
        assertEquals(Color.RED, saved.getPixel(20, 540) or 0xFF000000.toInt())
        assertTrue(Color.blue(saved.getPixel(960, 540)) > 180)

        // Album: the picked photo covers the background instead.
        val green = solidPng(Color.GREEN, 90, 60)
        tap(menu.tvBackgroundItemMenuAlbum)
        pickFromAlbum(activity, green)
        waitTill { vm.backgroundEle.imagePath == green }
        saved = save(activity)
        assertTrue(Color.green(saved.getPixel(20, 540)) > 180 && Color.red(saved.getPixel(20, 540)) < 80)

        // Blur: the server's blur goes onto the background photo; mirror flips it.
        tap(menu.tvBackgroundItemMenuBlur)
        val blur = dialogView(activity, "")
        clickItem(blur, R.id.rvContent, 0)
        waitTill { vm.backgroundEle.blurEffect?.effectType == 1 }
        tap(menu.tvBackgroundItemMenuRotation)
        assertEquals(MirrorType.MIRROR_H.type, vm.backgroundEle.elementData.mirrorType)
    }

    @Test
    fun editScreenTextDialogSetsStyleAndFontAndAppliesATemplate() {
        val (activity, vm) = openEdit(solidPng(Color.BLUE, 120, 160))
        tap(activity.binding.tvMenuAddText)
        val text = vm.extTextsEleList.single()
        val dialog = waitValue { activity.supportFragmentManager.fragments.filterIsInstance<FontDialog>().firstOrNull() }
        val root = waitValue { dialog.view }
        root.findViewById<EditText>(R.id.et_input)!!.setText("你好")
        assertEquals("你好", text.content)
        // Style page: the third preset colour (slot 0 holds the current one).
        clickItem(root, R.id.rv_colors, 3)
        assertEquals("#FFD0021B", text.color)
        // The picker's hex field ignores eight characters that are not hex digits.
        tap(root.findViewById<View>(R.id.iv_select_color)!!)
        dialogView(activity, "palette").findViewById<EditText>(R.id.et_color_value)!!.setText("GGGGGGGG")
        assertEquals("#FFD0021B", text.color)

        // Font page: bold, and every downloadable font listed under its own name.
        val pager = root.findViewById<ViewPager>(R.id.viewPager)!!
        pager.currentItem = 1
        val fontType = waitValue { dialog.childFragmentManager.fragments.filterIsInstance<FontTypeFragment>().firstOrNull()?.takeIf { it.view != null } }
        fontType.requireView().findViewById<CompoundButton>(R.id.font_control_bold)!!.isChecked = true
        assertTrue(text.isBold)
        // A list fills when its tab first shows: the regular fonts now, the foreign ones on their tab.
        fontType.requireView().findViewById<ViewPager>(R.id.vp_font_list)!!.currentItem = 3
        val names = waitValue {
            fontType.childFragmentManager.fragments.filterIsInstance<TypeFaceListFragment>()
                .flatMap { list -> list.adapter.data.map { it.font_name } }.takeIf { "Aar" in it }
        }
        assertTrue(names.containsAll(listOf("Jiang Oblique 100", "Jiang Oblique 300", "Mango", "Royals", "Archistico")))
        assertEquals(names.size, names.toSet().size)

        // "花字": the server's template restyles the text (white, size 60, orange stroke).
        pager.currentItem = 2
        val templates = waitValue { dialog.childFragmentManager.fragments.filterIsInstance<FontTemplateFragment>().firstOrNull()?.view }
        clickItem(templates, R.id.rvContent, 0)
        waitTill { text.size == 60f }
        assertEquals("#FFFFFFFF", text.color)
        assertEquals("#FFFF5722", text.fontBorderColor)
        tap(root.findViewById<View>(R.id.ivSubmit)!!)
        assertEquals(listOf(text), vm.extTextsEleList.toList())
    }

    @Test
    fun editScreenRecreatedWithTheFontPanelOpenClosesThePanel() {
        val (activity, _) = openEdit(solidPng(Color.BLUE, 120, 160))
        tap(activity.binding.tvMenuAddText)
        val dialog = waitValue { activity.supportFragmentManager.fragments.filterIsInstance<FontDialog>().firstOrNull()?.takeIf { it.view != null } }
        dialog.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem = 1
        waitValue { dialog.childFragmentManager.fragments.filterIsInstance<FontTypeFragment>().firstOrNull()?.childFragmentManager?.fragments?.filterIsInstance<TypeFaceListFragment>()?.firstOrNull() }
        // A configuration change re-creates the screen, its panel and the panel's pages from saved state.
        val again = screens.last().recreate().get() as ImageEditActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The panel comes back without the text layer it was editing, so it closes.
        assertTrue(again.supportFragmentManager.fragments.none { it is FontDialog })
    }

    @Test
    fun collageScreenEdgeMergeSwitchAndLevelReachEveryCell() {
        val activity = Robolectric.buildActivity(SpliceMainActivity::class.java).also { screens.add(it) }.setup().get()
        pickFromAlbum(activity, solidPng(Color.RED, 100, 100), solidPng(Color.GREEN, 100, 100))
        val vm = activity.baseViewModel as SpliceMainViewModel
        val layouts = dialogView(activity, "SpliceTypesettingMenuDialog")
        val typesettingVm = ViewModelProvider(activity)[SpliceTypesettingViewModel::class.java]
        waitTill { typesettingVm.curSelectTypesetting.value != null }
        tap(layouts.findViewById<View>(R.id.ivSubmit)!!)
        waitTill { vm.spliceEleList.size == 2 }

        tap(activity.binding.tvMenuMerge)
        val merge = dialogView(activity, "SpliceMergeMenuDialog")
        merge.findViewById<CompoundButton>(R.id.switchEnableMerge)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(vm.spliceEleList.all { it.edgeMergeEnable })
        // Each cell's frame carries the merge effect 302.
        assertTrue(vm.spliceEleList.all { cell -> cell.elements.any { e -> e.elementData.effects.any { it.effectType == 302 } } })
        // The slider (0..1, at the level 0.5) moved a quarter of its width left sets every cell to 0.25.
        val slider = merge.findViewById<View>(R.id.valueProgress)!!
        layOut(merge)
        drag(slider, -slider.width / 4f)
        val level = vm.edgeMergeLevel.value!!
        assertEquals(0.25f, level, 0.02f)
        assertTrue(vm.spliceEleList.all { it.edgeMergeLevel == level })
        merge.findViewById<CompoundButton>(R.id.switchEnableMerge)!!.performClick()
        assertTrue(vm.spliceEleList.none { it.edgeMergeEnable })
    }

    private fun openEdit(image: String): Pair<ImageEditActivity, ImageEditViewModel> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ImageEditActivity::class.java)
            .putExtra("config", """{"layers":[{"type":"image","res":"$image"}]}""")
        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).also { screens.add(it) }.setup().get()
        val vm = activity.baseViewModel as ImageEditViewModel
        waitTill { vm.surfaceAspectRatio.value != "3:4" }
        return activity to vm
    }

    /** The element's centre in the bound view (it lies over the preview), once the engine has drawn it. */
    private fun centerOf(activity: ImageEditActivity, ele: SupportEvent): Pair<Float, Float> {
        waitTill { !ele.rect.isEmpty }
        val preview = activity.binding.previewView
        val bound = activity.binding.boundView
        return ele.rect.centerX() + preview.x - bound.x to ele.rect.centerY() + preview.y - bound.y
    }

    private fun touch(view: View, action: Int, vararg points: Pair<Float, Float>) {
        val props = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second; pressure = 1f; size = 1f } }
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, points.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** One finger from the middle of [view], moved by dx in four steps. */
    private fun drag(view: View, dx: Float) {
        layOut(view)
        val x = view.width / 2f
        val y = view.height / 2f
        touch(view, MotionEvent.ACTION_DOWN, x to y)
        for (i in 1..4) touch(view, MotionEvent.ACTION_MOVE, x + dx * i / 4 to y)
        touch(view, MotionEvent.ACTION_UP, x + dx to y)
    }

    /** A dialog's view, once the dialog with that tag is up. */
    private fun dialogView(activity: FragmentActivity, tag: String): View =
        waitValue { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view }

    /** Taps the item at [position] of the list [id] under [root], once the list has it. */
    private fun clickItem(root: View, id: Int, position: Int) {
        val list = waitValue { layOut(root); root.findViewById<RecyclerView>(id)?.takeIf { (it.adapter?.itemCount ?: 0) > position } }
        val holder = waitValue { layOut(root); list.findViewHolderForAdapterPosition(position) }
        tap(holder.itemView)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sizes a view that the window has not laid out (dialogs under Robolectric). */
    private fun layOut(view: View) {
        if (view.width > 0 && !view.isLayoutRequested) return
        val w = if (view.width > 0) view.width else 1080
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        view.layout(view.left, view.top, view.left + w, view.top + maxOf(view.measuredHeight, 1))
    }

    /** "完成": the PNG handed to the publish page, which goes back to the screen. */
    private fun save(activity: BaseEditActivity<*>): Bitmap {
        tap(activity.findViewById<View>(com.brareto.magicimage.common.R.id.btnHeadRightBtn)!!)
        return BitmapFactory.decodeFile(answerPublish(activity, home = false).first)
    }

    /** The album holds [files], the first at the top of the grid: the screen's picker takes them all, in that order. */
    private fun pickFromAlbum(activity: FragmentActivity, vararg files: String) {
        files.reversed().forEach { TestMediaStore.add(File(it), "image/png") }
        waitTill { shadowOf(activity).peekNextStartedActivityForResult() != null }
        activity.answerStarted(MatisseActivityOrigin::class.java) { pick(it, *files.indices.toList().toIntArray()) }
    }

    /**
     * The publish page (a Flutter page) the screen opened: Dart closes it asking to go back home
     * ("animated": false) or not. Gives the path and source it was handed.
     */
    private fun answerPublish(activity: FragmentActivity, home: Boolean): Pair<String, String> {
        waitTill { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val page = activity.answerStarted(FlutterPageActivity::class.java) {
            it.setResult(Activity.RESULT_OK, Intent().putExtra("ActivityResult", hashMapOf("animated" to !home)))
            it.finish()
        }
        // the screen comes back on top
        if (!home) screens.last().pause().resume()
        assertEquals("mcapp://magicimage/export", page.intent.getStringExtra("route"))
        val args = Gson().fromJson(page.intent.getStringExtra("paramsJson"), Map::class.java)
        return args["path"] as String to args["from"] as String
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
