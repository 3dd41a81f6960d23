/*
 * Keeps font-panel state: the chosen template, the template list fetched from the network, and a
 * flag for an empty result. It also offers a suspending download of a font file that wraps the
 * callback-based Downloader and reports every outcome as a DownloadResult rather than throwing.
 */
package com.brareto.magicimage.edit.ui.font.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.brareto.architecture.tools.ActivityStack
import com.brareto.magicimage.common.ui.BaseViewModel
import com.brareto.magicimage.edit.net.suspendImageSpliceApi
import com.brareto.magicimage.edit.ui.font.FileManager
import com.brareto.magicimage.edit.ui.font.bean.DownloadResult
import com.brareto.magicimage.edit.ui.font.bean.FontTemplateBean
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FontViewModel : BaseViewModel() {

    val curFontTemplate = MutableLiveData<FontTemplateBean>()

    /**
     * Starts false and is only set to true, by the fetch below. Nothing here resets it.
     */
    val templateListEmpty = MutableLiveData(false)

    val fontTemplateList: LiveData<ArrayList<FontTemplateBean>>  = liveData {
        val take = suspendImageSpliceApi { getFontTemplate().data }
        // A failed call and null data both fall back to an empty list, so observers always get a
        // list.
        val templateList = take.getOrNull() ?: arrayListOf()
        if(templateList.isEmpty()){
            templateListEmpty.value = true
        }
        emit(templateList)
    }

    /**
     * 下载字体文件
     */
    suspend fun downloadFontLibrary(url : String) : DownloadResult = suspendCancellableCoroutine {
        // An empty url resumes at once with three empty strings and starts no download.
        if(url.isEmpty()){
            it.resume(DownloadResult("","",""))
        }else{
            val name = FileUtils.getFileName(url)
            // Two urls with the same derived file name write to the same path.
            val curPath = FileManager.getFontStyleDir().absolutePath + File.separator + name
            val file = File(curPath)
            FileUtils.createOrExistsDir(file.parentFile)
            val request = DownloadRequest.downloadToFile(url,curPath)
            Downloader.Builder(request)
                .useStandardTemplate()
                .setDownloadCallback(object : SimpleDownloadCallback() {
                    override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                        // On success, the first field holds the saved path. The failure callbacks
                        // below put "0" or "-1" in that field instead, so callers must check it
                        // before using it as a path.
                        it.resume(DownloadResult(curPath,name,""))
                    }
                    override fun onCancel() {
                        it.resume(DownloadResult("0","字体下载取消",""))
                    }
                    override fun onFail(e: Exception) {
                        it.resume(DownloadResult("-1","字体文件下载失败\n${e.message}",""))
                    }
                    override fun onFail() {
                        it.resume(DownloadResult("-1","字体文件下载失败",""))
                    }
                })
                .build()
                .startDownload(ActivityStack.getTopActivity())
        }
    }
}
