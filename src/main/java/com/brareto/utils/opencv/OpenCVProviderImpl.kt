/*
 * Compares images and videos for visual similarity using OpenCV and an FFmpeg provider.
 * getVideoFrames turns a video into one JPEG per second inside a fresh folder from getCacheDir.
 * videoSimilarityDetect then pairs the edited video's frames with each comparison video's frames
 * by index. It scores each pair through the file-based similarity, which decodes both files and
 * passes the bitmaps to the lazily created OpenCvUtil. similarityTest is a manual check that lets
 * the user pick two photos and runs the same path, and init should run first so OpenCV's native
 * code is loaded.
 */
package com.brareto.utils.opencv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ModuleProviderLazy
import com.brareto.architecture.provider.ProviderManager
import com.brareto.magicimage.providers.opencv.OpenCVProvider
import com.brareto.magicimage.providers.resourceselector.MimeType
import com.brareto.magicimage.providers.resourceselector.ResourceSelectorProvider
import com.brareto.provider.center.ffmpeg.FFmpegProvider
import com.brareto.provider.center.logger.logD
import com.brareto.provider.center.toast.dToast
import com.brareto.provider.center.toast.toast
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.opencv.android.OpenCVLoader
import java.io.File

internal class OpenCVProviderImpl : OpenCVProvider {

    private val openCvUtil by lazy {
        OpenCvUtil()
    }

    private val ffmpegProvider by ModuleProviderLazy(FFmpegProvider::class.java)

    override fun init(context: Context) {
        // initDebug loads the bundled OpenCV native libraries and returns false when that fails;
        // the failure only raises a toast and init carries on.
        if (!OpenCVLoader.initDebug()) {
            "opencv初始化失败！".dToast()
        }
        super.init(context)
    }

    override suspend fun videoSimilarityDetect(
        editedVideo: String,
        contrastVideos: List<String>,
        onProgress: ((current: Float, stepDesc: String) -> Unit)?,
    ): Result<List<MutableList<Double>>> {
        // Progress runs in three bands: 0 to 0.2 reads the edited video, 0.2 to 0.5 reads the
        // comparison videos, and 0.5 to 1 is scoring.
        onProgress?.invoke(0f, "正在读取剪辑后的视频帧...")
        // A null or empty frame list fails the whole call, since there is nothing to compare
        // against.
        val editedVideoFrames = getVideoFrames(editedVideo)?.takeIf { it.isNotEmpty() }
            ?: return Result.failure(IllegalArgumentException("解析视频内容失败"))

        onProgress?.invoke(0.2f, "正在读取原视频的视频帧...")
        val contrastVideoFrames = ArrayList<List<String>>()
        // Each comparison video advances progress by its share of the 0.3 band; with 3 videos,
        // index 1 reports 1/3*0.3+0.2 = 0.3.
        contrastVideos.forEachIndexed { index, s ->
            onProgress?.invoke(index / contrastVideos.size.toFloat() * 0.3f + 0.2f,
                "正在读取原视频的视频帧...")
            // Videos that yield no frames are skipped, so result rows follow only the videos that
            // were read and a row index may not match the position in contrastVideos.
            getVideoFrames(s)?.takeIf { it.isNotEmpty() }?.run {
                contrastVideoFrames.add(this)
            }
        }

        if (contrastVideoFrames.isEmpty()) {
            return Result.failure(IllegalArgumentException("获取对比视频画面失败"))
        }

        val list = ArrayList<MutableList<Double>>()
        onProgress?.invoke(0.5f, "正在进行原创度计算...")
        val calculationTotal = contrastVideoFrames.size * editedVideoFrames.size
        ("相似度:editedVideoFrames:$editedVideoFrames").logD()
        ("相似度:contrastVideoFrames:$contrastVideoFrames").logD()
        contrastVideoFrames.forEachIndexed { index, contrastVideoFrames ->
            val value = ArrayList<Double>()
            editedVideoFrames.forEachIndexed { index1, s ->
                withContext(Dispatchers.IO) {
                    // Frames are paired by index. When the comparison video is shorter, getOrNull
                    // gives null, similarity returns null and the pair scores 1 - 0 = 1. Each
                    // value is 1 minus the similarity, so a higher value means less alike.
                    value.add(1 - (similarity(contrastVideoFrames.getOrNull(index1), s, true) ?: .0))
                }
                // With 2 comparison videos and 4 edited frames (total 8), video index 1 and frame
                // index 2 report (4*1+2)/8*0.5+0.5 = 0.875.
                onProgress?.invoke((editedVideoFrames.size * index + index1) / calculationTotal.toFloat() * 0.5f + 0.5f,
                    "正在进行原创度计算(SIFT)...")
            }
            // Each row holds one value per edited frame, so all rows have the edited video's frame
            // count.
            list.add(value)
        }
        return Result.success(list)
    }

    override suspend fun similarity(bitmap1: Bitmap, bitmap2: Bitmap, recycler: Boolean): Double? {
        return openCvUtil.similarity(bitmap1, bitmap2, recycler)
    }

    override suspend fun similarity(imageFile1: String?, imageFile2: String?, recycler: Boolean): Double? {
        return withContext(Dispatchers.IO) {
            // Null or empty paths, and files BitmapFactory cannot decode, all give null rather
            // than an exception.
            if (imageFile1.isNullOrEmpty() || imageFile2.isNullOrEmpty()) return@withContext null
            val img1 = BitmapFactory.decodeFile(imageFile1) ?: return@withContext null
            val img2 = BitmapFactory.decodeFile(imageFile2) ?: return@withContext null
            "相似度:\n$imageFile1\n$imageFile2".logD()
            return@withContext similarity(img1, img2, recycler)
        }
    }

    override suspend fun similarityTest(): Double {
        "请选择需要对比相似度的两张图".toast()
        // Look up a registered selector, or create, register and init one from the class map
        val resourceSelectorProvider: ResourceSelectorProvider? = synchronized(ProviderManager) {
            var provider = ProviderManager.providers[ResourceSelectorProvider::class.java] as? ResourceSelectorProvider
            if (provider == null) {
                // When nothing is registered yet, the class from providerClassMap is created by
                // reflection. The lookup and registration happen while holding the ProviderManager
                // lock, so two callers cannot both create an instance.
                val clazz = ProviderManager.providerClassMap[ResourceSelectorProvider::class.java]
                if (clazz != null) {
                    provider = try {
                        val instance = clazz.newInstance() as ResourceSelectorProvider
                        // The instance is registered after init. If init throws, it is not
                        // registered, and this call gets null.
                        instance.init(application.applicationContext)
                        ProviderManager.providers[ResourceSelectorProvider::class.java] = instance
                        instance
                    } catch (e: InstantiationException) {
                        e.printStackTrace()
                        null
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
            provider
        }
        // A missing selector leaves r null, which ends in the -1.0 return below.
        val r = resourceSelectorProvider?.select(MimeType.ofPhoto(), 2, 2)
        val sources = ArrayList<String>()
        r?.forEach {
            if (it != null) {
                sources.add(UriUtils.uri2File(it).absolutePath)
            }
        }
        // -1.0 means two photos were not obtained, while 0.0 below means the pair could not be
        // decoded or scored.
        if (sources.size != 2){
            return  -1.0
        }
        val re = similarity(sources[0],sources[1], true)
        return  re?:0.0
    }

    /*****************************************获取视频帧*******************************************/
    /*****************************************获取视频帧*******************************************/
    /*****************************************获取视频帧*******************************************/

    private suspend fun getVideoFrames(videoPath: String): List<String>? {
        //frame_%d.jpg 输出文件名称为从1递增自然数
        val cacheDir = getCacheDir()
        // Scales frames to 480 pixels wide, keeping the aspect ratio, and samples one frame per
        // second.
        val command = arrayOf("-i",
            videoPath,
            "-vf",
            "scale=480:-1,fps=1/1",
            cacheDir.absolutePath + "/frame_%d.jpg")
        val executeCommandEnqueue = ffmpegProvider.execute(command)

        // The folder is listed even when FFmpeg failed, but the paths are returned only on
        // success; a folder that cannot be listed gives null.
        val cacheFiles = cacheDir.listFiles() ?: return null
        // listFiles gives no guaranteed order, so the files are sorted with FileIndexComparator
        // before their paths are used for index pairing.
        cacheFiles.sortWith(FileIndexComparator())

        val framePaths = cacheFiles.mapNotNull { it.absolutePath }
        return if (executeCommandEnqueue.isSuccess) framePaths else null
    }

    private fun getCacheDir(): File {
        val file =
            File(application.cacheDir, "ffmpegCache")
        // A plain file at this path would block creating the folder, so it is deleted first.
        if (file.exists() && file.isFile) {
            file.delete()
        }
        FileUtils.createOrExistsDir(file)

        // Each call gets its own folder named with the current time, so the listing does not pick
        // up frames from earlier videos.
        val file0 =
            File(file.absolutePath,
                "videoFramesCache_" + System.currentTimeMillis())
        if (file0.exists() && file0.isFile) {
            file0.delete()
        }
        FileUtils.createOrExistsDir(file0)
        return file0
    }
}
