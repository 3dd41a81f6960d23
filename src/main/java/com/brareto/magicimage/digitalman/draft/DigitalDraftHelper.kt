/*
 * Saves and restores a per-task draft of DigitalMainComposeParams as a JSON file inside the task's
 * draft folder. Saving first copies the background image and background music into the draft's
 * res/ folder and rewrites their paths in the params object, then serialises it with Gson. Loading
 * reads that JSON back and returns null when the file is missing or cannot be parsed.
 */
package com.brareto.magicimage.digitalman.draft

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brareto.magicimage.common.utils.FileManager
import com.brareto.magicimage.common.utils.MD5
import com.brareto.magicimage.providers.videoedit.DigitalMainComposeParams
import com.brareto.utils_standard.util.FileUtils
import java.io.File
import java.io.IOException

class DigitalDraftHelper(private val taskId: String?) {


    private val PARAMS_JSON = "params.json"

    // 数字人草稿的路径
    private fun flutterDraftPath(): String =
        if (taskId.isNullOrEmpty()) "" else FileManager.getFlutterDigitalDraftPath(taskId)

    /**
     * Returns an empty string when taskId is null or empty; otherwise the file name is appended
     * directly, so the draft path must already end with a separator.
     */
    fun getComposeParamsJsonPath(): String {
        val path = this.flutterDraftPath()
        if (path.isEmpty()) {
            return ""
        }
        return "${path}${PARAMS_JSON}"
    }

    // 数字人草稿资源的存放路径
    private fun resDirPath(): String =
        if (taskId.isNullOrEmpty()) "" else "${FileManager.getFlutterDigitalDraftPath(taskId)}res/"

    // 保存一份草稿
    @Throws(IOException::class)
    fun saveDraft(params: DigitalMainComposeParams) {
        // 拷贝贴纸资源(背景图&背景声音)
        val bgPath = params.background.path
        // saveRes changes the caller's params object in place, so after saving it points at the
        // copies inside the draft folder.
        val newBgPath = saveRes(bgPath)
        params.background.path = newBgPath
        val bgmPath = params.audio.bgmPath
        val newBgmPath = saveRes(bgmPath)
        params.audio.bgmPath = newBgmPath
        // 保存草稿内容
        val jsonFile = File(getComposeParamsJsonPath())
        val json = Gson().toJson(params)
        jsonFile.writeText(json)
    }

    // 从配置文件恢复草稿
    fun loadDraft(): DigitalMainComposeParams? {
        val jsonPath = getComposeParamsJsonPath()
        val jsonFile = File(jsonPath)
        // A missing draft file means there is no draft to restore, so null is returned.
        if (!FileUtils.isFileExists(jsonFile)) {
            return null
        }
        val json = jsonFile.readText()
        // Any Gson parsing error is swallowed, and the method falls through to return null.
        try {
            val result =
                Gson().fromJson<DigitalMainComposeParams>(
                    json,
                    object : TypeToken<DigitalMainComposeParams>() {}.type
                )
            return result
        } catch (ex: Exception) {
        }
        return null
    }

    private fun saveRes(resPath: String): String {
        // An empty path (no background or no music) stays empty and is never copied.
        if (resPath.isEmpty()) return ""

        val result = runCatching {
            val resFile = File(resPath)
            // 资源所在的目录
            val resDirFile = File(resDirPath())
            val resPathOfResDir = resFile.canonicalPath
            val resDirOfResDir = resDirFile.canonicalPath
            // Files already under the draft's res/ folder are kept as they are, so saving the same
            // draft again does not copy them a second time.
            if (resPathOfResDir.startsWith(resDirOfResDir)) {
                return@runCatching resPath
            } else {
                val ext = FileUtils.getFileExtension(resPath)
                val md5 = MD5.getFileMD5(resFile)
                // Naming the copy by the content MD5 means identical files map to one name. For
                // example, a .mp3 with hash h becomes res/h.mp3.
                val newResPath = "${resDirPath()}${md5}.${ext}"
                val success = FileUtils.copy(resPath, newResPath)
                if (success) {
                    // Non-local return: this exits saveRes itself with the new path, skipping the
                    // fallback below.
                    return newResPath
                } else {
                    throw Throwable("资源拷贝失败")
                }
            }
        }.getOrNull()

        // A failed copy or any other error inside runCatching becomes null, and the original path
        // is kept.
        return if (result.isNullOrEmpty()) resPath else result
    }
}
