/*
 * Owns one render thread and drives every frame on it. Draw requests from any thread are coalesced
 * into one posted drawFrame, which runs the listener and element hooks and then the software
 * compositor. Export instead calls renderFrame directly, while composeMode blocks ordinary
 * requests. Elements, listeners and the surface are shared across threads through copy-on-write
 * lists and volatile fields, and release tears everything down once, ending with the thread
 * itself.
 */
package com.brareto.engine.avu.engine

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.base.controller.ITimeController
import com.brareto.engine.base.render.GLSurface
import com.brareto.engine.base.render.IDrawable
import com.brareto.engine.base.render.IRenderer
import com.brareto.utils_standard.util.LogUtils
import com.valtara.time3d.render.GLSDKInterface

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 核心渲染：拥有渲染线程（Looper + 协程调度器），在渲染线程上逐帧绘制全部元素。
 *
 * 每一帧：绘制监听 onDrawBefore → 各元素 onDrawBefore（把数据推给原生 SDK [avuSDKCore]、驱动特效）→ onDrawFrame →
 * 软件合成（把每个可见元素按位移/缩放/旋转/透明度画进画布大小的 Bitmap，供预览、截图 [getCurFrameCapture] 和导出使用）→ onDrawAfter。
 */
class AVUCoreRender(
    val avuProject: AVUProject,
    private val autoRefresh: Boolean,
    val timeController: ITimeController,
    private val lifecycleOwner: LifecycleOwner,
) : IRenderer, LifecycleEventObserver {

    /** 原生 3D SDK，每个核心渲染一个实例 */
    val avuSDKCore: GLSDKInterface = GLSDKInterface()

    /** 顶层元素，按绘制顺序（后面的在上层） */
    val avuEles: CopyOnWriteArrayList<AVUElement<*, *>> = CopyOnWriteArrayList()

    /** 当前渲染目标 */
    @Volatile
    var glSurface: GLSurface<*>? = null
        private set

    /** 导出中：只有 [renderFrame] 会画帧，[requestRender] 被忽略 */
    @Volatile
    var composeMode: Boolean = false

    fun isComposeMode(): Boolean = composeMode

    /** 画布宽度，GL 单位 */
    val glCW: Float = 15F

    /** 每个 GL 单位对应的渲染像素；没有渲染目标时为 1 */
    val glUnitPixel: Float
        get() = glSurface?.let { it.viewport.width / glCW } ?: 1F

    /**
     * The thread starts at construction, so its looper exists before the handler and dispatcher
     * below are built.
     */
    private val renderThread = HandlerThread("AVUCoreRender").apply { start() }
    private val handler = Handler(renderThread.looper)

    // 线程退出后 post 失败时就地执行，让挂起在渲染线程上的协程能结束（作用域此时已取消）
    private val dispatcher = Executor { if (!handler.post(it)) it.run() }.asCoroutineDispatcher()

    /**
     * SupervisorJob keeps one failed render job from cancelling the others; failures are only
     * logged.
     */
    override val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + dispatcher + CoroutineExceptionHandler { _, e -> LogUtils.e("render job failed: $e") }
    )

    /**
     * Completed by the first message the looper runs, which init posts.
     */
    private val threadCreated = CompletableDeferred<Unit>()
    private val released = AtomicBoolean(false)
    /**
     * Set while a drawFrame is queued, so a burst of requestRender calls posts only one draw.
     */
    private val renderPending = AtomicBoolean(false)

    private val surfaceChangeListeners = CopyOnWriteArrayList<(GLSurface<*>) -> Unit>()
    private val drawListeners = CopyOnWriteArrayList<IDrawable<AVUCoreRender>>()

    private val compositor = AVUSoftCompositor(this)

    /**
     * Kept in a field so release removes the same lambda instance that init registered.
     */
    private val onSeek: (Long) -> Unit = { requestRender() }

    init {
        handler.post { threadCreated.complete(Unit) }
        timeController.addSeekListener(onSeek)
    }

    /** 跟随生命周期：ON_DESTROY 时释放全部元素和渲染线程 */
    fun attachLifecycle() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release()
        }
    }

    suspend fun waitRenderThreadCreated() {
        threadCreated.await()
    }

    fun getLooper(): Looper = renderThread.looper

    fun addElement(element: AVUElement<*, *>) {
        addElement(avuEles.size, element)
    }

    fun addElement(index: Int, element: AVUElement<*, *>) {
        // Duplicates are ignored and the index is clamped, so index 10 with three elements appends
        // at 3. A null parentContainer marks a top-level element.
        if (avuEles.contains(element)) return
        avuEles.add(index.coerceIn(0, avuEles.size), element)
        element.parentContainer = null
        element.onAttachCoreRender(this)
    }

    fun removeElement(element: AVUElement<*, *>) {
        if (avuEles.remove(element)) {
            element.onDetachCoreRender(this)
        }
    }

    /**
     * 设置渲染目标（替换当前的），通知监听并重绘。
     */
    fun addSurface(surface: GLSurface<*>) {
        glSurface = surface
        // Listeners run on the calling thread, not on the render thread.
        surfaceChangeListeners.forEach { it(surface) }
        if (!composeMode) requestRender()
    }

    fun removeSurface(surface: GLSurface<*>) {
        // The check is by identity, so removing a surface that has already been replaced leaves
        // the newer one in place.
        if (glSurface === surface) {
            glSurface = null
        }
    }

    fun addOnSurfaceChangeListener(listener: (GLSurface<*>) -> Unit) {
        if (!surfaceChangeListeners.contains(listener)) surfaceChangeListeners.add(listener)
    }

    fun removeOnSurfaceChangeListener(listener: (GLSurface<*>) -> Unit) {
        surfaceChangeListeners.remove(listener)
    }

    fun registerDrawListener(listener: IDrawable<AVUCoreRender>) {
        if (!drawListeners.contains(listener)) drawListeners.add(listener)
    }

    fun launchOnRender(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    fun launchOnLifecycleScope(block: suspend CoroutineScope.() -> Unit): Job =
        lifecycleOwner.lifecycleScope.launch(block = block)

    /** 在渲染线程上执行 */
    fun post(action: () -> Unit) {
        handler.post(action)
    }

    /** 在渲染线程上使用 SDK：当前就在渲染线程时立即执行，否则排队 */
    fun requireSDKCore(action: (AVUCoreRender, GLSDKInterface) -> Unit) {
        runOnRender { action(this, avuSDKCore) }
    }

    fun requireSDKCore(action: (GLSDKInterface) -> Unit) {
        runOnRender { action(avuSDKCore) }
    }

    private fun runOnRender(action: () -> Unit) {
        // Runs synchronously when already on the render thread; otherwise the action is queued
        // behind work posted earlier.
        if (Looper.myLooper() == handler.looper) action() else handler.post(action)
    }

    /** 画布底色（工程配置的背景色） */
    fun setBackgroundColor(color: Int) {
        // The compositor erases each frame with this color.
        avuProject.config.backgroundColor = color
        requestRender()
    }

    override fun requestRender() {
        if (composeMode || released.get()) return
        // The flag is cleared before drawing, so a request made during a draw queues another one.
        if (renderPending.compareAndSet(false, true)) {
            handler.post {
                renderPending.set(false)
                drawFrame()
            }
        }
    }

    /**
     * 在渲染线程上立即画一帧（导出时逐帧调用），画完才返回。
     */
    suspend fun renderFrame() {
        // Suspends until the render thread has drawn the frame, so export reads a finished result.
        withContext(dispatcher) {
            drawFrame()
        }
    }

    /**
     * 当前帧的拷贝（渲染目标大小）。上一帧的大小与当前渲染目标不同（刚换了目标）时先重画一帧。没有渲染目标时为 null。
     */
    fun getCurFrameCapture(): Bitmap? {
        val surface = glSurface ?: return null
        // A frame of the wrong size means the surface just changed, so a frame is drawn first. On
        // the render thread it draws directly, because runBlocking there would wait on a post that
        // the blocked looper could never run.
        if (!compositor.hasFrame(surface.viewport.width, surface.viewport.height) && !released.get()) {
            if (Looper.myLooper() == handler.looper) {
                drawFrame()
            } else {
                runBlocking { renderFrame() }
            }
        }
        return compositor.copyFrame()
    }

    /** 预览控件绘制当前帧用（在锁内调用 block） */
    internal fun withFrame(block: (Bitmap?) -> Unit) {
        compositor.withFrame(block)
    }

    private fun drawFrame() {
        if (released.get()) return
        // The snapshot lets all three listener phases of a frame see the same listeners. Each
        // stage is wrapped so that a throwing listener or element does not skip the rest.
        val listeners = drawListeners.toList()
        listeners.forEach { safely("onDrawBefore") { it.onDrawBefore(this) } }
        avuEles.forEach { element -> safely("element") { element.onDrawBefore(this) } }
        listeners.forEach { safely("onDrawFrame") { it.onDrawFrame(this) } }
        safely("compose") { compositor.compose(timeController.curTimeMs) }
        listeners.forEach { safely("onDrawAfter") { it.onDrawAfter(this) } }
        avuProject.avuContainerView?.onFrameAvailable()
        // Auto-refresh reposts after 1000 / fps ms, for example 33 ms at 30 fps; an fps below 1 is
        // treated as 1.
        if (autoRefresh && !composeMode) {
            // 自动刷新：按帧率持续重画
            handler.postDelayed({ requestRender() }, 1000L / avuProject.config.canvasConfig.fps.coerceAtLeast(1))
        }
    }

    private inline fun safely(stage: String, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            LogUtils.e("AVUCoreRender $stage failed: $e")
        }
    }

    /**
     * 释放：移除全部元素（释放播放器），结束渲染线程。
     */
    private fun release() {
        // Runs only once; later calls return immediately.
        if (!released.compareAndSet(false, true)) return
        composeMode = false
        timeController.removeSeekListener(onSeek)
        timeController.stop()
        // Iterates a snapshot and removes each element before detaching it, so a failing detach
        // still leaves the list empty.
        avuEles.toList().forEach { element ->
            avuEles.remove(element)
            safely("detach") { element.onDetachCoreRender(this) }
        }
        surfaceChangeListeners.clear()
        drawListeners.clear()
        scope.cancel()
        // Compositor buffers are freed on the render thread after the work already queued there.
        // quitSafely then stops the looper once those due messages are handled.
        handler.post {
            compositor.release()
            renderThread.quitSafely()
        }
    }
}
