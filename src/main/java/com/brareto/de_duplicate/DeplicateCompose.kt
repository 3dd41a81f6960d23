/*
 * Checks that the source video can be parsed, then turns the chosen de-duplicate steps into a
 * composed video through an engine. The setters must run before startCompose, since it reads the
 * step list, the alpha and the download-dialog flag only when called. startCompose fails on
 * unreadable media, or hands back the original file when no steps were set. Otherwise it converts
 * the steps, waits for DuplicateViewModel to download their effects, and then builds an engine
 * sized to the video. It applies each step to that engine and composes.
 */
package com.brareto.de_duplicate

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.engine.intef.IComposeListener
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.de_duplicate.model.ItemSecondData
import com.brareto.de_duplicate.model.convertSecnondTypeList
import com.brareto.de_duplicate.util.MediaInfo
import com.brareto.de_duplicate.util.parseVideoMediaInfo
import com.brareto.de_duplicate.vm.DuplicateViewModel
import java.io.File

//负责检测视频和选择的去重列表，通过Engine生成
class DeplicateCompose(val acitity: AppCompatActivity, val orginVideoPath: String) {

    /**
     * Null means no processing at all; an empty list still goes through the download and compose
     * path.
     */
    private var mStepList: List<FuncSecondSort>? = null
    private var isShowDownDlg = false
    /**
     * Copied onto every step other than PIP and MirrorFlip, just before it is added to the effect
     * group.
     */
    private var stepAlpha = 1f

    @JvmOverloads
    fun setStepList(dataList: List<FuncSecondSort>, alpha: Float = 1f) {
        mStepList = dataList
        stepAlpha = alpha
    }

    fun setShowDownloadDlg(showDownDlg: Boolean) {
        isShowDownDlg = showDownDlg
    }

    fun startCompose(listener: IComposeListener) {
        val mediaInfo: MediaInfo? = parseVideoMediaInfo(orginVideoPath)
        if (mediaInfo == null) {
            listener.onComposeFailed("视频异常", -1)
            return
        }

        // Media info is checked first, so even the unprocessed pass-through fails on an unreadable
        // video.
        if (mStepList == null) {
            //没有处理
            listener.onComposeSuccess(File(orginVideoPath))
            return
        }

        val parseList = convertSecnondTypeList(mStepList!!)
        // realCompose runs only from the download callback, so composing never starts before the
        // effect download step finishes.
        ViewModelProvider(acitity).get(DuplicateViewModel::class.java)
            .downEffectList(acitity, parseList, isShowDownDlg) {
                realCompose(mediaInfo, parseList, listener)
            }
    }

    private fun realCompose(
        mediaInfo: MediaInfo,
        parseList: List<ItemSecondData>,
        listener: IComposeListener
    ) {
        //生成按照选择的去重效果
        val engine: IEngine = MeiSheEngine(acitity, mediaInfo.width, mediaInfo.height)
        engine.addVideo(orginVideoPath)
        parseList.forEach {
            // PIP and MirrorFlip act on the main video and are skipped if mainVideo is null; every
            // other type becomes an effect in the effect group.
            when (it.funcType) {
                FuncSecondSort.PIP -> engine.mainVideo?.addPip() //画中画
                FuncSecondSort.MirrorFlip -> engine.mainVideo?.revertHorizontal() //镜像翻转

                else -> {
                    // This writes into the item of parseList, overriding any alpha the conversion
                    // produced.
                    it.alpha = stepAlpha
                    engine.effectGroup?.addMultiEffect(it)
                }

            }
        }
        engine.compose(listener)
    } 
}
