/*
 * Lets coroutine callers pick media from the device gallery with Matisse and optionally trim a
 * chosen video, starting each flow from the activity on top of ActivityStack. Every public flow
 * returns null when there is no top activity or the picker does not finish with RESULT_OK and
 * data. select is the shared picker step: it starts the Matisse activity, waits for its result and
 * resumes the suspended caller with the chosen URIs. Chosen URIs become absolute file paths,
 * isVideo decides by extension whether a path is a video, and trimVideo runs VideoTrimActivity
 * with a millisecond range and returns the trimmed file's path.
 */
package com.brareto.del.subtitle.util

import android.app.Activity
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.brareto.architecture.extens.toActivityWaitResult
import com.brareto.architecture.tools.ActivityStack
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.UriUtils
import com.brareto.video_trim.VideoTrimActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.ui.MatisseActivityOrigin
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ResourceSelectorProvider {


    /**
     * Passes the range as minTime and maxTime longs and the path as videoUri, then suspends until
     * VideoTrimActivity finishes; only RESULT_OK yields its trimVideoPath extra, and any other
     * result or a missing extra gives null.
     */
    suspend fun trimVideo(videoPath: String,minMills:Int,maxMills:Int):String?{
        val topActivity = ActivityStack.getTopActivity() ?: return null
        val bundle = Bundle()
        bundle.putLong("minTime",minMills.toLong())
        bundle.putLong("maxTime",maxMills.toLong())
        bundle.putString("videoUri",videoPath)
        val activityResultFromContext =
            topActivity.toActivityWaitResult(VideoTrimActivity::class.java,
                null, bundle)
        if(activityResultFromContext.resultCode==Activity.RESULT_OK){
            val intent = activityResultFromContext.data
            return intent?.getStringExtra("trimVideoPath")
        }
        return null
    }


    suspend fun selectVideoOrPic(minVideoDurationS:Int,maxVideoDurationS:Int):String?{
        ActivityStack.getTopActivity() ?: return null
        val select = select(MimeType.ofAll(), 1, 1) ?: return null
        // Guards the index below, since the picker may report an empty list.
        if (select.isNullOrEmpty()) {
            return null
        }
        val selection = UriUtils.uri2File(select[0]).absolutePath
        // Durations come in seconds and are scaled for the trimmer, so 3 and 15 become 3000 and
        // 15000 milliseconds; picks that are not videos are returned untrimmed.
        if (ResourceSelectorProvider.isVideo(selection)) {
           return ResourceSelectorProvider.trimVideo(selection, minVideoDurationS * 1000, maxVideoDurationS*1000)
        } else {
            return selection
        }
    }


    suspend fun selectOneVideo(minVideoDurationS:Int,maxVideoDurationS:Int):String?{
        ActivityStack.getTopActivity() ?: return null
        val select =
            select(MimeType.ofVideo(), 1, 1) ?: return null
        if(select.isNullOrEmpty()){
            return null
        }
        // Only the first chosen URI is converted to a path.
        return UriUtils.uri2File(select[0]).absolutePath
    }

    suspend fun selectTrimVideo(minMills:Int,maxMills:Int):String?{
        val topActivity = ActivityStack.getTopActivity() ?: return null
        // The picker result arrives in a coroutine launched on the main dispatcher, which resumes
        // this suspended call once in either branch, with the trimmed path or null.
        return suspendCoroutine { result ->
            val matisse = Matisse
                .from(topActivity)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.5f)
                .maxSelectable(1)
                .minSelectable(1)
                .originalEnable(false)
                .imageEngine(GlideEngine())

            GlobalScope.launch(Dispatchers.Main) {
                val startActivityResult = topActivity.toActivityWaitResult(MatisseActivityOrigin::class.java,
                    null, null)
                // Needs both RESULT_OK and non-null data; the first chosen URI is trimmed before
                // resuming, so this call returns only after both the picker and the trimmer have
                // finished.
                if(startActivityResult.resultCode == Activity.RESULT_OK && startActivityResult.data != null){
                    val data = startActivityResult.data
                    val obtainResult = Matisse.obtainResult(data)
                    val selection = UriUtils.uri2File(obtainResult[0]).absolutePath
                    val videoPath = trimVideo(selection, minMills,maxMills)
                    result.resume(videoPath)
                }else{
                    result.resume(null)
                }
            }
        }
    }

    /**
     * Photos only, with the counts handed to select unchanged.
     */
    suspend fun selectPhotos(minCount: Int, maxCount: Int):List<Uri>?{
        return select(MimeType.ofPhoto(), minCount, maxCount)
    }

    /**
     * Returns the URIs exactly as Matisse.obtainResult reports them, or null when there is no top
     * activity, the result is not RESULT_OK or the data is null.
     */
    suspend fun select(types: Set<MimeType>, minCount: Int, maxCount: Int):List<Uri>?{
        val topActivity = ActivityStack.getTopActivity() ?: return null
        return suspendCoroutine {result ->
            val matisse = Matisse
                .from(topActivity)
                .choose(types)
                .showSingleMediaType(true)
                .countable(true)
                .thumbnailScale(0.5f)
                .maxSelectable(maxCount)
                .minSelectable(minCount)
                .originalEnable(false)
                .imageEngine(GlideEngine())
            GlobalScope.launch(Dispatchers.Main) {
                val startActivityResult = topActivity.toActivityWaitResult(MatisseActivityOrigin::class.java,
                    null, null)
                if(startActivityResult.resultCode== Activity.RESULT_OK && startActivityResult.data != null){
                    val data = startActivityResult.data
                    val obtainResult = Matisse.obtainResult(data)
                    result.resume(obtainResult)
                }else{
                    result.resume(null)
                }
            }
        }
    }


    /**
     * Returns false for an empty path or a file that does not exist; otherwise the extension is
     * lowercased with the default locale and matched against the extension set of each video
     * MimeType, so a path ending in .MP4 is compared as mp4.
     */
    fun isVideo(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val f = File(path)
        if (!f.exists()) {
            return false
        }

        val extensionMimeType = FileUtils.getFileExtension(path)

        val extension = extensionMimeType.lowercase(Locale.getDefault()) ?: return false
        val videoTypes = MimeType.ofVideo()
        for (item in videoTypes) {
            if (item.mExtensions.contains(extension)) {
                return true
            }
        }
        return false
    }

    /**
     * Pairs an optional file path with an optional rectangle area.
     */
    data class CropResult(val path:String?, val area: RectF?)

}
