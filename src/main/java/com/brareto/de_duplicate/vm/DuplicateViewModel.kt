/*
 * Downloads effect packs before one-tap de-duplication. It takes the items that have a URL but no
 * local zip and downloads them one at a time in the ViewModel's coroutine scope. Each downloaded
 * path is written back into assetZip, and onDone is called once at the end. A failed download
 * leaves that item's assetZip empty and does not stop the batch.
 */
package com.brareto.de_duplicate.vm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.ui.dialog.CompoundDialog
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.io.File

/**
 * 一键去重前下载效果的资源包
 */
class DuplicateViewModel : ViewModel() {

    /**
     * 有下载地址、本地还没有资源包的效果先下载（写回 assetZip），下载失败的效果用内置特效；
     * 全部处理完后 onDone（没有要下载的立即回调）
     */
    fun downEffectList(
        act: AppCompatActivity,
        list: List<ItemSecondData>,
        showDlg: Boolean,
        onDone: () -> Unit
    ) {
        // Items whose zip already exists are skipped, so calling again after a full success
        // reaches onDone at once.
        val needList = list.filter { !it.packageUrl.isNullOrEmpty() && !FileUtils.isFileExists(it.assetZip) }
        if (needList.isEmpty()) {
            onDone()
            return
        }
        viewModelScope.launch {
            val dlg = if (showDlg) CompoundDialog(act).apply { show() } else null
            val dir = File(FileDirHelper.getExternalCacheModuleDir(), "special_effect")
            needList.forEachIndexed { index, item ->
                item.assetZip = runCatching {
                    DownloadUtils.downloadFile(act, item.packageUrl!!, dir, true)
                }.onFailure {
                    // runCatching also catches cancellation, so it is rethrown here. Without this,
                    // clearing the ViewModel would be logged as a download failure and the item
                    // would be marked empty.
                    if (it is CancellationException) throw it
                    LogUtils.e("去重资源下载失败：${item.packageUrl} $it")
                }.getOrDefault("")
                // Progress is a whole percent of finished items; for example, 2 of 3 gives 66.
                dlg?.setProgress((index + 1) * 100 / needList.size)
            }
            dlg?.dismiss()
            onDone()
        }
    }
}
