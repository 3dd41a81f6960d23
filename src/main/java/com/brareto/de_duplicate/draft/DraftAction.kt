/*
 * Saves the engine's current state as a draft or template and reads it back as a DraftData.
 * saveDraft converts the engine's effect elements and main videos into DraftEleItems. It copies
 * pip files into a new draft directory, writes the model as JSON and a preview image, then
 * registers a DraftBean with CommonKVOwner. loadDraft reads that JSON, or a bundled asset when no
 * DraftBean exists, and turns relative pip names back into paths under the draft directory. It
 * also finds filter and loop-effect packages in cache directories, or downloads them.
 */
package com.brareto.de_duplicate.draft

import android.content.Context
import android.graphics.Bitmap
import com.brareto.de_duplicate.CommonKVOwner
import com.brareto.de_duplicate.engine.bean.DraftBean
import com.brareto.de_duplicate.engine.bean.DraftData
import com.brareto.de_duplicate.engine.bean.DraftEleItem
import com.brareto.de_duplicate.engine.bean.TemplateItem
import com.brareto.de_duplicate.engine.bean.convertToDraftEle
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.util.DownloadUtils
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.utils_standard.util.FileIOUtils
import com.brareto.utils_standard.util.FileUtils
import com.brareto.utils_standard.util.GsonUtils
import com.brareto.utils_standard.util.IDGenerator
import com.brareto.utils_standard.util.ImageUtils
import com.brareto.utils_standard.util.ResourceUtils
import java.io.File

/**
 * @description 本地草稿的保存和读取
 */
object DraftAction {

    /**
     * 保存草稿 包含本地保存和写入缓存
     * @param isTemplate 是否是模版，否则就是草稿
     */
    @Throws(Exception::class)
    fun saveDraft(engine: IEngine, templateName: String, isTemplate: Boolean) {
        //为草稿生成路径
        val outPutDrafDir = File(
            FileDirHelper.getExternalDataChildDir("draft"),
            "template_${IDGenerator.createID()}"
        ).absolutePath

        // The JSON file name matches the bundled asset that loadDraft reads when a template has no
        // DraftBean.
        val outPutJsonPath = File(outPutDrafDir, "dup_offical.json")
        //数据包装类：包含所有的轨道素材信息
        val ddata = DraftData()
        var tmpItem: DraftEleItem?
        val list = engine.eleSortManager.eleItemList.toMutableList()
        for (data in list) {
            // Elements whose conversion returns null are skipped, so itemList can be shorter than
            // the engine's element list.
            tmpItem = data.convertToDraftEle()
            tmpItem?.let {
                ddata.itemList.add(it)
            }
        }

        var tmpVideoItem: DraftEleItem?
        val videoList = engine.mainVideoGroup.allEleList
        for (data in videoList) {
            // Videos are converted through each element's uniqId rather than the element itself;
            // null results are dropped in the same way.
            tmpVideoItem = data.uniqId.convertToDraftEle()
            tmpVideoItem?.let {
                ddata.videoList.add(it)
            }
        }

        // Checks run before any directory is created, so a rejected save leaves nothing on disk. A
        // template needs at least one effect item and a draft needs at least one video.
        if (isTemplate && ddata.itemList.size == 0) {
            throw Exception("至少选择一个去重效果")
        } else if (!isTemplate && ddata.videoList.size == 0) {
            throw Exception("至少选择一个视频")
        }

        FileUtils.createOrExistsDir(outPutDrafDir)
        //需要拷贝到草稿目录，并修改pip的filePath
        ddata.itemList.forEach {
            val pip = it.pip
            //保存pip的本地文件到dir里，并且修改filePath为内部地址
            if (pip != null && FileUtils.isFileExists(pip.filePath)) {
                val draftPipFilePath = File(outPutDrafDir, FileUtils.getFileName(pip.filePath)).absolutePath
                // This is a copy, so the pip file stays at its old location; its destination is
                // computed before filePath changes below.
                FileUtils.copy(pip.filePath, draftPipFilePath)
                //如果是在内部的文件放相对路径
                pip.filePath = FileUtils.getFileName(pip.filePath)
            }
        }

        // Written after the pip loop so the JSON stores bare file names; for example,
        // /sdcard/x/clip.mp4 is stored as clip.mp4, which loadDraft resolves back against the
        // draft directory.
        FileIOUtils.writeFileFromString(outPutJsonPath, GsonUtils.toJson(ddata))

        val draftBean = DraftBean()
        draftBean.title = templateName
        draftBean.draftDir = outPutDrafDir
        draftBean.pre_img = File(outPutDrafDir, "preview.png").absolutePath
        draftBean.jsonFilePath = outPutJsonPath.absolutePath
        // Stored in seconds as a float; for example, 12500 ms becomes 12.5.
        draftBean.timeDurationS = engine.durationMills / 1000f
        draftBean.isTemplate = isTemplate
        // The preview is the engine's frame at time 0, saved as preview.png inside the draft
        // directory.
        ImageUtils.save(
            engine.getScreenShotBitmap(0L),
            draftBean.pre_img,
            Bitmap.CompressFormat.PNG
        )
        // The same DraftBean shape goes into the template list or the draft list, depending on
        // isTemplate.
        if (isTemplate) {
            CommonKVOwner.addTemplate(draftBean)
        } else {
            CommonKVOwner.addDraft(draftBean)
        }
    }

    /**
     * 加载草稿，解析草稿的json和所有关联文件
     */
    suspend fun loadDraft(context:Context, template: TemplateItem): DraftData? {
        val model: DraftData
        var draftDir: String
        // A saved item is read from its own JSON file, and its directory anchors relative pip
        // names; a null draftDir aborts the load with null.
        if (template.draftBean != null) {
            draftDir = template.draftBean!!.draftDir ?: return null
            //本地读取
            model = GsonUtils.fromJson(
                FileIOUtils.readFile2String(template.draftBean!!.jsonFilePath),
                DraftData::class.java
            )
        } else {
            //读取assets里的模版json
            val templateJson = ResourceUtils.readAssets2String("dup_offical.json")
            // A missing or empty bundled asset yields null; otherwise its relative files resolve
            // against the fixed template_dup_offical directory, which is created if absent.
            if (templateJson.isNullOrEmpty()) {
                return null
            }
            model = GsonUtils.fromJson(templateJson, DraftData::class.java)
            draftDir = File(FileDirHelper.getExternalDataChildDir("draft"), "template_dup_offical").absolutePath
            FileUtils.createOrExistsDir(draftDir)
        }
        // Filter and effect packages that are not found where the JSON says are looked for, and
        // downloaded, into these module cache directories, which are created first.
        val effectCacheDir = File(FileDirHelper.getExternalCacheModuleDir(), "special_effect")
        val filtetCacheDir = File(FileDirHelper.getExternalCacheModuleDir(), "filter")
        FileUtils.createOrExistsDir(effectCacheDir)
        FileUtils.createOrExistsDir(filtetCacheDir)
        model.itemList.forEach {
            //pip的本地文件不存在时，拼接为draftDir下的绝对路径
            val pip = it.pip
            // Only a path that no longer exists is rewritten; for example, clip.mp4 becomes
            // draftDir/clip.mp4, while an absolute path that still exists is kept.
            if (pip != null && !FileUtils.isFileExists(pip.filePath)) {
                pip.filePath = File(draftDir, FileUtils.getFileName(pip.filePath)).absolutePath
            }
            //规则：判断包内的路径是否存在文件，如存在直接使用，否则根据api地址去下载，并写到缓存目录
            //1.判断滤镜的资源文件是否存在
            it.filter?.apply {
                // Order for a filter package: the stored path, then the same file name in the
                // filter cache, then a download from packageUrl when one is set; assetZip ends as
                // whatever downloadFile returns.
                if (!FileUtils.isFileExists(assetZip)) {
                    assetZip = File(filtetCacheDir, FileUtils.getFileName(assetZip)).absolutePath
                }
                //如果缓存路径不存在再去用连接下载
                //先下载，下载完保存到磁盘上
                if (!FileUtils.isFileExists(assetZip) && !packageUrl.isNullOrEmpty()) {
                    assetZip = DownloadUtils.downloadFile(
                        context, packageUrl!!, filtetCacheDir, true
                    )
                }

            }
            //2.判断特效的资源文件是否存在
            it.loopEffect?.itemData?.apply {
                // Loop-effect packages go through the same three steps, using the special_effect
                // cache.
                if (!FileUtils.isFileExists(assetZip)) assetZip =
                    File(effectCacheDir, FileUtils.getFileName(assetZip)).absolutePath
                //如果缓存路径不存在再去用连接下载
                //先下载，下载完保存到磁盘上
                if (!FileUtils.isFileExists(assetZip) && !packageUrl.isNullOrEmpty()) {
                    assetZip = DownloadUtils.downloadFile(
                        context, packageUrl!!, effectCacheDir, true
                    )
                }
            }
        }
        // The model comes back with its paths rewritten in place; a package that is neither on
        // disk nor downloadable keeps its cache path even though no file is there.
        return model
    }
}
