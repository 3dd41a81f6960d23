/*
 * Lets the top activity pick photos or videos through Matisse and crop a picture through
 * PictureCropActivity, suspending until each launched screen returns. select first checks the
 * read-storage permission: it explains the need in a dialog, re-requests the permission and offers
 * the app settings page on denial. It then configures Matisse from the mapped mime types and
 * awaits the picker's result. The picked URIs go to handleMatisseResult on the IO dispatcher
 * together with this instance, and the size of the list it returns is reported to StatsProvider.
 * filterBigImage downscales oversized images into a cache folder, and cacheDir builds a nested
 * transcode folder.
 */
package com.brareto.lib.resourceselector

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.base.application
import com.brareto.architecture.extens.requestMultiplePermissionSuspend
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.ui.dialog.DoubleDialog
import com.brareto.magicimage.common.ui.dialog.showAndWaitResult
import com.brareto.magicimage.providers.AppProvider
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.magicimage.providers.stats.StatsProvider
import com.brareto.picture.PictureCropActivity
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.imageloader.toBitmap
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.AppUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ImageUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType as MatMatisseType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.ui.MatisseActivityOrigin
import com.brareto.utils_standard.util.UriUtils
import java.io.File
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 资源选择器
 */
class ResourceSelectorProviderImpl : ResourceSelectorProvider {

    /**
     * Resolved through ModuleProviderLazy on first access rather than at construction.
     */
    val ffmpegProvider: FFmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    /**
     * Created once, on first use, under the external cache directory; filterBigImage writes its
     * scaled PNGs here.
     */
    private val imageCacheDir by lazy {
        File(application.externalCacheDir, "resourceSelectorCache").apply {
            FileUtils.createOrExistsDir(this@apply)
        }
    }

    val cacheDir: File
        get() {
            // Recomputed on every read: each access makes sure ffmpegCache and its
            // videoTranscodeCache child exist as directories, first deleting a plain file that
            // holds either name so that the directory can be created.
            val ffmpegCacheDir = File(application.cacheDir, "ffmpegCache").apply {
                if (exists() && isFile) delete()
                FileUtils.createOrExistsDir(this)
            }
            return File(ffmpegCacheDir.absolutePath, "videoTranscodeCache").apply {
                if (exists() && isFile) delete()
                FileUtils.createOrExistsDir(this)
            }
        }

    /**
     * Delegates to select, restricted to the photo subset of MimeType.
     */
    override suspend fun selectPhotos(
        minCount: Int,
        maxCount: Int,
        enableFilter: Boolean,
        filterMaxSize: Int,
    ): List<Uri>? {
        return select(MimeType.ofPhoto(), minCount, maxCount, enableFilter, filterMaxSize)
    }

    override suspend fun select(
        types: Set<MimeType>?,
        minCount: Int,
        maxCount: Int,
        enableFilter: Boolean,
        filterMaxSize: Int,
    ): List<Uri>? {
        // The top activity hosts the dialogs, the permission request and the picker launch, so
        // select returns null at once without it.
        val aty: LibActivity<*> = ActivityStack.topActivity ?: return null

        //权限检查
        if (aty.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //引导权限处理
            val providerImpl = obtainProvider<AppProvider>()
            val message =
                "“${providerImpl.applicationName}”想访问您的相册权限，以便展示您的相册内容，这不会读取您未选择的内容。如您不允许，将无法选择图片或视频进行编辑"
            // showAndWaitResult suspends until the dialog closes; only a true result goes on to
            // the system request, and false or null leads to the toast and a null return.
            val hasPer = DoubleDialog.build(
                "权限授予",
                message,
                "授予",
                "取消"
            ).showAndWaitResult(aty.supportFragmentManager)
            if (hasPer == true) {
                //再次请求权限
                val requestPer = aty.requestMultiplePermissionSuspend(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                )
                // Any false in the permission-to-result map counts as a denial; the user is then
                // offered the app details page, and select returns null whether or not that page
                // is opened.
                if (requestPer.values.contains(false)) {
                    DoubleDialog.build(
                        "提示",
                        "无法获取相册读取权限，请在系统应用列表-${AppUtils.getAppName()}-权限管理-中开启应用的'存储权限'或'照片和视频'",
                        "跳转应用设置",
                        "取消"
                    ).showAndWaitResult(aty.supportFragmentManager).let {
                        if (it == true) {
                            //跳转设置
                            openAppSettings()
                        }
                    }
                    return null
                }
            } else {
                toast("请先授予文件读取权限")
                return null
            }
        }
        // Types with no Matisse counterpart map to null and are dropped by filterNotNull, so
        // {JPEG, PNG} chooses {JPEG, PNG}, while a null or empty set leaves an empty set for
        // choose.
        val matType = toMatisseType(types)
        Matisse.from(aty)
            .choose(matType.filterNotNull().toMutableSet())
            .showSingleMediaType(true)
            .countable(true)
            .addFilter(object : Filter() {
                // Limits this filter to QuickTime items.
                override fun constraintTypes(): MutableSet<MatMatisseType?> {
                    return mutableSetOf(MatMatisseType.QUICKTIME)
                }

                override fun filter(
                    context: Context?,
                    item: Item?,
                ): IncapableCause? {
                    // mov is true only when the URI resolves to a file whose lowercased path ends
                    // in mov; otherwise it is false or null.
                    val mov = item?.uri?.let { UriUtils.uri2File(it) }?.absolutePath
                        ?.lowercase(Locale.getDefault())?.endsWith("mov")
                    // A MOV item gets a long warning toast but stays selectable, because a null
                    // cause means the item is not rejected.
                    if (mov == true) {
                        toast(
                            "您选择了一个 MOV 视频，这会导致视频导入速度变慢，且目前部分设备可能无法处理 MOV 视频，" +
                                    "如果您在使用过程中出现异常，请尝试将视频转为通用 MP4 格式后再重试。",
                            1
                        )
                        return null
                    } else if (mov == true) return IncapableCause("不支持使用 MOV 视频，请转码成 MP4 后再导入")
                    else return null
                }

                // Filtering runs only when the item's MIME type contains mov, ignoring case.
                override fun needFiltering(context: Context?, item: Item?): Boolean {
                    return item?.mimeType?.lowercase(Locale.getDefault())?.contains("mov") == true
                }
            })
            .thumbnailScale(0.5f)
            .maxSelectable(maxCount)
            .minSelectable(minCount)
            .originalEnable(false)
            .imageEngine(GlideEngine())
        // The builder chain above has no terminal call; this line launches the picker screen and
        // suspends until it finishes.
        val result = aty.toActivityWaitResult(MatisseActivityOrigin::class.java)
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Post-processing runs on the IO dispatcher and receives the filter flag, the
            // activity, this instance and the size limit.
            return withContext(Dispatchers.IO) {
                Matisse.obtainResult(result.data)?.handleMatisseResult(
                    enableFilter,
                    aty,
                    this@ResourceSelectorProviderImpl,
                    filterMaxSize
                )
            }?.also {
                // Only a non-null result is reported, with the number of URIs it holds.
                obtainProvider<StatsProvider>().uploadMapMessage(
                    application,
                    "import_picture",
                    hashMapOf("digit" to it.size),
                )
            }
        }
        return null
    }

    /**
     * 从 ProviderManager 获取实现，未缓存时按注册的实现类创建并初始化
     */
    private inline fun <reified T : ModuleProvider> obtainProvider(): T {
        // Lookup and creation happen under a lock on ProviderManager, so two callers cannot both
        // create and register an instance.
        val provider = synchronized(ProviderManager) {
            var found = ProviderManager.providers[T::class.java] as? T
            if (found == null) {
                // Falls back to the registered implementation class: it is instantiated
                // reflectively, initialised with the application context and cached in providers
                // for later calls.
                val clazz = ProviderManager.providerClassMap[T::class.java] as Class<*>?
                if (clazz != null) {
                    found = try {
                        (clazz.newInstance() as T).also {
                            it.init(application.applicationContext)
                            (ProviderManager.providers as MutableMap<Class<*>, ModuleProvider>)[T::class.java] = it
                        }
                    } catch (e: Exception) {
                        // Any failure in construction or init is printed and treated as not found,
                        // which leads to the NullPointerException below.
                        e.printStackTrace()
                        null
                    }
                }
            }
            found
        }
        return provider
            ?: throw NullPointerException("not found provider impl : ${T::class.java.simpleName} , please check @Provider")
    }

    /**
     * Opens the system app-details screen for this package; it does nothing when there is no top
     * activity.
     */
    private fun openAppSettings() {
        val aty: LibActivity<*> = ActivityStack.topActivity ?: return
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", aty.packageName, null)
        }.also(aty::startActivity)
    }

    /**
     * Fixed-ratio crop: customRatio is w/h, so 16 and 9 give about 1.78, and an h of zero gives an
     * infinite or NaN float. It returns the pictureCropPath extra only on RESULT_OK.
     */
    override suspend fun cropPhoto(uri: Uri?, w: Int, h: Int): String? {
        if (uri == null) return null
        val aty: LibActivity<*> = ActivityStack.topActivity ?: return null
        val result = aty.toActivityWaitResult(
            PictureCropActivity::class.java,
            bundle = Bundle().apply {
                putString("resourceUri", uri.toString())
                putFloat("customRatio", w * 1.0f / h)
                putBoolean("pictureCROPMODEL", false)
            }
        )
        return if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("pictureCropPath")
        } else {
            null
        }
    }

    /**
     * Opens the same crop screen with pictureCROPMODEL true and no ratio, and reads the result the
     * same way.
     */
    override suspend fun cropPhoto(uri: Uri?): String? {
        if (uri == null) return null
        val aty: LibActivity<*> = ActivityStack.topActivity ?: return null
        val result = aty.toActivityWaitResult(
            PictureCropActivity::class.java,
            bundle = Bundle().apply {
                putString("resourceUri", uri.toString())
                putBoolean("pictureCROPMODEL", true)
            }
        )
        return if (result.resultCode == Activity.RESULT_OK) {
            result.data?.getStringExtra("pictureCropPath")
        } else {
            null
        }
    }

    /**
     * 转为Matisse类型
     */
    private fun toMatisseType(types: Set<MimeType>?): List<MatMatisseType?> {
        // Maps by matching name; any MimeType outside the fourteen listed becomes null.
        return types.orEmpty().map { type ->
            when (type) {
                MimeType.JPEG -> MatMatisseType.JPEG
                MimeType.PNG -> MatMatisseType.PNG
                MimeType.GIF -> MatMatisseType.GIF
                MimeType.BMP -> MatMatisseType.BMP
                MimeType.WEBP -> MatMatisseType.WEBP
                MimeType.MPEG -> MatMatisseType.MPEG
                MimeType.MP4 -> MatMatisseType.MP4
                MimeType.QUICKTIME -> MatMatisseType.QUICKTIME
                MimeType.THREEGPP -> MatMatisseType.THREEGPP
                MimeType.THREEGPP2 -> MatMatisseType.THREEGPP2
                MimeType.MKV -> MatMatisseType.MKV
                MimeType.WEBM -> MatMatisseType.WEBM
                MimeType.TS -> MatMatisseType.TS
                MimeType.AVI -> MatMatisseType.AVI
                else -> null
            }
        }
    }

    /**
     * 过滤超大图片
     */
    internal suspend fun filterBigImage(file: File, maxSize: Int): File? {
        // Returns null if the file cannot be decoded or if any scaling step throws. An image
        // within maxSize on both sides comes back as the same file.
        val bitmap = file.toBitmap() ?: return null
        return kotlin.runCatching {
            if (bitmap.width > maxSize || bitmap.height > maxSize) {
                val scale = 3145728L
                val wScale = maxSize / bitmap.width.toFloat()
                val hScale = maxSize / bitmap.height.toFloat()
                // The smaller factor keeps the aspect ratio and fits both sides: 4000x3000 with
                // maxSize 2000 gives min(0.5, 0.667) = 0.5, so the result is 2000x1500.
                val qScale = min(wScale, hScale)
                val newWidth = (bitmap.width * qScale).roundToInt()
                val newHeight = (bitmap.height * qScale).roundToInt()
                val targetBitmap = ImageUtils.scale(
                    bitmap,
                    newWidth * 2 / 2, newHeight * 2 / 2, false
                ).run {
                    // The scaled bitmap goes through compressByQuality with the scale constant and
                    // is decoded back before saving.
                    ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(this, scale, false))
                }
                // Saved as a PNG in imageCacheDir under a millisecond timestamp name; this new
                // file is returned in place of the input.
                File(imageCacheDir, "img_" + System.currentTimeMillis() + ".png").apply {
                    ImageUtils.save(targetBitmap, this, Bitmap.CompressFormat.PNG)
                }
            } else file
        }.getOrNull()
    }
}
