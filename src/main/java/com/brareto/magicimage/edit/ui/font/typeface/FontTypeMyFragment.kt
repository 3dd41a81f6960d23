/*
 * Lists the font files kept in the font style directory, lets the user pick one, and imports new
 * font files chosen in the system picker. bindView creates the adapter and calls refreshData,
 * which scans the directory and marks the entry matching the listener's current path. Tapping a
 * normal entry selects it and notifies the listener, while tapping the add entry opens the picker.
 * onActivityResult gathers the returned URIs and copies them into the font directory on the IO
 * dispatcher. It then inserts the new entries after the add entry and shows a status toast.
 */
package com.brareto.magicimage.edit.ui.font.typeface

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontMyStyleBinding
import com.brareto.magicimage.edit.ui.font.FileManager
import com.brareto.magicimage.edit.ui.font.FileUtil
import com.brareto.magicimage.edit.ui.font.LazyFragment
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.ObjectUtils
import com.brareto.utils_standard.util.ToastUtils
import java.io.File
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 我的字体
 */
class FontTypeMyFragment(val listener: OnMyTypeFontChangeListener? = null) : LazyFragment<WallpaperFrgFontMyStyleBinding>() {

    /**
     * copyFile returns one of the COPY_* values and showToast maps each one to a message. The
     * _MULTI variants are used when more than one URI was picked.
     */
    companion object {
        private const val REQUEST_GET_FONT = 120
        private const val COPY_SUCCESS = 0
        private const val COPY_FAIL = 1
        private const val COPY_FAIL_MULTI = 2
        private const val COPY_UNFIT = 3
        private const val COPY_UNFIT_MULTI = 4
    }

    /**
     * Created in bindView, which must run before refreshData or addFontTypes touch it.
     */
    private lateinit var mAdapter: FontMyAdapter

    /**
     * Rebuilt by refreshData. selectFontFile reads the tapped entry from it by adapter position.
     */
    private var fontInfoList: MutableList<FontInfo> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.wallpaper_frg_font_my_style
    }

    override fun bindView() {
        mAdapter = FontMyAdapter()
        mBinding.rvContent.adapter = mAdapter
        // Any entry that is not TYPE_NORMAL, which here is the add entry at index 0, opens the
        // picker.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (mAdapter.data[position].itemType == FontInfo.TYPE_NORMAL) {
                //选择字体
                selectFontFile(position)
            } else {
                addFontFile()
            }
        }
        refreshData()
    }

    /**
     * getLocalFonts always puts the add entry first, so the list is never empty. A selection is
     * only set when getCurFontFile finds a match.
     */
    private fun refreshData() {
        fontInfoList = getLocalFonts()
        if(ObjectUtils.isNotEmpty(fontInfoList)) {
            mAdapter.setNewInstance(fontInfoList)
            val position = getCurFontFile(fontInfoList)
            if (position != -1) {
                mAdapter.setSelect(position)
            }
        }
    }

    /**
     * Returns -1 when the list is null, there is no listener, or the listener returns null. For
     * example, with [add, A at /fonts/a.ttf] and a current path of /fonts/a.ttf, A's file exists
     * and its path matches, so the result is 1.
     */
    private fun getCurFontFile(fontTypes:List<FontInfo>?): Int {
        if (fontTypes == null) return -1
        val localFilePath = listener?.getCurrentFontPath() ?: return -1
        fontTypes.forEachIndexed { index, fontTypesBean ->
            if (FileUtils.isFileExists(fontTypesBean.localFilePath)) {
                if (TextUtils.equals(fontTypesBean.localFilePath, localFilePath)) {
                    return index
                }
            }
        }
        return -1
    }

    private fun selectFontFile(position: Int) {
        mAdapter.setSelect(position)
        listener?.fontChange(fontInfoList[position])
    }

    /**
     * Any MIME type is accepted, so copyFile filters by extension instead. Because multiple
     * selection is allowed, the result may come back as clipData.
     */
    private fun addFontFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, REQUEST_GET_FONT)
    }

    /**
     * The add entry comes first, followed by each file whose lowercased extension is in
     * FontInfo.fontType, in the order File.list returns them. A missing directory or a null
     * listing yields only the add entry.
     */
    private fun getLocalFonts(): MutableList<FontInfo> {
        val fontsDir = FileManager.getFontStyleDir().absolutePath
        val fontFile = File(fontsDir)
        val fontPaths = mutableListOf<String>()
        if (fontFile.exists()) {
            val files = fontFile.list()
            files?.let {
                // File.list returns bare names, so each one is prefixed in place with the
                // directory path.
                files.forEachIndexed { index, data ->
                    files[index] = "${fontsDir}/$data"
                }
                fontPaths.addAll(files.toList())
            }
        }
        val typefaceFontList: MutableList<FontInfo> = mutableListOf()
        val typeList = FontInfo.fontType.toMutableList()
        typefaceFontList.add(FontInfo(FontInfo.TYPE_ADD))
        fontPaths.forEach {
            // Lowercased before lookup, so a.TTF and a.ttf give the same key.
            val prefix = FileUtils.getFileExtension(it).lowercase(Locale.getDefault())
            if (typeList.contains(prefix)) {
                val name = FileUtils.getFileNameNoExtension(it)
                typefaceFontList.add(FontInfo(name, it))
            }
        }
        return typefaceFontList
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes and cancelled picks are ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_GET_FONT) {
            return
        }
        val uriPaths = mutableListOf<Uri>()
        if (null != data) {
            // A single pick arrives in data.data. clipData, which carries multiple picks, is read
            // only when data.data is null.
            data.data?.let { uriPaths.add(it) } ?: kotlin.run {
                data.clipData?.let { clipData: ClipData ->
                    for (i in 0 until clipData.itemCount) {
                        uriPaths.add(clipData.getItemAt(i).uri)
                    }
                }
            }
        }

        if (ObjectUtils.isEmpty(uriPaths) || uriPaths.size < 1) return

        // launchWhenCreated keeps the block suspended while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            // The copying runs on the IO threads; the list and the toast are updated back here.
            val element = withContext(Dispatchers.IO) { copyFile(uriPaths) }
            addFontTypes(element.paths)
            showToast(element.status)
        }
    }


    /**
     * New entries go to index 1, just after the add entry. A single import is also reported to the
     * listener. With several files, each one is inserted at index 1, so for [x, y] the entry y
     * ends up above x.
     */
    private fun addFontTypes(filePaths:MutableList<String>) {
        if (filePaths.size == 1) {
            val name = FileUtils.getFileNameNoExtension(filePaths[0])
            val fontInfo = FontInfo(name, filePaths[0])
            mAdapter.addData(1, fontInfo)
            listener?.fontChange(fontInfo)//默认选中
        } else {
            filePaths.forEachIndexed { index, it ->
                val name = FileUtils.getFileNameNoExtension(filePaths[index])
                mAdapter.addData(1, FontInfo(name, it))
            }
        }
    }


    /**
     * A status with no case leaves content empty, and then no toast is shown.
     */
    private fun showToast(status: Int) {
        var content = ""
        when (status) {
            COPY_SUCCESS -> {
                content = "导入成功"
            }
            COPY_FAIL -> {
                content = "导入失败"
            }
            COPY_FAIL_MULTI -> {
                content = "部分文件导入失败"
            }
            COPY_UNFIT -> {
                content = "不支持的文件格式"
            }
            COPY_UNFIT_MULTI -> {
                content = "不支持部分文件格式"
            }
        }
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showLong(content)
        }
    }

    /**
     * paths holds the destination paths of the files that were copied. status holds the COPY_*
     * outcome.
     */
    data class CopyElement(val paths: MutableList<String>, var status: Int)

    /**
     * 复制文件
     */
    private suspend fun copyFile(uriList: MutableList<Uri>): CopyElement = suspendCoroutine { continuation ->
        var status = COPY_SUCCESS
        val filePaths: MutableList<String> = mutableListOf()
        /**
         * With one URI, any failure stops the loop with COPY_FAIL or COPY_UNFIT. With several
         * URIs, failures set the _MULTI status and the loop continues, so the last failure decides
         * the status while successes are still recorded.
         */
        val isSingle = uriList.size == 1
        for (inUri in uriList) {
            var isInputStream = false
            // A filesystem path is resolved from the URI, falling back to uri.path. If no file
            // exists there, FileUtil's input-stream path is used instead.
            var inFile = FileUtils.getPath(context, inUri)
            if (TextUtils.isEmpty(inFile)) {
                inFile = inUri.path
            }
            val inFileName = FileUtils.getFileName(inFile)
            if (!FileUtils.isFileExists(inFile)) {
                inFile = FileUtil.getPathFromInputStreamUri(context, inUri, inFileName)
                isInputStream = true
            }
            val typeList = FontInfo.fontType.toMutableList()
            if (FileUtils.isFileExists(inFile)) {
                val prefix = FileUtils.getFileExtension(inFile).lowercase(Locale.getDefault())
                if (typeList.contains(prefix)) {
                    val fontDir = FileManager.getFontStyleDir()
                    // The target is built from the picked file name. isDirectChild rejects a name
                    // such as "../x.ttf" whose canonical parent is not the font directory; the
                    // copy is then skipped and counted as a failure.
                    val outFile = fontDir.absolutePath + File.separator + inFileName
                    val inFontDir = isDirectChild(fontDir, outFile)
                    var copySuccess = inFontDir && FileUtils.copy(inFile, outFile) && FileUtils.isFileExists(outFile)
                    // When copying from a resolved path fails, the copy is retried once through
                    // the input-stream path, provided that path has not already been used.
                    if (inFontDir && !copySuccess && !isInputStream) {
                        inFile = FileUtil.getPathFromInputStreamUri(context, inUri, inFileName)
                        copySuccess = FileUtils.copy(inFile, outFile) && FileUtils.isFileExists(outFile)
                    }
                    if (copySuccess) {
                        filePaths.add(outFile)
                    } else {
                        if (isSingle) {
                            status = COPY_FAIL
                            break
                        }
                        status = COPY_FAIL_MULTI
                    }
                } else {
                    if (isSingle) {
                        status = COPY_UNFIT
                        break
                    }
                    status = COPY_UNFIT_MULTI
                }
            } else {
                if (isSingle) {
                    status = COPY_FAIL
                    break
                }
                status = COPY_FAIL_MULTI
            }
        }
        /**
         * The whole body runs synchronously and resumes once with the collected result.
         */
        continuation.resume(CopyElement(filePaths, status))
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparison. Any exception thrown while
     * resolving gives false.
     */
    private fun isDirectChild(dir: File, path: String): Boolean {
        return runCatching {
            File(path).canonicalFile.parentFile == dir.canonicalFile
        }.getOrDefault(false)
    }


    /**
     * getCurrentFontPath supplies the path used to mark the selection. fontChange receives the
     * entry that was picked or imported.
     */
    interface OnMyTypeFontChangeListener {
        //当前使用的字体 local_path
        fun getCurrentFontPath():String?
        //字体变换 FontInfo对象
        fun fontChange(fontInto:FontInfo)
    }
}
