package com.brareto.magicimage.edit.ui.font.typeface

import com.brareto.magicimage.edit.R
import com.brareto.magicimage.edit.databinding.WallpaperFrgFontStyleBinding
import com.brareto.magicimage.edit.ui.font.LazyFragment
import com.brareto.middle.transmit.Downloader
import com.brareto.middle.transmit.SimpleDownloadCallback
import com.brareto.network.optional.transmit.DownloadRequest
import com.brareto.utils_standard.util.FileUtils

import java.io.File

/**
 * tagId must be a GROUP_ constant, otherwise the list is empty. callback gets the local path, the
 * file name and the font name, and only after a successful download. The defaults (no fonts, no
 * callback) serve only the system's re-creation, after which the font panel closes.
 */
class TypeFaceListFragment(private val tagId: Int = GroupFontType.GROUP_MINE,val callback: (path:String,name:String,style:String)->Unit = { _, _, _ -> }
) : LazyFragment<WallpaperFrgFontStyleBinding>() {

    override fun getLayoutId(): Int = R.layout.wallpaper_frg_font_style

    val adapter = FontTypeAdapter()

    override fun bindView(){
        mBinding.rvContent.adapter = adapter
        adapter.setList(GroupFontType.getSupportFontTypes(tagId))
        // The item is marked selected before the download starts. A failed or cancelled download
        // does not undo it.
        adapter.setOnItemClickListener{
            _, _, idx: Int ->
            adapter.setSelect(idx)
            downloadFont(adapter.getItem(idx))
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every item on each resume.
        adapter.notifyDataSetChanged()
    }

    private fun downloadFont(fontType: FontType){
        val file = File(fontType.localFilePath)
        // The parent folder must exist before the downloader writes to localFilePath.
        FileUtils.createOrExistsDir(file.parentFile)
        val request = DownloadRequest.downloadToFile(fontType.font_library_url, fontType.localFilePath)
        Downloader.Builder(request)
            .useStandardTemplate()
            .setDownloadCallback(object : SimpleDownloadCallback() {
                override fun onSuccess(requests: MutableList<DownloadRequest>?) {
                    callback(fontType.localFilePath,fontType.localFileName,fontType.font_name)
                }
            })
            .build()
            .startDownload(context)
    }
}
