/*
 * Central editing project, tied to a LifecycleOwner and published through the static curProject
 * slot while that owner is alive. createByLifecycle builds the time controller, then the core
 * renderer, then the draft store in field order, and init registers the instance as a lifecycle
 * observer. ON_CREATE clears the engine cache directory, sets curProject and copies bundled assets
 * into the engine root directory on the IO dispatcher. ON_DESTROY clears curProject only if it
 * still points at this instance. Element adds and removes are forwarded to the core renderer,
 * which holds the element list.
 */
package com.brareto.engine.avu.engine

import android.app.Activity
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.brareto.engine.avu.draft.AVUDraft
import com.brareto.engine.avu.draft.EmptyDraft
import com.brareto.engine.avu.draft.IDraft
import com.brareto.engine.avu.element.AVUElement
import com.brareto.engine.avu.widget.IAVUContainerView
import com.brareto.engine.base.controller.ITimeController
import com.brareto.engine.debug_tool.DebugView
import com.brareto.engine.debug_tool.IDebugView
import com.brareto.engine.utils.FileManager
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import com.brareto.utils_standard.util.Utils

import java.io.IOException
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 私有化构造
 * 生命周期和引擎一起创建
 */
class AVUProject private constructor(val config: AVUProjectConfig, val lifecycleOwner: LifecycleOwner) :
    LifecycleObserver {

    companion object {

        /**
         * 当前Render,业务可以随时调用
         */
        var curProject: AVUProject? = null
            /**
             * Only this class writes the slot: onCreate assigns it and onDestroy clears it.
             */
            private set

        /**
         * 获取渲染当前引擎实例
         */
        fun get(): AVUProject = Objects.requireNonNull(curProject, "AVUProject is not initialization")!!

        /**
         * 创建本地用户渲染控件, 生命周期管理
         * @param lifecycleOwner 控件自己与引擎生命周期管理
         */
        fun createByLifecycle(
            config: AVUProjectConfig,
            lifecycleOwner: LifecycleOwner,
        ): AVUProject {
            // This only logs. The new project is still built, and it replaces curProject when its
            // own ON_CREATE arrives.
            if (curProject != null) {
                LogUtils.e("系统中已经存在一个渲染引擎，请检查是否发生内存泄露！")
            }
            return AVUProject(config, lifecycleOwner).apply {
                init()
            }
        }

        /**
         * 创建本地用户渲染控件，并且等待核心线程启动完毕
         * 协程调用
         * @param lifecycleOwner 控件自己与引擎生命周期管理
         */
        suspend fun createByLifecycleAndWaitStart(
            config: AVUProjectConfig,
            lifecycle: LifecycleOwner,
        ): AVUProject {
            return createByLifecycle(
                config, lifecycle
            ).apply {
                // Runs after init has registered the lifecycle observer, so the wait happens with
                // the project already attached to its owner.
                coreRender.waitRenderThreadCreated()
            }
        }
    }

    /**
     * 负责播放视频的控件
     */
    var avuContainerView: IAVUContainerView? = null

    /**
     * 调试控件
     */
    private var debugView: IDebugView? = null


    /**
     * 核心播放控制者
     */
    val timeController: ITimeController = AVUTimeControllerByThread(
        this, lifecycleOwner
    )

    /**
     * 视频合成编辑的核心对象
     * 输出数据
     */
    val coreRender = AVUCoreRender(
        this, config.autoRefresh, timeController, lifecycleOwner
    ).apply {
        // coreRender is declared after timeController because property initializers run in
        // declaration order. Moving it above would pass an uninitialized controller to
        // AVUCoreRender.
        attachLifecycle()
    }

    /**
     * 草稿箱
     */
    val draft: IDraft = when {
        // With useDraft false, EmptyDraft is chosen. Either draft receives this while the
        // constructor is still running, so curElement, declared below, is not yet initialized at
        // that moment.
        !config.useDraft -> {
            EmptyDraft(this)
        }
        else -> {
            AVUDraft(this)
        }
    }

    /**
     * Read from coreRender on every access, so it always reflects the renderer's current elements.
     */
    val elements: List<AVUElement<*, *>>
        get() {
            return coreRender.avuEles
        }

    /**
     * 当前选中的元素
     */
    val curElement: MutableLiveData<AVUElement<*, *>> = MutableLiveData<AVUElement<*, *>>()

    /**
     * addObserver replays lifecycle events up to the owner's current state, so onCreate can run
     * inside this call if the owner is already created.
     */
    fun init() {
        // 注册生命周期监听
        lifecycleOwner.lifecycle.addObserver(this)
        // 如果是 activity 且为调试模式则创建 DebugView
        if (lifecycleOwner is Activity) {
            if (config.isDebugMode) {
                // If the content container is missing, init returns without a debug view. Only
                // Activity owners in debug mode get one.
                val controlView =
                    (lifecycleOwner as Activity).window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
                debugView = DebugView(this, controlView, lifecycleOwner)
            }
        }
    }

    fun addElement(element: AVUElement<*, *>) {
        coreRender.addElement(element)
    }

    fun addElement(index: Int, element: AVUElement<*, *>) {
        coreRender.addElement(index, element)
    }

    fun removeElement(ele: AVUElement<*, *>) {
        // The selection is cleared before the element leaves the renderer, so observers never hold
        // a removed element. LiveData's value setter must be called on the main thread.
        if (curElement.value == ele) {
            curElement.value = null
        }
        coreRender.removeElement(ele)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // 清理缓存目录
        FileManager.clearEngineCacheDir()
        // curProject is set here, not at construction, so get() throws between createByLifecycle
        // and the owner's ON_CREATE.
        curProject = this

        // 拷贝 asset 目录下的文件到沙盒
        lifecycleOwner.lifecycleScope.launchWhenCreated {
            // The copy runs in the owner's lifecycleScope, so it is cancelled when the owner is
            // destroyed. Its Boolean result is discarded.
            copyAssetsFiles()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Clears the shared reference only if it still points to this project.
        if (curProject === this) {
            curProject = null
        }
    }


    private suspend fun copyAssetsFiles(): Boolean {
        // The root directory is created first so top-level files have a parent. Entries under
        // assets/res land directly in the root, so res/a.png becomes <root>/a.png.
        return withContext(Dispatchers.IO) {
            val avuEngineRootDir = FileManager.getAVUEngineRootDir()
            FileUtils.createOrExistsDir(avuEngineRootDir)
            copyFileFromAssets("res", avuEngineRootDir)
        }
    }

    /**
     * 将 assets 目录下的文件拷贝到 app 的沙盒中
     * @param assetsFilePath assets源文件夹路径，不包含"assets/"
     * @param destFilePath 目标文件夹路径
     * @return 是否拷贝成功
     */
    private fun copyFileFromAssets(assetsFilePath: String, destFilePath: String): Boolean {
        return try {
            // AssetManager.list returns child names for a folder and an empty array for a plain
            // file, so an empty result is treated as a file. A missing path also lists as empty,
            // then open throws IOException.
            val files = Utils.getApp().assets.list(assetsFilePath)
            if (files == null || files.isEmpty()) {
                // 以文件方式拷贝，已存在则视为成功
                if (!FileUtils.isFileExists(destFilePath)) {
                    // The write result becomes the return value. A file that already exists at the
                    // destination is left as it is.
                    FileIOUtils.writeFileFromIS(
                        destFilePath, Utils.getApp().assets.open(assetsFilePath)
                    )
                } else {
                    true
                }
            } else {
                var isAllCopyed = true
                // 以文件夹方式拷贝，失败后仍继续拷贝其余文件
                for (i in files.indices) {
                    // Kotlin's infix and does not short-circuit, so the recursive call still runs
                    // after an earlier failure. Child results true, false, true give false.
                    isAllCopyed = isAllCopyed and copyFileFromAssets(
                        "$assetsFilePath/${files[i]}", "$destFilePath/${files[i]}"
                    )
                }
                isAllCopyed
            }
        } catch (e: IOException) {
            // Any IOException in this entry returns false. A parent loop carries on with the
            // sibling entries.
            e.printStackTrace()
            false
        }
    }

}
