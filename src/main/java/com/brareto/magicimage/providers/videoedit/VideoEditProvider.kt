/*
 * Declares a module provider for video work. Several suspend calls compose or edit video from
 * clips, audio, subtitle data, background music or rectangles to clear, and return a
 * Result<String>. Many of them take an optional onProgress callback that receives a String. Other
 * members list duplicate options, open a duplicate timeline or a compose preview page, and trim a
 * clip from a VideoTrim.
 */
package com.brareto.magicimage.providers.videoedit

import android.graphics.RectF

import androidx.activity.result.ActivityResult

import com.brareto.architecture.base.LibActivity
import com.brareto.architecture.provider.ModuleProvider
import com.brareto.magicimage.providers.flutter.AudioWord
import com.brareto.magicimage.providers.imagesplice.VideoComposeDataBean

interface VideoEditProvider : ModuleProvider {

    /**
     * Has an empty default body, so implementations compile without overriding it, and a call on
     * one that does not override it does nothing.
     */
    fun toDigitalNvsPreview(){
        // 实现类需要覆盖数字人Nvs合成
    }

    /**
     * 合成视频
     */
    suspend fun composeVideo(data: VideoComposeDataBean): Result<String>

    /**
     * NVS 合成 数字人视频
     */
    suspend fun composeVideoNvs(data: VideoComposeDataBean): Result<String>

    /**
     * 智能编辑 合成字幕数据
     */
    suspend fun composeVideoBySmartEditing(
        width:Int,
        height:Int,
        videoPartList: List<VideoPartBean>,
        audioFile: String? = null,
        audioWordList: List<AudioWord>? = null,
        bgmInfo: BGMInfo? = null,
        onProgress: ((String?) -> Unit)? = null
    ):Result<String>

    /**
     * 通过 NVS 智能编辑 合成字幕数据
     */
    suspend fun composeVideoBySmartEditingNvs(
        width:Int,
        height:Int,
        videoPartList: List<VideoPartBean>,
        audioFile: String? = null,
        audioWordList: List<AudioWord>? = null,
        bgmInfo: BGMInfo? = null,
        onProgress: ((String?) -> Unit)? = null
    ):Result<String>

    /**
     * Takes one audio file path per list entry rather than a single audioFile. Its
     * duplicateFunList holds strings, not the DuplicateFunBean values that getDuplicateFunList
     * returns.
     */
    suspend fun composeVideoBySellGoods(
        videoPartList: List<VideoPartBean>,
        audioFileList: List<String>,
        width: Int,
        height: Int,
        bgmInfo: BGMInfo? = null,
        deSubtitleArea: List<RectF>? = null,
        duplicateFunList: MutableList<String>? = null,
        onProgress: ((String?) -> Unit)? = null
    ):Result<String>

    suspend fun composeVideoOnlyRemoveSubtitles(videoPath: String,deSubtitleArea: List<RectF>, onProgress: ((String?) -> Unit)? = null): Result<String>

    suspend fun getDuplicateFunList(): MutableList<DuplicateFunBean>

    /**
     * Unlike most compose calls, onProgress is required here rather than optional.
     */
    suspend fun composeVideoOnlyDuplicate(videoPath: String,duplicateFunList: MutableList<String>,onProgress: (String?) -> Unit): Result<String>

    fun toDuplicateTimeline(videoPath: String)

    /**
     * Progress arrives as a Float together with an optional message.
     */
    suspend fun composeVideoByDigitalMan(params: DigitalMainComposeParams, onProgress: ((Float, String?) -> Unit)? = null): Result<String>

    suspend fun toComposePreviewPage(aty: LibActivity<*>, data: VideoComposeDataBean): ActivityResult

    suspend fun trimVideo(trimBean: VideoTrim, onProgress: (String?) -> Unit): Result<String>
}
